package com.kx.cp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/**
 * Starts the server stand-in before the app first reads api.url, and waits for its answers on the
 * main looper.
 */
public abstract class ServerTest {

    protected static final ApiServer server = ApiServer.start();

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            LockSupport.parkNanos(20_000_000);
        }
    }
}
