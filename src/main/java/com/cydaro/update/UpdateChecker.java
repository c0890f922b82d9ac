package com.cydaro.update;

import com.cydaro.config.ApiConfig;
import com.cydaro.model.AppUpdate;
import com.cydaro.network.CommonParams;

public class UpdateChecker
{

	private static String versionUrl = ApiConfig.getBaseUrl() + "open/version/getVersion";

	/**
	 * 检查更新
	 */
	public static void checkUpdate()
	{
		org.lzh.framework.updatepluginlib.d_2.a().a(new org.lzh.framework.updatepluginlib.d.a_2().a(org.lzh.framework.updatepluginlib.d.c_2.POST).a(versionUrl).a(CommonParams.commonParams()))
				.a(new UpdateFileProvider()).a(new UpdateDialogCreator())
				.a(new InstallDialogCreator()).a(new DownloadDialogCreator()).a(new UpdateNecessityChecker()).a(new org.lzh.framework.updatepluginlib.d.f()
		{

			@Override
			public org.lzh.framework.updatepluginlib.d.d_2 a(String json)
			{
				//自定义json解析器
				org.lzh.framework.updatepluginlib.d.d_2 update;
				try
				{
					AppUpdate au = new com.google.gson.Gson().fromJson(json, AppUpdate.class);
					update = au.parseUpdate(json);
				}
				catch (Exception e)
				{
					update = new org.lzh.framework.updatepluginlib.d.d_2(json);
				}
				return update;
			}
		});
	}
}
