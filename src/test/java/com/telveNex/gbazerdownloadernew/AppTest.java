/*
 * Base for Robolectric tests that drive the real app. start launches MainActivity. open, screen,
 * view and click work on whichever fragment the nav host is currently showing. idle drains the
 * paused main looper after each step, so that work posted there runs before the next assertion.
 * downloads reads what the shadow DownloadManager recorded. assertRefused and tapAndLeave are
 * shared checks. await polls for results that background threads post back to the main thread.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity, as the launcher does, and moves through its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    /**
     * Clears the two system properties named by these constants after each test, so a value one
     * test sets does not carry into the next test in the same JVM.
     */
    @After
    public void forgetSettings() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
    }

    protected void start() {
        // setup drives the activity through create, start and resume. idle then runs the
        // navigation that those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected NavController nav() {
        // Finds the controller through the host view with id nav_host_fragment in the activity.
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    protected Fragment open(int destination, Bundle args) {
        // navigate commits a fragment transaction that completes only when the looper runs; hence
        // the idle before screen() is read.
        nav().navigate(destination, args);
        idle();
        return screen();
    }

    protected Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the destination the host is currently showing.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // The cast is unchecked, so the wrong T fails with ClassCastException at the caller.
        // requireView throws if the screen has no view.
        return (T) screen().requireView().findViewById(id);
    }

    protected void click(int id) {
        // performClick runs the listener synchronously, and idle then runs anything the listener
        // posted.
        view(id).performClick();
        idle();
    }

    /** The requests handed to the DownloadManager, in order. */
    protected List<ShadowDownloadManager.ShadowRequest> downloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        List<ShadowDownloadManager.ShadowRequest> requests = new ArrayList<>();
        // Ids are read from 0 up to getRequestCount()-1, so the list follows the order in which
        // requests were enqueued.
        for (long id = 0; id < manager.getRequestCount(); id++) {
            requests.add(shadowOf(manager.getRequest(id)));
        }
        return requests;
    }

    /** Enters each link of cases and taps button: each gives its toast, and nothing is downloaded. */
    protected void assertRefused(int button, String[]... cases) {
        // Each case is {link, expected toast}, e.g. {"no link", "Invalid Url"}.
        for (String[] c : cases) {
            ((EditText) view(R.id.edt_link)).setText(c[0]);
            click(button);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Checked once, after every case has run.
        assertTrue(downloads().isEmpty());
    }

    /**
     * Taps button and leaves the screen at once, then lets what the tap started go on for a second:
     * nothing is downloaded, and nothing reaches the main thread's uncaught-exception handler, where
     * RxJava puts what it can't deliver and Android ends the app.
     */
    protected void tapAndLeave(int button) throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // RxJava routes errors it cannot deliver to this handler. Replacing it records them
        // instead of ending the test run, and the finally block restores the old handler.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            view(button).performClick();
            // Leaves at once, before the background request can answer.
            nav().popBackStack();
            // 50 rounds of 20 ms give about one second of wall time. The looper is drained each
            // round so that any late delivery to the main thread actually runs.
            for (int i = 0; i < 50; i++) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // List.equals compares elements, so an empty ArrayList equals List.of().
        assertEquals(List.of(), crashes);
        assertTrue(downloads().isEmpty());
    }

    protected static void idle() {
        // Runs every task that is due now on the main looper, which Robolectric keeps paused
        // otherwise.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for work that other threads hand back to it. */
    protected static void await(BooleanSupplier done) {
        // 500 rounds of 20 ms allow about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // BooleanSupplier callers don't declare InterruptedException, so an interrupt
                // becomes a test failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
