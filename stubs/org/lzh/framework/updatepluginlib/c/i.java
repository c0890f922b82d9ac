// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.c;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.lzh.framework.updatepluginlib.d.d_2;

import java.io.File;

public abstract class i {

    public abstract Dialog b(d_2 update, String filePath, Activity activity);

    public void b() {
    }

    public void a(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        org.lzh.framework.updatepluginlib.d_2.a().b().startActivity(intent);
    }
}
