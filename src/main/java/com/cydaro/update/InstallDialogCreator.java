package com.cydaro.update;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.gc.materialdesign.b.a_2;

import org.lzh.framework.updatepluginlib.c.i;
import org.lzh.framework.updatepluginlib.d.d_2;

public class InstallDialogCreator extends i
{

	@Override
	public Dialog b(final d_2 info, final String filePath, Activity activity)
	{
		return createInstallDialog(info, filePath, activity);
	}

	public a_2 createInstallDialog(d_2 info, String filePath, Activity activity)
	{
		if (activity == null || activity.isFinishing())
		{
			Log.e("DownDialogCreator--->", "show install dialog failed:activity was recycled or finished");
			return null;
		}
		a_2 installDialog = new a_2(activity, null, "是否现在安装?");
		installDialog.a((String) null);
		if (!info.a())
		{
			installDialog.a("取消");
			installDialog.b(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					b();
				}
			});
		}
		installDialog.a(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				a(filePath);
			}
		});
		installDialog.setCancelable(false);
		installDialog.setCanceledOnTouchOutside(false);
		return installDialog;
	}

}
