/*
 * Robolectric tests walk the onboarding flow through the shared AppTest base: welcome to phone to
 * verification, a verify button that opens only for the notified code, a verify screen that falls
 * back to welcome when left idle, and a profile screen that gates continue on a name before
 * reaching home. Each step is checked against the navigation controller's current destination.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

public class OnboardingTest extends AppTest {
    @Test
    public void acceptLeadsThroughThePhoneScreenToVerify() {
        start();
        click(R.id.img_accept);
        assertEquals(R.id.phoneFragment, nav().getCurrentDestination().getId());
        ((EditText) view(R.id.edt_phone)).setText("+216 55 123 456");
        click(R.id.btn_next);
        assertEquals(R.id.verifyFragment, nav().getCurrentDestination().getId());
        // The verify screen must show the number exactly as it was typed, with the plus sign and
        // spaces included.
        assertEquals("+216 55 123 456", ((TextView) view(R.id.txt_phone_number)).getText().toString());
    }

    /** A finger's tap, which a disabled view ignores, unlike performClick. */
    private void tap(int id) {
        // The DOWN and UP share the point (1,1), and the UP comes 10 ms later, so the pair reads
        // as one short tap and not as a long press.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // View posts the click on ACTION_UP instead of running it inline, so queued main-thread
        // work must run before the caller checks the destination.
        idle();
    }

    /**
     * Only a key-up is sent, and EditText inserts characters on key-down, so this event leaves the
     * text exactly as it was set.
     */
    private void type(String code) {
        EditText edtCode = view(R.id.edt_code);
        edtCode.setText(code);
        edtCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
    }

    @Test
    public void verifyTakesOnlyTheNotifiedCode() {
        start();
        open(R.id.verifyFragment, null);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(101);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The code is two groups of three or four digits joined by a dash, for example "Your
        // Confirmation Code: 123-4567".
        assertTrue(text, text.matches("Your Confirmation Code: \\d{3,4}-\\d{3,4}"));
        // Skipping past ": " and its two characters keeps only the code, so the example gives
        // "123-4567".
        String code = text.substring(text.indexOf(": ") + 2);
        ImageView verify = view(R.id.img_verify);
        assertFalse(verify.isEnabled());
        // A touch on the still-disabled button must leave the screen unchanged.
        tap(R.id.img_verify);
        assertEquals(R.id.verifyFragment, nav().getCurrentDestination().getId());
        type(code);
        // The dashed form shown in the notification is refused; only the bare digits, "1234567" in
        // the example, enable the button.
        assertFalse(verify.isEnabled());
        type(code.replace("-", ""));
        assertTrue(verify.isEnabled());
        assertEquals(1f, verify.getAlpha(), 0);
        // One digit too many disables the button again and dims it to 0.6, so the match must be
        // exact and not a prefix.
        type(code.replace("-", "") + "1");
        assertFalse(verify.isEnabled());
        assertEquals(0.6f, verify.getAlpha(), 0);
        type(code.replace("-", ""));
        tap(R.id.img_verify);
        assertEquals(R.id.creatProfileFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void verifyGoesBackWhenTheCountdownEnds() {
        start();
        open(R.id.verifyFragment, null);
        // After 50 seconds the screen is still up, and after 61 it has gone back to welcome, so
        // the countdown ends somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(R.id.verifyFragment, nav().getCurrentDestination().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(R.id.welcomeFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void profileTakesNamePictureAndEmojiThenGoesHome() throws Exception {
        start();
        open(R.id.creatProfileFragment, null);
        EditText name = view(R.id.edt_name);
        TextView preview = view(R.id.txt_name);
        ImageView next = view(R.id.img_continue);
        assertFalse(next.isEnabled());
        tap(R.id.img_continue);
        assertEquals(R.id.creatProfileFragment, nav().getCurrentDestination().getId());
        name.setText("Amel");
        assertEquals("Amel", preview.getText().toString());
        assertTrue(next.isEnabled());
        name.setText("");
        assertEquals("Your name", preview.getText().toString());
        assertFalse(next.isEnabled());
        assertEquals(0.6f, next.getAlpha(), 0);

        click(R.id.img_picture);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result points at the logo resource, so the picture view must load from the returned
        // Uri; the check reads which resource its drawable was made from.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.logo)));
        assertEquals(R.drawable.logo, shadowOf(((ImageView) view(R.id.img_picture)).getDrawable()).getCreatedFromResId());

        // The emoji popup opens with the keyboard, which it asks for; no keyboard answers here.
        click(R.id.img_emoji);
        assertTrue(name.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        name.setText("Amel");
        tap(R.id.img_continue);
        // Continue passes through the splash screen, which moves on to home within two seconds.
        assertEquals(R.id.splashFragment, nav().getCurrentDestination().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.id.mainFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void homeMenuOpensEachScreen() {
        start();
        open(R.id.mainFragment, null);
        // Each pair is a menu button and the destination it must reach.
        int[][] entries = {{R.id.btn_whatsapp, R.id.whatsappFragment}, {R.id.btn_wp_business, R.id.wpBuisnessFragment},
                {R.id.btn_facebook, R.id.facebookFragment}, {R.id.btn_instagram, R.id.instagramFragment},
                {R.id.btn_twitter, R.id.twitterFragment}, {R.id.btn_gallery, R.id.galleryFragment},
                {R.id.btn_tiktok, R.id.titktokFragmentD}};
        for (int[] entry : entries) {
            click(entry[0]);
            assertEquals(entry[1], nav().getCurrentDestination().getId());
            nav().popBackStack();
            idle();
        }
    }
}
