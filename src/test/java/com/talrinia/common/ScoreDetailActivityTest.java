/*
 * Launches the score detail screen under Robolectric with a fixed ranking entry, a stored account
 * and a session key, then drives the screen through its WebView. Each test feeds server answers to
 * the page's runjs bridge or reports load errors. It then checks the views, toasts, started
 * intents, logs and requested URLs. Video answers are a mode followed by three link fields
 * separated by |+|. Removal answers carry a code before a |.
 */
package com.talrinia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teltetix.roughranger.R;
import com.teltetix.roughranger.SessionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The score detail screen, launched; the tests play the score server's part through the WebView's
 * client and its runjs bridge, so nothing is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailActivityTest {

    /**
     * Base of the requests that carry no password, such as setvideo.
     */
    private static final String SRV = "http://203.0.113.10/php/client/tv/";
    /** the requests that carry the account's password go over TLS */
    private static final String SECURE_SRV = "https://203.0.113.10/php/client/tv/";
    /**
     * A link in the supported form, used as slot 1's stored video.
     */
    private static final String YT = "https://www.youtube.com/watch?v=a1";

    private ScoreDetailActivity a;

    @Before
    public void setUp() {
        // Cleared first because rankingData is static and would otherwise keep entries from
        // earlier tests.
        RankingRead.rankingData.clear();
        // Key/value pairs in one array, read two at a time below; every value is a string.
        String[] entry = {"key_user", "ACE", "key_score", "12345", "key_character", "2", "key_country", "Japan",
                "key_REGDATE", "2024-05-01 10:00", "key_worldranking", "7", "key_score_id", "S77"};
        for (int i = 0; i < entry.length; i += 2) {
            RankingRead.rankingData.put(entry[i], entry[i + 1]);
        }
        // clear drops anything an earlier test left, so each test starts with user u7 and password
        // pw9.
        GameApp.sharedPreferences.edit().clear().putString("key_user_id", "u7").putString("key_user_pass", "pw9").commit();
        // Resets the flag that the removal test sets.
        GameApp.isAccountRemoved = false;
        // Becomes app_id=K1 in every request URL.
        SessionState.sessionKey = "K1";
        // setup runs create, start and resume, so the first getvideo request is already loaded
        // when a test begins.
        a = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
    }

    private ShadowWebView web() {
        return shadowOf(a.webView);
    }

    /** The page loads; with an answer, its script hands the answer to runjs as the server's page does. */
    private void page(String answer) throws Exception {
        // The page finishes before the answer is handed in, the same order the server's page
        // follows.
        web().getWebViewClient().onPageFinished(a.webView, web().getLastLoadedUrl());
        if (answer != null) {
            Object js = web().getJavascriptInterface("runjs");
            // The bridge is fetched by name and called reflectively with the raw answer string, as
            // the page's script would call it.
            js.getClass().getMethod("getDataMode", String.class).invoke(js, answer);
        }
        // Runs any tasks posted to the main looper, so the screen's updates land before the test
        // checks them.
        ShadowLooper.idleMainLooper();
    }

    private void touch(int id, int... actions) {
        for (int action : actions) {
            // Each event is a fresh MotionEvent at (1,1) with no meta state. Dispatching it
            // reaches the view's touch listener.
            a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
    }

    private void tap(int id) {
        // DOWN then UP is a tap as a touch listener sees it. click uses performClick and bypasses
        // touch handling.
        touch(id, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private void save(String url) {
        ((TextView) a.findViewById(R.id.txt_edit_url)).setText(url);
        click(R.id.btn_videosave);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown also needs every ancestor to be visible, so views inside a hidden frame count as
        // not shown.
        return a.findViewById(id).isShown();
    }

    private int icon(int id) {
        // Compares the resource id the background was created from, so the checks can use
        // R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheEntryAndAsksForItsLinksWithTheAccount() {
        // The five fields are joined by spaces, so one assertion covers all of them.
        assertEquals("ACE 12345 Japan 2024-05-01 10:00 7", text(R.id.txt_detail_userid) + " " + text(R.id.txt_detail_score)
                + " " + text(R.id.txt_detail_country) + " " + text(R.id.txt_detail_datetime) + " " + text(R.id.txt_detail_ranking));
        // key_character 2 selects the select_2 drawable.
        assertEquals(R.drawable.select_2, icon(R.id.txt_detail_character));
        String url = web().getLastLoadedUrl();
        // The first request uses the secure base because it carries user_pass. rand is left open
        // because it changes with each request.
        assertTrue(url, url.startsWith(SECURE_SRV + "202105/getvideo.php?app_id=K1&score_id=S77&user_id=u7&user_pass=pw9&rand="));
    }

    @Test
    public void linksShowPlayOrWebIconsInWebModeAndNoVideoOtherwise() throws Exception {
        // Mode 1 with only slot 1 filled gives slot 1 a play icon and the empty slots a web icon.
        // Only slot 1's info view shows, and the account controls appear.
        page("1|+|" + YT + "|+||+|");
        assertEquals(R.drawable.icon_play, icon(R.id.txt_video1_play));
        assertEquals(R.drawable.icon_www, icon(R.id.txt_video2_play));
        assertEquals(R.drawable.icon_www, icon(R.id.txt_video3_play));
        assertTrue(shown(R.id.txt_video1_info));
        assertFalse(shown(R.id.txt_video2_info) || shown(R.id.txt_video3_info));
        assertTrue(shown(R.id.frame_see_pass) && shown(R.id.txt_title_sub) && shown(R.id.btn_remove_player));

        // Mode 0 with no links shows no-video on every slot and hides the info view and the
        // account controls.
        page("0|+||+||+|");
        for (int id : new int[] {R.id.txt_video1_play, R.id.txt_video2_play, R.id.txt_video3_play}) {
            assertEquals(R.drawable.icon_novideo, icon(id));
        }
        assertFalse(shown(R.id.txt_video1_info) || shown(R.id.frame_see_pass) || shown(R.id.txt_title_sub)
                || shown(R.id.btn_remove_player));
    }

    @Test
    public void videoDialogChecksSavesAndRemovesALink() throws Exception {
        page("1|+|" + YT + "|+||+|");
        // Tapping the empty slot 2 in mode 1 opens the editor, titled for slot 2, with an empty
        // URL.
        tap(R.id.txt_video2_play);
        assertTrue(shown(R.id.frame_setvideo));
        assertEquals("Video No.2", text(R.id.txt_video_title));
        assertEquals("", text(R.id.txt_edit_url));
        click(R.id.btn_videosave);
        assertEquals("Enter the video's URL.", text(R.id.txt_error_save));
        // A non-empty link of an unsupported kind gets its own error, separate from the
        // empty-field one.
        save("https://vimeo.com/1");
        assertEquals("Only YouTube and Ixigua links are supported.", text(R.id.txt_error_save));
        save("https://youtu.be/b2");
        // Slot 2 goes out as video_no=1, so requests number slots from zero. mode=0 means save,
        // and the URL is form-encoded.
        assertTrue(web().getLastLoadedUrl(), web().getLastLoadedUrl().startsWith(SRV
                + "202105/setvideo.php?app_id=K1&score_id=S77&user_id=u7&score=12345&video_no=1&mode=0&url=https%3A%2F%2Fyoutu.be%2Fb2&rand="));
        // A load error before page end counts as a failed save. The toast reports it and the
        // dialog closes, and the last URL shows that no refetch followed.
        web().getWebViewClient().onReceivedError(a.webView, -2, "offline", web().getLastLoadedUrl());
        page(null);
        assertEquals("The video link could not be saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(web().getLastLoadedUrl().startsWith(SRV + "202105/setvideo.php"));
        assertFalse(shown(R.id.frame_setvideo));
        tap(R.id.txt_video2_play);
        save("https://youtu.be/b2");
        // Page end with no answer and no error counts as success. The toast confirms it, the
        // dialog closes, and getvideo is requested again over the secure base.
        page(null);
        assertEquals("The video link was saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.frame_setvideo));
        assertTrue(web().getLastLoadedUrl().startsWith(SECURE_SRV + "202105/getvideo.php"));

        // The info view of slot 1 opens the editor filled with the stored link.
        tap(R.id.txt_video1_info);
        assertEquals("Video No.1 " + YT, text(R.id.txt_video_title) + " " + text(R.id.txt_edit_url));
        click(R.id.btn_video_remove);
        // Removal sends slot 1 as video_no=0 with mode=1 and an empty url.
        assertTrue(web().getLastLoadedUrl().contains("&video_no=0&mode=1&url=&rand="));
        page(null);
        assertEquals("The video link was removed.", ShadowToast.getTextOfLatestToast());
        tap(R.id.txt_video1_info);
        // Cancel closes the editor without sending anything.
        click(R.id.btn_videocancel);
        assertFalse(shown(R.id.frame_setvideo));

        // In mode 0 the dialog is read-only: the field can't take focus, save and cancel are
        // hidden, and OK closes it.
        page("0|+|" + YT + "|+||+|");
        tap(R.id.txt_video1_info);
        assertFalse(a.findViewById(R.id.txt_edit_url).isFocusable() || shown(R.id.btn_videosave) || shown(R.id.btn_videocancel));
        assertTrue(shown(R.id.btn_videook));
        click(R.id.btn_videook);
        assertFalse(shown(R.id.frame_setvideo));
    }

    @Test
    public void playOpensThatSlotsUrl() throws Exception {
        // In mode 0 a play tap opens the slot's own link in a VIEW intent, so slot 2 opens the
        // second link.
        page("0|+|" + YT + "|+|https://youtu.be/b2|+|");
        tap(R.id.txt_video2_play);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://youtu.be/b2", intent.getDataString());
    }

    @Test
    public void seePasswordShowsItWhilePressed() throws Exception {
        page("1|+||+||+|");
        // The password shows in clear only between DOWN and UP. After release, the three-character
        // pw9 is masked as eight asterisks.
        touch(R.id.txt_see_pass, MotionEvent.ACTION_DOWN);
        assertEquals("pw9", text(R.id.txt_detail_password));
        touch(R.id.txt_see_pass, MotionEvent.ACTION_UP);
        assertEquals("********", text(R.id.txt_detail_password));
    }

    @Test
    public void removePlayerAsksTheServerAndForgetsTheAccount() throws Exception {
        page("1|+||+||+|");
        // The confirmation opens with its error hidden.
        tap(R.id.btn_remove_player);
        assertTrue(shown(R.id.layout_removeplayer));
        assertFalse(shown(R.id.txt_error_remove));
        click(R.id.btn_removeuser_ok);
        // The removal request uses the secure base because it carries pass.
        assertTrue(web().getLastLoadedUrl().startsWith(SECURE_SRV + "2023/remove_account.php?app_id=K1&user_id=u7&pass=pw9&rand="));
        // An answer with code 9001 counts as a failure: the error shows and the account stays.
        page("9001|");
        assertTrue(shown(R.id.txt_error_remove));
        // The error is hidden by hand, so the next failure has to show it again.
        a.findViewById(R.id.txt_error_remove).setVisibility(View.INVISIBLE);
        click(R.id.btn_removeuser_ok);
        // A load error also shows the error, with no answer needed.
        web().getWebViewClient().onReceivedError(a.webView, -2, "offline", web().getLastLoadedUrl());
        assertTrue(shown(R.id.txt_error_remove));
        // Cancel closes the confirmation; the account stays and the screen stays open.
        click(R.id.btn_removeuser_cancel);
        assertFalse(shown(R.id.layout_removeplayer));
        assertFalse(GameApp.isAccountRemoved || a.isFinishing());

        click(R.id.btn_removeuser_ok);
        // Code 1000 counts as success: both credentials leave the preferences, the removed flag is
        // set and the screen finishes.
        page("1000|ok");
        assertFalse(GameApp.sharedPreferences.contains("key_user_id") || GameApp.sharedPreferences.contains("key_user_pass"));
        assertTrue(GameApp.isAccountRemoved && a.isFinishing());
    }

    @Test
    public void titleTriesTheInfoModuleAndBackFinishes() {
        // The title calls an info module through ReflectInvoker. The failure it logs under
        // myinfo2020 proves the call was tried, and the screen stays open.
        click(R.id.txt_title_main);
        assertTrue(ShadowLog.getLogsForTag("myinfo2020").stream()
                .anyMatch(l -> l.msg.startsWith("invoke failed:com.customface.infomulti.PublicInterface.public_to_go_face")));
        assertFalse(a.isFinishing());
        // The back button finishes the screen on a tap.
        tap(R.id.btn_back);
        assertTrue(a.isFinishing());
    }
}
