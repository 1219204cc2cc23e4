/*
 * Each round of the wait idles the main looper and then sleeps 20 ms, so both main-thread posts
 * and replies from background threads get a chance to arrive. A condition not met within 15
 * seconds fails the test.
 */
package com.fendedex.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, while the SDK's own threads answer.
 */
final class Await {
    private Await() {
    }

    static void until(BooleanSupplier done) {
        // The 15-second limit runs from the call, not per round.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Checked only while the condition is false, so a condition already true returns at
            // once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    /** The first answer a callback added to the list, taken out of it. */
    static Object next(List<Object> got) {
        until(() -> !got.isEmpty());
        // Removing as well as returning means the next call waits for a fresh answer.
        return got.remove(0);
    }
}
