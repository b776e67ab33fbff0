package com.velnofen.pdftransfor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in and waits for the app's network callbacks. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static StubServer server() {
        return StubServer.start(5829);
    }

    /** Clicks and lets ButterKnife's click debouncing re-enable clicks (it does so from a posted message). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock following real time, until the condition holds (network answers
     * arrive on other threads; the app also posts delayed work).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
