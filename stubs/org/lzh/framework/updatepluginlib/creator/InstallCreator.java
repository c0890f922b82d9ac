// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class InstallCreator {

    public abstract Dialog create(Update update, String filePath, Activity activity);

    /**
     * Empty here; the library forwards the cancel to its check callback.
     */
    public void sendUserCancel() {
    }

    public void sendToInstall(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpdateConfig.getConfig().getContext().startActivity(intent);
    }
}
