/*
 * Runs the app from its splash screen under Robolectric and prints which screen follows and the
 * texts visible on it. The splash gets three seconds of main-looper time so its delayed start
 * fires. The started intent is then built into an activity by class name. A real one-second sleep
 * and a further idle let background replies land before the texts are read.
 */
package com.cydaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydaro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start (README: mvn -B test -Dtest=StartApp): the host launches the launcher activity, waits out the splash,
 * and prints the screen reached with its visible texts. Not a test: Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + Backend.server().baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Real time is needed because looper time does not advance other threads; the idle
        // afterwards runs what they posted.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("Screen reached: " + main.getClass().getName());
        printTexts(main.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view, or one with no visible area, is skipped along with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
