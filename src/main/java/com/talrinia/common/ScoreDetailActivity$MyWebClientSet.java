package com.talrinia.common;

import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.teltetix.roughranger.AdConfig;
import com.teltetix.roughranger.AppContext;

public class ScoreDetailActivity$MyWebClientSet extends WebViewClient {
	private ScoreDetailActivity activity;
	// the page that a failed request finishes is the error page, not the server's answer
	private boolean receivedError;
	public ScoreDetailActivity$MyWebClientSet(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		handler.proceed(AdConfig.apiPassword, AdConfig.apiSecret);
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		String messageKey = "";
		AppContext.NSLog(" set load finish! ");
		if(receivedError) {
			return;
		}
		if(AppContext.objToInt(view.getTag()) == 1) {
			messageKey = activity.getString(AppContext.getResourceId("txt_txt_video_removed", "string"));
		}
		else {
			messageKey = activity.getString(AppContext.getResourceId("txt_txt_video_saved", "string"));
		}
		Toast.makeText(AppContext.context, messageKey, Toast.LENGTH_LONG).show();
		//通信終わり、ダイアログ隠す
		activity.videoDialogFrame.setVisibility(View.INVISIBLE);
		//再取得
		activity.setupGetWebView();
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AppContext.NSLog("onReceivedError:"+description);
		receivedError = true;
		String messageKey = activity.getString(AppContext.getResourceId("txt_txt_error_videosave", "string"));
		Toast.makeText(AppContext.context, messageKey, Toast.LENGTH_LONG).show();
		activity.videoDialogFrame.setVisibility(View.INVISIBLE);
	}
}
