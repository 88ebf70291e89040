/*
 * The condition is checked before each round, so a condition that is already true returns at once.
 * Each round runs main-looper tasks due within 50 ms, then sleeps 50 ms for other threads, for at
 * most 100 rounds.
 */
package com.obdera.accmobile;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds (the replies of the back-end stand-in arrive on other
 * threads); fails after about ten seconds.
 */
public final class TestWait {

    private TestWait() {
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
