/*
 * Shared helpers for the Robolectric screen tests. startApi and apiUnreachable choose where the
 * app sends requests through a system property. waitFor pumps the main looper until asynchronous
 * answers show up. closeBeforeTheAnswer checks that a late answer to a closed screen causes no
 * failure, and pullDown fakes a drag gesture.
 */
package com.dorlarel.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlarel.shoppingguide.network.ApiServiceFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import standin.ApiStandIn;

/**
 * What the screen tests share: the API stand-in, and waiting for its answers.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /** Starts a stand-in with fresh data and points the app at it. */
    public static ApiStandIn startApi() {
        ApiStandIn api = ApiStandIn.start();
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        return api;
    }

    /** Points the app at a loopback port where nothing listens. */
    public static void apiUnreachable() {
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
    }

    /** Runs the main looper until the condition holds: answers arrive from a background thread. */
    public static void waitFor(Callable<Boolean> condition) {
        // Each pass first runs everything posted to the main looper, which includes answers
        // delivered there from background threads. It then tests the condition and sleeps 20ms to
        // let those threads progress. The whole wait gives up after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * Opens a screen while the stand-in holds back the answer to the path, closes it, then lets a
     * refusal through and runs the main looper past it: nothing may fail there.
     */
    public static void closeBeforeTheAnswer(ApiStandIn api, String path, Runnable open, Runnable close) {
        CountDownLatch held = new CountDownLatch(1);
        // Registered before open, so the screen's first request to this path blocks on the latch
        // inside the server until the screen is closed.
        api.route(path, params -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Once released, every request to the path is refused with 500. Requests after the
            // countdown do not wait, since the latch stays open.
            throw new ApiStandIn.ApiError(500, "late");
        });
        open.run();
        close.run();
        // While the late refusal is processed, anything reaching this thread's uncaught-exception
        // handler fails the test. The finally block clears the handler so later tests do not
        // inherit it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        held.countDown();
        try {
            long end = System.currentTimeMillis() + 1000;
            // There is no condition to wait for here: the looper is simply run for one second so
            // that the delivered error has its chance to fail.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    /** Pulls a view down by a long drag, as a finger does. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves from y=10 down to 600 in 15 steps of 40px, then lifts; every event carries the
        // same time.
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
    }
}
