/*
 * Caches display metrics from the application context's resources in static fields and converts
 * between dp and px using the cached density. initMetrics fills width, height, the shorter and
 * longer side, densities and dpi in one pass. Each lazy getter calls it with AppInitializer's
 * context while its guard field is still 0 or null. Status and navigation bar heights are looked
 * up fresh on every call from the context passed in.
 */
package com.cydaro.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cydaro.application.AppInitializer;
import com.cydaro.log.Logger;

import java.lang.reflect.Field;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    private static final String TAG = "ScreenUtil";
    private static float density;
    private static int screenWidth;
    private static int screenHeight;
    public static int reservedValue;
    private static int shortSide;
    private static int longSide;
    private static float scaledDensity;
    private static float xdpi;
    private static float ydpi;
    private static int densityDpi;
    private static int scaledWidth;
    private static DisplayMetrics displayMetrics;
    private static int reserved;

    public static double scaleRatio = 0.85;

    public static void initMetrics(Context context) {
        if (context != null) {
            Resources re = context.getApplicationContext().getResources();
            displayMetrics = re.getDisplayMetrics();

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            // For a 1080x1920 screen, shortSide is 1080 and longSide is 1920; swapping width and
            // height gives the same pair, so both stay the same across orientation.
            shortSide = (screenWidth > screenHeight ? screenHeight : screenWidth);
            longSide = (screenWidth < screenHeight ? screenHeight : screenWidth);
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            xdpi = displayMetrics.xdpi;
            ydpi = displayMetrics.ydpi;
            densityDpi = displayMetrics.densityDpi;

            Logger.info(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight
                    + " density=" + density + " densityDpi=" + densityDpi);
        }
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {

        int statusHeight = 0;

        try {
            // Reads the status_bar_height id from the internal R$dimen class by reflection; any
            // failure along the way leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the android package defines no such dimension, and the
        // result then stays 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return displayMetrics;
    }

    public static int dpToPx(float dp) {
        float density = getDensity();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28px.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        float density = getDensity();
        // The same rounding in reverse: 100px at density 2.75 is about 36.36, plus 0.5 truncates
        // to 36dp.
        return (int) (px / density + 0.5f);

    }

    private static float getDensity() {
        if (density == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return density;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return screenHeight;
    }

    public static int getShortSide() {
        if (shortSide == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return shortSide;
    }

    public static int getLongSide() {
        // The guard tests shortSide, which initMetrics sets in the same pass as longSide and
        // scaledDensity.
        if (shortSide == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return longSide;
    }

    public static float getScaledDensity() {
        if (shortSide == 0) {
            initMetrics(AppInitializer.getInstance().getContext());
        }
        return scaledDensity;
    }

    public static int getScaledWidth() {
        // Recomputed on every call from the short side and the public, mutable scaleRatio, e.g.
        // 1080 * 0.85 = 918 after truncation.
        scaledWidth = (int) (getShortSide() * scaleRatio);
        return scaledWidth;
    }

}
