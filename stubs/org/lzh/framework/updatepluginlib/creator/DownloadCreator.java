// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public interface DownloadCreator {
    Callback create(Update update, Activity activity);

    interface Callback {
        void onStart();

        void onProgress(long current, long total);

        void onComplete(File file);

        void onError(String message);
    }
}
