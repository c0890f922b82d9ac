// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UpdateBuilder {

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check(final Activity activity) {
        final UpdateConfig config = UpdateConfig.getConfig();
        config.setContext(activity.getApplicationContext());
        new Thread(() -> {
            try {
                final Update update = config.getJsonParser().parse(request(config.getCheckEntity()));
                if (!config.getUpdateChecker().check(update) || isIgnored(config, update)) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Dialog dialog = config.getUpdateDialogCreator().create(update, activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                });
            } catch (Exception e) {
                Log.e("UpdatePlugin", "check update failed", e);
            }
        }).start();
    }

    private static boolean isIgnored(UpdateConfig config, Update update) {
        return !update.isForced() && config.getPreferences().getInt("ignore_version", 0) == update.getVersionCode();
    }

    private static String request(CheckEntity entity) throws IOException {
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
