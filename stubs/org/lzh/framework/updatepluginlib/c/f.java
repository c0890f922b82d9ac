// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.c;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.d.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class f {

    public abstract Dialog b(d_2 update, Activity activity);

    public void a(d_2 update) {
        org.lzh.framework.updatepluginlib.d_2.a().getPreferences().edit().putInt("ignore_version", update.f()).apply();
    }

    public void b() {
    }

    public void c(final d_2 update, final Activity activity) {
        final org.lzh.framework.updatepluginlib.d_2 config = org.lzh.framework.updatepluginlib.d_2.a();
        final DownloadCreator.Callback callback = config.getDownloadCreator().create(update, activity);
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(() -> {
            try {
                final File file = config.getFileCreator().a(update.getVersionName());
                HttpURLConnection conn = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                final long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    main.post(() -> callback.onProgress(current, total));
                }
                out.close();
                in.close();
                main.post(() -> {
                    callback.onComplete(file);
                    Dialog dialog = config.getInstallDialogCreator().b(update, file.getAbsolutePath(), activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                });
            } catch (final IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }
}
