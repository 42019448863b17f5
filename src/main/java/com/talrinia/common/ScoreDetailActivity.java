/*
 * Shows one ranking entry's details from RankingRead.rankingData and up to three video links for
 * that score, which it fetches through a hidden WebView. onCreate binds the views and then calls
 * setupGetWebView; MyWebClientGet reads four result elements from the page into JsToJavaGet, which
 * sets webMode and the three URLs and posts initVideoLinks to the main thread. onTouch routes
 * touches by view tag to play a video, open the edit dialog, reveal the password or open the
 * account-removal panel. Saving or removing a video goes through MyWebClientSet, which fetches the
 * links again on success, and account removal goes through MyWebClientRemovePlayer and
 * JsToJavaRemove. One WebView serves all three requests, and each request swaps in its own client.
 */
package com.talrinia.common;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltetix.roughranger.AdConfig;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.ReflectInvoker;
import com.teltetix.roughranger.SessionState;
import com.seleuco.mame4droid.EmulatorActivity;

import java.util.Locale;

public class ScoreDetailActivity extends AppCompatActivity implements View.OnTouchListener  {

	/**
	 * Scratch holder for resource ids looked up one after another; its value matters only until
	 * the next lookup.
	 */
	private int tempResId;

	/**
	 * Video slot picked by the last touch, 1 to 3, taken from the view tag; initVideoDialog and
	 * MyUrlSet both read it, so it must be set before either runs.
	 */
	private int currentVideoIndex;

	private TextView userIdText;
	private TextView scoreText;
	private TextView characterText;
	private TextView countryText;
	private TextView datetimeText;
	private TextView rankingText;
	private TextView passwordText;
	TextView errorSaveText;
	private TextView video1PlayText;
	private TextView video1InfoText;
	private TextView video2PlayText;
	private TextView video2InfoText;
	private TextView video3PlayText;
	private TextView video3InfoText;
	private TextView titleSubText;
	private TextView seePassText;
	private TextView videoTitleText;
	private TextView headerUserIdText;
	private TextView headerScoreText;
	private TextView headerCountryText;
	private TextView headerDatetimeText;
	private TextView headerRankingText;
	private TextView headerPasswordText;
	private TextView video1HeaderTop;
	private TextView video1HeaderBottom;
	private TextView video2HeaderTop;
	private TextView video2HeaderBottom;
	private TextView video3HeaderTop;
	private TextView video3HeaderBottom;
	private TextView removeMessageText;
	TextView removeErrorText;

	private Button backButton;
	private Button removeVideoButton;
	private Button saveVideoButton;
	private Button okVideoButton;
	private Button cancelVideoButton;
	private Button removeOkButton;
	private Button removeCancelButton;
	private Button removePlayerButton;
	EditText urlEdit;
	LinearLayout videoDialogFrame;
	private LinearLayout seePassFrame;
	LinearLayout removePlayerLayout;

	/**
	 * The first field the removal page must return for JsToJavaRemove to treat the account removal
	 * as successful.
	 */
	public static String MODE_SUCCESS = "1000";
	public static String MODE_FAILURE = "9001";
	private String savedUserId;
	private String savedPassword;
	private String scoreValue;
	private String scoreId;

	/**
	 * Set by JsToJavaGet from the first fetched field: any value other than "0" turns it on, which
	 * makes the video dialog editable and shows the password and remove-player controls.
	 */
	boolean webMode;
	/**
	 * Slot URLs filled by JsToJavaGet; they stay null until a fetch succeeds, and each is treated
	 * as present only when it is longer than seven characters.
	 */
	String video1Url;
	String video2Url;
	String video3Url;

	/**
	 * Pixel text size from GameApp.getProperSizeLand; zero means the layout's own sizes are kept.
	 */
	private int textSizePx;

	/**
	 * A single off-screen WebView carries the fetch, save/remove and account-removal requests;
	 * each request swaps in its own client and, where needed, its own "runjs" bridge.
	 */
	WebView webView = new WebView(GameApp.context);

