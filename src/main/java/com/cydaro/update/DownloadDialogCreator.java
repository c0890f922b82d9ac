/*
 * Gives the update plugin a download callback backed by a horizontal ProgressDialog that cannot be
 * cancelled. onStart shows it, onProgress sets a percentage from 0 to 100, and onComplete or
 * onError dismisses it. onError also logs the message.
 */
package com.cydaro.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import org.lzh.framework.updatepluginlib.creator.DownloadCreator;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public class DownloadDialogCreator implements DownloadCreator
{

    @Override
    public Callback create(Update info, final Activity activity)
    {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        return new Callback()
        {

            @Override
            public void onStart()
            {
                // Showing a dialog on a missing or finishing Activity would fail, so in that case
                // only an error is logged.
                if (activity == null || activity.isFinishing())
                {
                    Log.e("DownDialogCreator--->", "show download dialog failed:activity was recycled or finished");
                    return;
                }
                progressDialog.show();
            }

            @Override
            public void onProgress(long current, long total)
            {
                // A total of zero or less leaves the bar where it is and avoids dividing by zero.
                // Example: 3,500,000 of 7,000,000 bytes gives 50.
                if (total > 0)
                {
                    progressDialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onComplete(File file)
            {
                progressDialog.dismiss();
            }

            @Override
            public void onError(String message)
            {
                progressDialog.dismiss();
                Log.e("DownDialogCreator--->", "download failed:" + message);
            }
        };
    }

}
