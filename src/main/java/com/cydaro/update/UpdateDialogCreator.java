package com.cydaro.update;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.gc.materialdesign.b.a_2;

import org.lzh.framework.updatepluginlib.c.f;
import org.lzh.framework.updatepluginlib.d.d_2;

public class UpdateDialogCreator extends f
{

	@Override
	public Dialog b(final d_2 info, Activity activity)
	{
		return createUpdateDialog(info, activity);
	}

	public a_2 createUpdateDialog(final d_2 info, final Activity activity)
	{
		if (activity == null || activity.isFinishing())
		{
			Log.e("DialogCreator--->", "Activity was recycled or finished,dialog shown failed!");
			return null;
		}
		String desc = info.c();
		a_2 updateDialog = new a_2(activity, "有新版本啦", desc);
		updateDialog.c((String) null);
		updateDialog.a((String) null);
		updateDialog.b("更新");
		if (info.b() && !info.a())
		{
			updateDialog.c("忽略此版本");
			updateDialog.c(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					a(info);
				}
			});
		}

		if (!info.a())
		{
			updateDialog.a("取消");
			updateDialog.b(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					b();
				}
			});
		}
		updateDialog.a(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				c(info, activity);
			}
		});
		updateDialog.setCancelable(false);
		return updateDialog;
	}

}
