package com.talrinia.common;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltetix.roughranger.AdConfig;
import com.teltetix.roughranger.AppContext;

public class ScoreDetailActivity$MyWebClientGet extends WebViewClient {

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		handler.proceed(AdConfig.apiPassword, AdConfig.apiSecret);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		AppContext.NSLog(" get load finish ");
		String s1 = "result0";
		String s2 = "result1";
		String s3 = "result2";
		String s4 = "result3";
		String str = "document.getElementsByTagName('"+s1+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s2+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s3+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s4+"')[0].innerHTML ";
		view.loadUrl("javascript:" + String.format("window.runjs.getDataMode(%s)", str));
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AppContext.NSLog("onReceivedError:"+description);
	}
}
