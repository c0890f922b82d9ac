package com.cydaro.update;

import android.os.Environment;

import org.lzh.framework.updatepluginlib.c.a_2;
import org.lzh.framework.updatepluginlib.d_2;

import java.io.File;

public class UpdateFileProvider implements a_2
{

	@Override
	public File a(String newVersion)
	{
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "nbb/update");
		if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs()))
		{
			cacheDir = d_2.a().b().getCacheDir();
		}
		return new File(cacheDir, "update_v_" + newVersion);
	}

}
