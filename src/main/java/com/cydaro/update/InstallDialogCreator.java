/*
 * Builds the install-confirmation dialog for a file path the update library supplies, using the
 * material-design Dialog widget. create delegates to createInstallDialog. That method wires the
 * accept button to sendToInstall with the path, and adds a cancel button calling sendUserCancel
 * only for non-forced updates.
 */
package com.cydaro.update;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

import org.lzh.framework.updatepluginlib.creator.InstallCreator;
import org.lzh.framework.updatepluginlib.model.Update;

public class InstallDialogCreator extends InstallCreator
{

	@Override
	public android.app.Dialog create(final Update info, final String filePath, Activity activity)
	{
		return createInstallDialog(info, filePath, activity);
	}

	public Dialog createInstallDialog(Update info, String filePath, Activity activity)
	{
		// Returns null rather than building a dialog on an absent or finishing activity, so
		// callers get no dialog in that case.
		if (activity == null || activity.isFinishing())
		{
			Log.e("DownDialogCreator--->", "show install dialog failed:activity was recycled or finished");
			return null;
		}
		Dialog installDialog = new Dialog(activity, null, "是否现在安装?");
		// Clears the cancel button first so a forced update shows only the accept button.
		installDialog.setCancelButtonText(null);
		if (!info.isForced())
		{
			installDialog.setCancelButtonText("取消");
			installDialog.setOnCancelButtonClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					sendUserCancel();
				}
			});
		}
		installDialog.setOnAcceptButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendToInstall(filePath);
			}
		});
		// Neither the back key nor an outside touch can dismiss it, so the user must press a
		// button.
		installDialog.setCancelable(false);
		installDialog.setCanceledOnTouchOutside(false);
		return installDialog;
	}

}
