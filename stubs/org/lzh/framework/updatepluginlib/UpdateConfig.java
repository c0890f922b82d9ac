// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib;

import android.content.Context;
import android.content.SharedPreferences;

import org.lzh.framework.updatepluginlib.creator.ApkFileCreator;
import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.creator.DownloadCreator;
import org.lzh.framework.updatepluginlib.creator.InstallCreator;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();

    private Context context;
    private CheckEntity checkEntity;
    private ApkFileCreator fileCreator;
    private DialogCreator updateDialogCreator;
    private InstallCreator installDialogCreator;
    private DownloadCreator downloadCreator;
    private UpdateChecker updateChecker;
    private UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig fileCreator(ApkFileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    public UpdateConfig updateDialogCreator(DialogCreator updateDialogCreator) {
        this.updateDialogCreator = updateDialogCreator;
        return this;
    }

    public UpdateConfig installDialogCreator(InstallCreator installDialogCreator) {
        this.installDialogCreator = installDialogCreator;
        return this;
    }

    public UpdateConfig downloadDialogCreator(DownloadCreator downloadCreator) {
        this.downloadCreator = downloadCreator;
        return this;
    }

    public UpdateConfig updateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    CheckEntity getCheckEntity() {
        return checkEntity;
    }

    public ApkFileCreator getFileCreator() {
        return fileCreator;
    }

    DialogCreator getUpdateDialogCreator() {
        return updateDialogCreator;
    }

    public InstallCreator getInstallDialogCreator() {
        return installDialogCreator;
    }

    public DownloadCreator getDownloadCreator() {
        return downloadCreator;
    }

    UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    UpdateParser getJsonParser() {
        return jsonParser;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("update_plugin", Context.MODE_PRIVATE);
    }
}
