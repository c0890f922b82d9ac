// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib;

import android.content.Context;
import android.content.SharedPreferences;

import org.lzh.framework.updatepluginlib.c.DownloadCreator;
import org.lzh.framework.updatepluginlib.c.f;
import org.lzh.framework.updatepluginlib.c.i;
import org.lzh.framework.updatepluginlib.d.a_2;
import org.lzh.framework.updatepluginlib.d.e;

public class d_2 {
    private static final d_2 config = new d_2();

    private Context context;
    private a_2 checkEntity;
    private org.lzh.framework.updatepluginlib.c.a_2 fileCreator;
    private f updateDialogCreator;
    private i installDialogCreator;
    private DownloadCreator downloadCreator;
    private e updateChecker;
    private org.lzh.framework.updatepluginlib.d.f jsonParser;

    public static d_2 a() {
        return config;
    }

    public Context b() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public d_2 a(a_2 checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public d_2 a(org.lzh.framework.updatepluginlib.c.a_2 fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    public d_2 a(f updateDialogCreator) {
        this.updateDialogCreator = updateDialogCreator;
        return this;
    }

    public d_2 a(i installDialogCreator) {
        this.installDialogCreator = installDialogCreator;
        return this;
    }

    public d_2 a(DownloadCreator downloadCreator) {
        this.downloadCreator = downloadCreator;
        return this;
    }

    public d_2 a(e updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public d_2 a(org.lzh.framework.updatepluginlib.d.f jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    a_2 getCheckEntity() {
        return checkEntity;
    }

    public org.lzh.framework.updatepluginlib.c.a_2 getFileCreator() {
        return fileCreator;
    }

    f getUpdateDialogCreator() {
        return updateDialogCreator;
    }

    public i getInstallDialogCreator() {
        return installDialogCreator;
    }

    public DownloadCreator getDownloadCreator() {
        return downloadCreator;
    }

    e getUpdateChecker() {
        return updateChecker;
    }

    org.lzh.framework.updatepluginlib.d.f getJsonParser() {
        return jsonParser;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("update_plugin", Context.MODE_PRIVATE);
    }
}
