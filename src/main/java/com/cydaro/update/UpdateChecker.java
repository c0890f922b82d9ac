/*
 * Registers the app's update pipeline on the library's global UpdateConfig. It sets a POST to the
 * version endpoint with the common parameters, plus the custom JSON parser, the version-code
 * check, the APK file location and the three dialog creators.
 */
package com.cydaro.update;

import com.cydaro.config.ApiConfig;
import com.cydaro.model.AppUpdate;
import com.cydaro.network.CommonParams;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.HttpMethod;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateChecker
{

	/**
	 * Built once, when the class loads, from the configured base URL.
	 */
	private static String versionUrl = ApiConfig.getBaseUrl() + "open/version/getVersion";

	/**
	 * 检查更新
	 */
	public static void checkUpdate()
	{
		UpdateConfig.getConfig().checkEntity(new CheckEntity().setMethod(HttpMethod.POST).setUrl(versionUrl).setParams(CommonParams.commonParams()))
				.fileCreator(new UpdateFileProvider()).updateDialogCreator(new UpdateDialogCreator())
				.installDialogCreator(new InstallDialogCreator()).downloadDialogCreator(new DownloadDialogCreator()).updateChecker(new UpdateNecessityChecker()).jsonParser(new UpdateParser()
		{

			@Override
			public Update parse(String json)
			{
				//自定义json解析器
				Update update;
				// If Gson or parseUpdate throws, this falls back to building an Update directly
				// from the raw JSON, so a malformed response still yields an Update.
				try
				{
					AppUpdate au = new com.google.gson.Gson().fromJson(json, AppUpdate.class);
					update = au.parseUpdate(json);
				}
				catch (Exception e)
				{
					update = new Update(json);
				}
				return update;
			}
		});
	}
}
