/*
 * Robolectric tests of the consent dialog that a new user sees at launch. @Before starts
 * MainActivity with both banks marked downloaded, takes the latest dialog and collects the
 * clickable spans in its message. The tests check the text and link style, check that agreeing is
 * remembered across launches, check that disagreeing closes the activity without being remembered,
 * and check that each link opens WebActivity with its own title and URL.
 */
package com.calbevik.common.view.dialog;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.dorremex.sukao.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorremex.sukao.Launch.startDownloaded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {
    private MainActivity activity;
    private PrivacyPolicyDialog dialog;
    private TextView message;
    private ClickableSpan[] links;

    @Before
    public void startAsNewUser() {
        activity = startDownloaded();
        // With both banks marked downloaded no download runs, so no progress dialog is created
        // after the consent dialog.
        dialog = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        message = dialog.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // Spans come back in text order, so links[0] is the first link in the message.
        links = text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void startShowsConsentWithTwoRedLinks() {
        assertTrue(dialog.isShowing());
        assertTrue(message.getText().toString().contains("同意《用户协议》以及《隐私政策》"));
        assertEquals(2, links.length);
        TextPaint paint = new TextPaint();
        // Underline is switched on first, so a span that turns it off shows in the assertion
        // below.
        paint.setUnderlineText(true);
        links[1].updateDrawState(paint);
        assertEquals(0xFFE43B3D, paint.getColor());
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void agreeClosesDialogForGood() {
        dialog.findViewById(R.id.btn_submit).performClick();
        assertFalse(dialog.isShowing());
        // Counts shown dialogs and relaunches. An unchanged count means no new consent dialog
        // appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        startDownloaded();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeClosesDialogAndActivity() {
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        startDownloaded();
        // The relaunch shows a new dialog, so disagreeing was not stored.
        assertTrue(dialog != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksOpenWebActivityWithTheirTitleAndUrl() {
        String[] titles = {"《用户协议》", "《隐私政策》"};
        String[] urls = {"http://privacy-02.example/prod-api/privacy/index/0092", "http://privacy-01.example/prod-api/privacy/index/0091"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            // getNextStartedActivity consumes the intent, so each loop pass sees only its own
            // link's start.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(titles[i], web.getTitle().toString());
            // WebActivity sets the WebView as its content, so it is the content frame's first
            // child.
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
