/*
 * Shows toast messages through Toast objects held in static fields and reused on later calls. The
 * plain show methods share shortToast, updating its text and duration each time. The centre and
 * bottom variants share customToast, which uses an inflated custom layout; its gravity is set on
 * every call, so the latest call picks the position. Whenever AppInitializer holds a context, it
 * is used instead of the one passed in.
 */
package com.cydaro.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydaro.R;
import com.cydaro.application.AppInitializer;
import com.cydaro.device.ScreenUtil;

/**
 * Toast工具类
 */
public class ToastUtils {
    /**
     * 唯一的Toast实例
     */
    private static Toast shortToast = null;
    /**
     * 自定义Toast
     */
    private static Toast customToast = null;
    /**
     * Not used by any method here.
     */
    private static Toast toastCache = null;

    /**
     * 创建短Toast
     */
    public static Toast makeShortToast(Context context, int stringId) {
        // Returns a new Toast without showing it; the caller calls show.
        return Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
    }

    public static Toast makeShortToast(Context context, String contentStr) {
        return Toast.makeText(context, contentStr, Toast.LENGTH_SHORT);
    }

    /**
     * 显示、设置短Toast
     */
    public static void showToast(Context context, int id) {
        if (AppInitializer.getInstance().getContext() != null) {
            context = AppInitializer.getInstance().getContext();
        }
        if (shortToast != null) {
            shortToast.setText(id);
            shortToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            // Built on the application context so the cached toast does not keep an Activity
            // alive.
            shortToast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
        }
        shortToast.show();
    }

    /**
     * 显示、设置短Toast
     */
    public static void showToast(Context context, String message) {
        if (AppInitializer.getInstance().getContext() != null) {
            context = AppInitializer.getInstance().getContext();
        }
        if (shortToast != null) {
            shortToast.setText(message);
            shortToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            shortToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        shortToast.show();
    }

    /**
     * 显示、设置长Toast
     */
    public static void showLongToast(Context context, int id) {
        if (AppInitializer.getInstance().getContext() != null) {
            context = AppInitializer.getInstance().getContext();
        }
        if (shortToast != null) {
            shortToast.setText(id);
            // Shares shortToast with the short variants, so the next showToast call sets it back
            // to LENGTH_SHORT.
            shortToast.setDuration(Toast.LENGTH_LONG);
        } else {
            shortToast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_LONG);
        }
        shortToast.show();
    }

    /**
     * 显示、设置短Toast
     */
    public static void showToastText(Context context, String text) {
        if (AppInitializer.getInstance().getContext() != null) {
            context = AppInitializer.getInstance().getContext();
        }
        if (shortToast != null) {
            shortToast.setText(text);
            shortToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            shortToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }
        shortToast.show();
    }


    /**
     * 显示、设置中间短Toast
     */
    public static void showCenterCustomToast(Context context, int id) {
        if (AppInitializer.getInstance().getContext() != null) {
            context = AppInitializer.getInstance().getContext();
        }
        // The layout is inflated only once; later calls find the same TextView and change its
        // text.
        if (customToast == null) {
            customToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_toast_custom, null);
            TextView text = layout.findViewById(R.id.custom_toast_text);
            text.setText(context.getString(id));
            customToast.setView(layout);
            // Position is set on each path because showBottomCustomToast moves the same toast to
            // the bottom.
            customToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            TextView text = customToast.getView().findViewById(R.id.custom_toast_text);
            text.setText(context.getString(id));
            customToast.setGravity(Gravity.CENTER, 0, 0);
        }
        customToast.show();
    }


    /**
     * 显示底部自定义Toast
     */
    public static void showBottomToast(String msg) {
        showBottomCustomToast(AppInitializer.getInstance().getContext(), msg);
    }


    public static void showBottomCustomToast(Context context, String msg) {
        // A context is needed only to create the toast; once it exists, a null context is never
        // used.
        if (customToast == null) {
            if (AppInitializer.getInstance().getContext() != null) {
                context = AppInitializer.getInstance().getContext();
            } else if (context == null) {
                // ignore
                return;
            }
            customToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_toast_custom, null);
            TextView text = layout.findViewById(R.id.custom_toast_text);
            text.setText(msg);
            customToast.setView(layout);
            // Sits 70 dp above the bottom edge, converted to pixels by ScreenUtil.
            customToast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(70.0F));
        } else {
            TextView text = customToast.getView().findViewById(R.id.custom_toast_text);
            text.setText(msg);
            customToast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(70.0F));
        }
        customToast.show();
    }

}
