package com.cydaro;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waits for the stand-in server's answers: Retrofit delivers them on the main looper. */
public final class Ui {

    public static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 5 s");
    }
}
