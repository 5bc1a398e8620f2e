/*
 * Test helper that drains the main looper over and over, so callbacks posted by background threads
 * are delivered, and polls a condition in between.
 */
package com.obvora.youwillfounder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper, as Android's main thread would, while background work (AsyncTask,
 * Volley, Picasso) finishes on its own threads.
 */
public class Idle {

    /** Idles until the callable gives a non-null value, for 10 s at most. */
    public static <T> T until(Callable<T> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.call();
            // On timeout, the last value (null) is returned rather than throwing, so callers
            // decide how to fail.
            if (value != null || System.currentTimeMillis() > end) {
                return value;
            }
            // The short sleep gives background threads time to post new work before the next idle.
            Thread.sleep(20);
        }
    }
}