	/**
	 * Fills the template's placeholders in order: session key, score id, user id, password and a
	 * random number below 7777, so the argument order must match AdConfig.videoGetUrl.
	 */
	public String MyUrlGet() {
		String urlBase = AdConfig.videoGetUrl;
		String url = String.format(Locale.JAPAN, urlBase, SessionState.sessionKey, scoreId, savedUserId, savedPassword, AppContext.random.nextInt(7777));
		// the url carries the password, so it is not logged
		AppContext.NSLog("get url");
		return url;
	}
	/**
	 * Same pattern as the fetch URL but without the score id: session key, user id, password, then
	 * a random number.
	 */
	public String MyUrlRemovePlayer() {
		String urlBase = AdConfig.removeAccountUrl;
		String url = String.format(Locale.JAPAN, urlBase, SessionState.sessionKey, savedUserId, savedPassword, AppContext.random.nextInt(7777));
		return url;
	}
	/**
	 * Passes the slot as zero-based, so slot 2 goes out as 1; mode is 0 to save and 1 to remove,
	 * and the video URL is percent-encoded before it is inserted.
	 */
	public String MyUrlSet(int mode, String videoUrl) {
		String urlBase = AdConfig.videoSetUrl;
		String url = String.format(Locale.JAPAN, urlBase, SessionState.sessionKey, scoreId, savedUserId, scoreValue, currentVideoIndex-1, mode, Uri.encode(videoUrl), AppContext.random.nextInt(7777));
		AppContext.NSLog("set url:"+url);
		return url;
	}
	/**
	 * Fills and shows the video dialog for currentVideoIndex; a slot URL of seven characters or
	 * fewer leaves the edit box empty, and the remove button starts hidden so it shows only in web
	 * mode with a URL present.
	 */
	public void initVideoDialog() {
		String videoUrl = "";
		String addition = "";
		String dialogTitle = getString(AppContext.getResourceId("txt_header_video", "string"));
		removeVideoButton.setVisibility(View.INVISIBLE);
		errorSaveText.setText("");
		switch(currentVideoIndex) {
			case 1:
				if(video1Url.length() > 7) {
					videoUrl = video1Url;
				}
				addition = getString(AppContext.getResourceId("txt_txt_video_1", "string"));
				break;
			case 2:
				if(video2Url.length() > 7) {
					videoUrl = video2Url;
				}
				addition = getString(AppContext.getResourceId("txt_txt_video_2", "string"));
				break;
			case 3:
				if(video3Url.length() > 7) {
					videoUrl = video3Url;
				}
				addition = getString(AppContext.getResourceId("txt_txt_video_3", "string"));
				break;
			default:
				break;
		}

		urlEdit.setText(videoUrl);
		videoTitleText.setText(dialogTitle+" "+addition);
		// Outside web mode the URL is read-only and the only way out is the OK button.
		if(!webMode) {
			//選択できなくする
			saveVideoButton.setVisibility(View.INVISIBLE);
			cancelVideoButton.setVisibility(View.INVISIBLE);
			okVideoButton.setVisibility(View.VISIBLE);
			urlEdit.setFocusable(false);
			urlEdit.setFocusableInTouchMode(false);
			urlEdit.setClickable(false);
		}
		else {
			saveVideoButton.setVisibility(View.VISIBLE);
			cancelVideoButton.setVisibility(View.VISIBLE);
			okVideoButton.setVisibility(View.INVISIBLE);
			urlEdit.setFocusable(true);
			urlEdit.setFocusableInTouchMode(true);
			urlEdit.setClickable(true);
			//削除ボタン出す
			if(videoUrl.length() > 0) {
				removeVideoButton.setVisibility(View.VISIBLE);
			}
		}
		videoDialogFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Registers JsToJavaGet under "runjs" before loading, so the script that MyWebClientGet
	 * injects when the page finishes can report back; it is also called again after each
	 * successful save or remove.
	 */
	final void setupGetWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsToJavaGet(this), "runjs");
		webView.setWebViewClient(new MyWebClientGet());
		webView.loadUrl(MyUrlGet());
	}

	/**
	 * Must run on the main thread after JsToJavaGet has set the URLs. Each play view gets a tag
	 * that encodes its action and slot: 100x plays, 101x opens the dialog, 102x does nothing and
	 * 103x opens the dialog for entry, where x is the slot.
	 */
	public void initVideoLinks() {
		video1PlayText.setVisibility(View.VISIBLE);
		video2PlayText.setVisibility(View.VISIBLE);
		video3PlayText.setVisibility(View.VISIBLE);
		video1InfoText.setVisibility(View.VISIBLE);
		video2InfoText.setVisibility(View.VISIBLE);
		video3InfoText.setVisibility(View.VISIBLE);
		// A present URL shows the play icon and keeps the info view; otherwise the info view is
		// hidden and the icon depends on webMode.
		if (video1Url.length() > 7) {
			video1PlayText.setTag(1001);
			video1InfoText.setTag(1011);
			tempResId = AppContext.getResourceId("icon_play", "drawable");
			video1PlayText.setBackgroundResource(tempResId);
		}
		else {
			if(webMode) {
				tempResId = AppContext.getResourceId("icon_www", "drawable");
				video1PlayText.setTag(1031);
			}
			else {
				tempResId = AppContext.getResourceId("icon_novideo", "drawable");
				video1PlayText.setTag(1021);
			}
			video1PlayText.setBackgroundResource(tempResId);
			video1InfoText.setVisibility(View.INVISIBLE);
		}
		if (video2Url.length() > 7) {
			video2PlayText.setTag(1002);
			video2InfoText.setTag(1012);
			tempResId = AppContext.getResourceId("icon_play", "drawable");
			video2PlayText.setBackgroundResource(tempResId);
		}
		else {
			if(webMode) {
				tempResId = AppContext.getResourceId("icon_www", "drawable");
				video2PlayText.setTag(1032);
			}
			else {
				tempResId = AppContext.getResourceId("icon_novideo", "drawable");
				video2PlayText.setTag(1022);
			}
			video2PlayText.setBackgroundResource(tempResId);
			video2InfoText.setVisibility(View.INVISIBLE);
		}
		if (video3Url.length() > 7) {
			video3PlayText.setTag(1003);
			video3InfoText.setTag(1013);
			tempResId = AppContext.getResourceId("icon_play", "drawable");
			video3PlayText.setBackgroundResource(tempResId);
		}
		else {
			if(webMode) {
				tempResId = AppContext.getResourceId("icon_www", "drawable");
				video3PlayText.setTag(1033);
			}
			else {
				tempResId = AppContext.getResourceId("icon_novideo", "drawable");
				video3PlayText.setTag(1023);
			}
			video3PlayText.setBackgroundResource(tempResId);
			video3InfoText.setVisibility(View.INVISIBLE);
		}

		//パスワード見えるようにする
		if(webMode) {
			// Tag 910 makes onTouch show the stored password while the view is pressed.
			seePassFrame.setVisibility(View.VISIBLE);
			titleSubText.setVisibility(View.VISIBLE);
			seePassText.setTag(910);
			//削除ボタン
			removePlayerButton.setVisibility(View.VISIBLE);
		}
		else {
			//見えなくする
			seePassFrame.setVisibility(View.INVISIBLE);
			titleSubText.setVisibility(View.INVISIBLE);
			removePlayerButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Everything after super.onCreate sits in one try block, so a missing view or resource logs
	 * the error and leaves the screen partly set up rather than crashing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The package name picks an alternate layout; both layouts must provide the same view
			// ids used below.
			if (AppContext.pckname.equals("com.talrinia.tenchi2") || AppContext.pckname.contains("huofenghuang")) {
				tempResId = EmulatorActivity.getResId("activity_scoredetail_tenchi", "layout");
			} else {
				tempResId = EmulatorActivity.getResId("activity_scoredetail", "layout");
			}
			setContentView(tempResId);
			// Hides whichever action bar is present: the platform one if it exists, otherwise the
			// support one.
			if (getActionBar() == null) {
				getSupportActionBar().hide();
			} else {
				getActionBar().hide();
			}

			textSizePx = GameApp.getProperSizeLand(29);
			tempResId = EmulatorActivity.getResId("frame_setvideo", "id");
			videoDialogFrame = (LinearLayout) this.findViewById(tempResId);
			videoDialogFrame.setVisibility(View.INVISIBLE);

			tempResId = EmulatorActivity.getResId("btn_back", "id");
			backButton = (Button) this.findViewById(tempResId);
			backButton.setTag(999);
			tempResId = EmulatorActivity.getResId("btn_video_remove", "id");
			removeVideoButton = (Button) this.findViewById(tempResId);
			// Shares tag 910 with the password view, but this button uses a click listener and is
			// never registered with onTouch, so the tag does not reach that switch.
			removeVideoButton.setTag(910);
			removeVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//データ設定を実行
					webView.setTag(1);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebViewClient(new MyWebClientSet(ScoreDetailActivity.this));
					webView.loadUrl(MyUrlSet(1, ""));
				}
			});
			tempResId = EmulatorActivity.getResId("btn_videosave", "id");
			saveVideoButton = (Button) this.findViewById(tempResId);
			saveVideoButton.setTag(911);
			saveVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String url = urlEdit.getText().toString();
					boolean isValidUrl = false;
					// Input of seven characters or fewer counts as blank; otherwise the URL must
					// start with one of the listed video-site prefixes, or the not-supported
					// message is shown and nothing is sent.
					if (url.length() <= 7) {
						String messageKey = getString(AppContext.getResourceId("txt_txt_error_videoblank", "string"));
						errorSaveText.setText(messageKey);
					} else if (url.startsWith("https://www.youtube.com") ||
							url.startsWith("http://www.youtube.com/") ||
							url.startsWith("https://m.youtube.com") ||
							url.startsWith("http://m.youtube.com") ||
							url.startsWith("https://www.ixigua.com") ||
							url.startsWith("http://www.ixigua.com") ||
							url.startsWith("https://m.ixigua.com") ||
							url.startsWith("http://m.ixigua.com") ||
							url.startsWith("https://youtu.be")) {
						isValidUrl = true;
					} else {
						String messageKey = getString(AppContext.getResourceId("txt_txt_video_notsupport", "string"));
						errorSaveText.setText(messageKey);
					}
					if (isValidUrl) {
						//データ設定を実行
						webView.setTag(0);
						webView.getSettings().setJavaScriptEnabled(true);
						webView.setWebViewClient(new MyWebClientSet(ScoreDetailActivity.this));
						webView.loadUrl(MyUrlSet(0, url));
					}
				}
			});
			tempResId = EmulatorActivity.getResId("btn_videook", "id");
			okVideoButton = (Button) this.findViewById(tempResId);
			okVideoButton.setTag(912);
			okVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//何もせずに閉じる
					videoDialogFrame.setVisibility(View.INVISIBLE);
				}
			});
			tempResId = EmulatorActivity.getResId("btn_videocancel", "id");
			cancelVideoButton = (Button) this.findViewById(tempResId);
			cancelVideoButton.setTag(912);
			cancelVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					videoDialogFrame.setVisibility(View.INVISIBLE);
				}
			});
			tempResId = EmulatorActivity.getResId("txt_edit_url", "id");
			urlEdit = (EditText) this.findViewById(tempResId);

			tempResId = EmulatorActivity.getResId("txt_video1_play", "id");
			video1PlayText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video2_play", "id");
			video2PlayText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video3_play", "id");
			video3PlayText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video1_info", "id");
			video1InfoText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video2_info", "id");
			video2InfoText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video3_info", "id");
			video3InfoText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_see_pass", "id");
			seePassText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_title_sub", "id");
			titleSubText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_video_title", "id");
			videoTitleText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_error_save", "id");
			errorSaveText = (TextView) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("frame_see_pass", "id");
			seePassFrame = (LinearLayout) this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("btn_remove_player", "id");
			removePlayerButton = (Button) this.findViewById(tempResId);
			removePlayerButton.setTag(915);
			removePlayerButton.setVisibility(View.INVISIBLE);

			// All slot views start hidden; initVideoLinks reveals them once the fetch answers.
			video1PlayText.setVisibility(View.INVISIBLE);
			video2PlayText.setVisibility(View.INVISIBLE);
			video3PlayText.setVisibility(View.INVISIBLE);
			video1InfoText.setVisibility(View.INVISIBLE);
			video2InfoText.setVisibility(View.INVISIBLE);
			video3InfoText.setVisibility(View.INVISIBLE);
			titleSubText.setVisibility(View.INVISIBLE);
			seePassFrame.setVisibility(View.INVISIBLE);
			// One shared touch listener handles these views and tells them apart by their tags.
			backButton.setOnTouchListener(this);
			video1PlayText.setOnTouchListener(this);
			video2PlayText.setOnTouchListener(this);
			video3PlayText.setOnTouchListener(this);
			video1InfoText.setOnTouchListener(this);
			video2InfoText.setOnTouchListener(this);
			video3InfoText.setOnTouchListener(this);
			seePassText.setOnTouchListener(this);
			removePlayerButton.setOnTouchListener(this);

			// Reads the selected entry from the shared RankingRead.rankingData map, which must
			// already be filled before this screen opens; objToStr converts each value for
			// display.
			String value = AppContext.objToStr(RankingRead.rankingData.get("key_user"));
			tempResId = EmulatorActivity.getResId("txt_detail_userid", "id");
			userIdText = (TextView) this.findViewById(tempResId);
			userIdText.setText(value);
			value = AppContext.objToStr(RankingRead.rankingData.get("key_score"));
			scoreValue = value;
			tempResId = EmulatorActivity.getResId("txt_detail_score", "id");
			scoreText = (TextView) this.findViewById(tempResId);
			scoreText.setText(value);
			tempResId = EmulatorActivity.getResId("txt_detail_character", "id");
			characterText = (TextView) this.findViewById(tempResId);
			value = AppContext.objToStr(RankingRead.rankingData.get("key_character"));
			// The character value picks a drawable named "select_" plus that value.
			tempResId = AppContext.getResourceId("select_" + value, "drawable");
			characterText.setBackgroundResource(tempResId);

			value = AppContext.objToStr(RankingRead.rankingData.get("key_country"));

			tempResId = EmulatorActivity.getResId("txt_detail_country", "id");
			countryText = (TextView) this.findViewById(tempResId);
			countryText.setText(value);

			value = AppContext.objToStr(RankingRead.rankingData.get("key_REGDATE"));
			tempResId = EmulatorActivity.getResId("txt_detail_datetime", "id");
			datetimeText = (TextView) this.findViewById(tempResId);
			datetimeText.setText(value);

			value = AppContext.objToStr(RankingRead.rankingData.get("key_worldranking"));
			tempResId = EmulatorActivity.getResId("txt_detail_ranking", "id");
			rankingText = (TextView) this.findViewById(tempResId);
			rankingText.setText(value);

			tempResId = EmulatorActivity.getResId("txt_detail_password", "id");
			passwordText = (TextView) this.findViewById(tempResId);

			// Credentials and the score id are loaded here, before setupGetWebView below, because
			// MyUrlGet puts them into the fetch URL.
			savedPassword = GameApp.sharedPreferences.getString("key_user_pass", "");
			savedUserId = GameApp.sharedPreferences.getString("key_user_id", "");
			scoreId = AppContext.objToStr(RankingRead.rankingData.get("key_score_id"));

			tempResId = EmulatorActivity.getResId("layout_removeplayer", "id");
			removePlayerLayout = (LinearLayout) this.findViewById(tempResId);
			removePlayerLayout.setVisibility(View.INVISIBLE);
			tempResId = EmulatorActivity.getResId("txt_remove_mess", "id");
			removeMessageText = (TextView)this.findViewById(tempResId);
			tempResId = EmulatorActivity.getResId("txt_error_remove", "id");
			removeErrorText = (TextView)this.findViewById(tempResId);
			removeErrorText.setVisibility(View.INVISIBLE);
			tempResId = EmulatorActivity.getResId("btn_removeuser_ok", "id");
			removeOkButton = (Button)this.findViewById(tempResId);
			// Puts JsToJavaRemove under the "runjs" name used by the fetch bridge, so the removal
			// page reports to the removal handler.
			removeOkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					webView.getSettings().setJavaScriptEnabled(true);
					webView.addJavascriptInterface(new JsToJavaRemove(ScoreDetailActivity.this), "runjs");
					webView.setWebViewClient(new MyWebClientRemovePlayer(ScoreDetailActivity.this));
					webView.loadUrl(MyUrlRemovePlayer());
				}
			});
			tempResId = EmulatorActivity.getResId("btn_removeuser_cancel", "id");
			removeCancelButton = (Button)this.findViewById(tempResId);
			removeCancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					removePlayerLayout.setVisibility(View.INVISIBLE);
				}
			});

			if (textSizePx != 0) {
				userIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				countryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				passwordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				rankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				datetimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

				removeVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				videoTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				urlEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				errorSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				saveVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				okVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				cancelVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

				// The header fields are null on each new instance, so these lookups run once per
				// activity.
				if (headerUserIdText == null) {
					tempResId = EmulatorActivity.getResId("txt_header_userid", "id");
					headerUserIdText = (TextView) this.findViewById(tempResId);
					headerUserIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_score", "id");
					headerScoreText = (TextView) this.findViewById(tempResId);
					headerScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_country", "id");
					headerCountryText = (TextView) this.findViewById(tempResId);
					headerCountryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_datetime", "id");
					headerDatetimeText = (TextView) this.findViewById(tempResId);
					headerDatetimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_ranking", "id");
					headerRankingText = (TextView) this.findViewById(tempResId);
					headerRankingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_password", "id");
					headerPasswordText = (TextView) this.findViewById(tempResId);
					headerPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

					tempResId = EmulatorActivity.getResId("txt_header_video1_1", "id");
					video1HeaderTop = (TextView) this.findViewById(tempResId);
					video1HeaderTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_video1_2", "id");
					video1HeaderBottom = (TextView) this.findViewById(tempResId);
					video1HeaderBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_video2_1", "id");
					video2HeaderTop = (TextView) this.findViewById(tempResId);
					video2HeaderTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_video2_2", "id");
					video2HeaderBottom = (TextView) this.findViewById(tempResId);
					video2HeaderBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_video3_1", "id");
					video3HeaderTop = (TextView) this.findViewById(tempResId);
					video3HeaderTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
					tempResId = EmulatorActivity.getResId("txt_header_video3_2", "id");
					video3HeaderBottom = (TextView) this.findViewById(tempResId);
					video3HeaderBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

				}
				removeMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
				removeErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
			}
			// Starts the fetch last, after every view that initVideoLinks touches has been bound.
			setupGetWebView();

			// The title view's click calls a static method by reflection and passes this activity.
			tempResId = EmulatorActivity.getResId("txt_title_main", "id");
			((TextView)findViewById(tempResId)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppContext.NSLog(" CommonInterface tryGoInfoface! ");
					ReflectInvoker.invokeStatic("com.customface.infomulti.PublicInterface",
							"public_to_go_face", new Class[]{AppCompatActivity.class},
							new Object[]{ScoreDetailActivity.this});
				}
			});
		} catch(Exception e) {
			Log.i("myinfo2020", "error318:"+e.getMessage());
		}
		AppContext.NSLog(" onCreate "+this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared WebView after the activity is torn down.
		webView.destroy();
		AppContext.NSLog("onDestroy "+this);

	}


	@Override
	protected void onStart() {
		Log.i("myinfo2020", "onStart "+this);
		super.onStart();
		// Hides navigation each time the activity becomes visible, not only at creation.
		GameApp.hideNavigation(this);
	}

	/**
	 * Shades the pressed view on ACTION_DOWN and returns true so the later UP or CANCEL events
	 * arrive; the action runs on ACTION_UP, after which the shading is cleared.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
				view.invalidate();
				int dtag = GameApp.objToInt(view.getTag());
				switch (dtag) {
					// Tag 910 shows the password only while the finger is down; ACTION_UP masks it
					// again.
					case 910:
						passwordText.setText(savedPassword);
						break;
				}
				return true;
			case MotionEvent.ACTION_UP:
				dtag = GameApp.objToInt(view.getTag());
				switch (dtag) {
					case 1001:
					case 1002:
					case 1003: {
						// The last digit of the tag is the slot, so tag 1003 gives 1003 % 10 = 3
						// and plays video3Url.
						currentVideoIndex = dtag % 10;
						String videoUrl = "";
						if(currentVideoIndex == 1) {
							videoUrl = video1Url;
						}
						else if(currentVideoIndex == 2) {
							videoUrl = video2Url;
						}
						else {
							videoUrl = video3Url;
						}
						GameApp.openVideoUrl(videoUrl);
						break;
					}
					case 1011:
					case 1012:
					case 1013: //どの場合でもみれるようにする
					case 1031:
					case 1032:
					case 1033:
						// Info views and the web icons both open the dialog for the slot, for
						// example 1032 % 10 = 2.
						currentVideoIndex = dtag % 10;
						initVideoDialog();
						break;
					case 1021:
					case 1022:
					case 1023:
						break;
					case 910:
						passwordText.setText("********");
						break;
					case 915:
						if(removePlayerLayout != null) {
							removePlayerLayout.setVisibility(View.VISIBLE);
						}
						break;
					case 999:
						finish();
						break;
					default:
						break;
				}
				view.getBackground().clearColorFilter();
				view.invalidate();
				break;
			// CANCEL clears the shading and falls through to return true without running any
			// action.
			case MotionEvent.ACTION_CANCEL:
				view.getBackground().clearColorFilter();
				view.invalidate();
			default:
				return true;
		}

		return true;
	}

	/**
	 * JavaScript bridge for the fetch page; its method runs off the main thread, so it only stores
	 * the fields and posts the UI refresh.
	 */
	static class JsToJavaGet {

		final ScoreDetailActivity activity;

		JsToJavaGet(ScoreDetailActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void getDataMode(final String jsString) {
			AppContext.NSLog("getDataMode:::" + jsString);
			try {
				// The fields are joined by the literal "|+|" from MyWebClientGet's script; the -1
				// limit keeps empty trailing fields, so an empty third URL still yields four
				// items.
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
			// The refresh is posted even when parsing failed, and then initVideoLinks runs with
			// whatever fields were already set.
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

	/**
	 * Bridge for the account-removal page, registered under the same "runjs" name just before that
	 * page loads.
	 */
	static class JsToJavaRemove {

		final ScoreDetailActivity activity;

		JsToJavaRemove(ScoreDetailActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void getDataMode(final String jsString) {
			AppContext.NSLog("getDataMode:::" + jsString);
			boolean isSuccess;
			try {
				// Splits on a single "|"; only the first field is checked, and it must equal
				// MODE_SUCCESS.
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
			// Success clears the stored id and password, sets GameApp.isAccountRemoved and
			// finishes the activity in finally, so the screen closes even if the preference edit
			// throws; failure shows the removal error text.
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

	/**
	 * Answers the server's HTTP auth challenge with AdConfig credentials and, once the page
	 * finishes, sends its results to the "runjs" bridge.
	 */
	public static class MyWebClientGet extends WebViewClient {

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
			// Builds a script expression that joins the innerHTML of the first result0 to result3
			// elements with "|+|", which is the four-field layout JsToJavaGet parses.
			String str = "document.getElementsByTagName('"+s1+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s2+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s3+"')[0].innerHTML+'|+|'+ document.getElementsByTagName('"+s4+"')[0].innerHTML ";
			view.loadUrl("javascript:" + String.format("window.runjs.getDataMode(%s)", str));
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			AppContext.NSLog("onReceivedError:"+description);
		}
	}

	/**
	 * Same auth handling for the removal page; here only result0 is read and passed to the bridge.
	 */
	public static class MyWebClientRemovePlayer extends WebViewClient {

		private ScoreDetailActivity activity;

		public MyWebClientRemovePlayer(ScoreDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			handler.proceed(AdConfig.apiPassword, AdConfig.apiSecret);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			AppContext.NSLog(" get load finish ");
			String s1 = "result0";
			String str = "document.getElementsByTagName('"+s1+"')[0].innerHTML";
			view.loadUrl("javascript:" + String.format("window.runjs.getDataMode(%s)", str));
		}
		/**
		 * A load error shows the removal error text; any exception while doing so is swallowed.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			AppContext.NSLog("onReceivedError:"+description);
			try {
				activity.removeErrorText.setVisibility(View.VISIBLE);
			} catch(Exception e) {
			}
		}
	}

	/**
	 * One client is created per save or remove click, so receivedError starts false for each
	 * request.
	 */
	public static class MyWebClientSet extends WebViewClient {
		private ScoreDetailActivity activity;
		// the page that a failed request finishes is the error page, not the server's answer
		private boolean receivedError;
		public MyWebClientSet(ScoreDetailActivity activity) {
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
			// Tag 1 means a remove was sent and any other tag means a save, which picks the toast
			// message.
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
}
