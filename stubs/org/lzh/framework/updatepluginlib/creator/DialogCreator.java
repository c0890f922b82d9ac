// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class DialogCreator {

    public abstract Dialog create(Update update, Activity activity);

    public void sendUserIgnore(Update update) {
        UpdateConfig.getConfig().getPreferences().edit().putInt("ignore_version", update.getVersionCode()).apply();
    }

    /**
     * Empty in this stub, while the library passes the cancel on to its check callback.
     */
    public void sendUserCancel() {
    }

    public void sendDownloadRequest(final Update update, final Activity activity) {
        final UpdateConfig config = UpdateConfig.getConfig();
        final DownloadCreator.Callback callback = config.getDownloadCreator().create(update, activity);
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(() -> {
            try {
                final File file = config.getFileCreator().create(update.getVersionName());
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
                    Dialog dialog = config.getInstallDialogCreator().create(update, file.getAbsolutePath(), activity);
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
