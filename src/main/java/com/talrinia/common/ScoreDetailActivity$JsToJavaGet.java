package com.talrinia.common;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.teltetix.roughranger.AppContext;

class ScoreDetailActivity$JsToJavaGet {

	final ScoreDetailActivity activity;

	ScoreDetailActivity$JsToJavaGet(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void getDataMode(final String jsString) {
		AppContext.NSLog("getDataMode:::" + jsString);
		try {
			String[] items = jsString.split("\\|\\+\\|",-1);
			String mode = items[0];
			if(mode.equals("0")) {
				activity.webMode = false;
			}
			else {
				//Web設定モード
				activity.webMode = true;
			}
			activity.video1Url = items[1];
			activity.video2Url = items[2];
			activity.video3Url = items[3];
		} catch(Exception e) {
			AppContext.NSLog("getDataMode error:"+e.getMessage());
		}
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				//ここでuiを再設定
				activity.initVideoLinks();
			}
		});
	}
}
