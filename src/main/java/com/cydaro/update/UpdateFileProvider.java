/*
 * Chooses where the downloaded APK is stored, preferring nbb/update on mounted external storage
 * and otherwise using the app's cache directory.
 */
package com.cydaro.update;

import android.os.Environment;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.creator.ApkFileCreator;

import java.io.File;

public class UpdateFileProvider implements ApkFileCreator
{

	@Override
	public File create(String newVersion)
	{
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "nbb/update");
		// Falls back when storage is unmounted, or when the folder is missing and cannot be
		// created.
		if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs()))
		{
			cacheDir = UpdateConfig.getConfig().getContext().getCacheDir();
		}
		// For newVersion "2.1.0", this gives the file update_v_2.1.0.
		return new File(cacheDir, "update_v_" + newVersion);
	}

}
