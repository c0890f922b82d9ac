// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.d.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class c_2 {

    public static c_2 a() {
        return new c_2();
    }

    public void a(final Activity activity) {
        final d_2 config = d_2.a();
        config.setContext(activity.getApplicationContext());
        new Thread(() -> {
            try {
                final org.lzh.framework.updatepluginlib.d.d_2 update = config.getJsonParser().a(request(config.getCheckEntity()));
                if (!config.getUpdateChecker().a(update) || isIgnored(config, update)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Dialog dialog = config.getUpdateDialogCreator().b(update, activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                });
            } catch (Exception e) {
                Log.e("UpdatePlugin", "check update failed", e);
            }
        }).start();
    }

    private static boolean isIgnored(d_2 config, org.lzh.framework.updatepluginlib.d.d_2 update) {
        return !update.a() && config.getPreferences().getInt("ignore_version", 0) == update.f();
    }

    private static String request(a_2 entity) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setRequestMethod(entity.getMethod().name());
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            reply.write(buf, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }
}
