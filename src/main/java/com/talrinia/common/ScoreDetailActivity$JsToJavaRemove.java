package com.talrinia.common;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.teltetix.roughranger.AppContext;

class ScoreDetailActivity$JsToJavaRemove {

	final ScoreDetailActivity activity;

	ScoreDetailActivity$JsToJavaRemove(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void getDataMode(final String jsString) {
		AppContext.NSLog("getDataMode:::" + jsString);
		boolean isSuccess;
		try {
			String[] items = jsString.split("\\|",-1);
			if(items.length > 0) {
				String mode = items[0];
				if(mode.equals(ScoreDetailActivity.MODE_SUCCESS)) {
					isSuccess = true;
				}
				else {
					//エラー
					isSuccess = false;
				}
			}
			else {
				isSuccess = false;
			}
		} catch(Exception e) {
			isSuccess = false;
			AppContext.NSLog("getDataMode error:"+e.getMessage());
		}
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(isSuccess ? new Runnable() {
			@Override
			public void run() {
				try {
					SharedPreferences.Editor editor = GameApp.sharedPreferences.edit();
					editor.remove("key_user_pass");
					editor.remove("key_user_id");
					editor.apply();
					GameApp.isAccountRemoved = true;
				} catch(Exception e) {
				} finally {
					activity.finish();
				}
			}

		} : new Runnable() {
			@Override
			public void run() {
				activity.removeErrorText.setVisibility(View.VISIBLE);
			}
		});
	}
}
