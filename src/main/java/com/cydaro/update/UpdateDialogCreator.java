/*
 * Builds the new-version prompt with the material-design Dialog, titled and filled with the
 * update's content text. The accept button always starts the download through sendDownloadRequest.
 * Ignore and cancel buttons are added only when the update permits them, so a forced update offers
 * accept alone.
 */
package com.cydaro.update;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.Update;

public class UpdateDialogCreator extends DialogCreator
{

	@Override
	public android.app.Dialog create(final Update info, Activity activity)
	{
		return createUpdateDialog(info, activity);
	}

	public Dialog createUpdateDialog(final Update info, final Activity activity)
	{
		if (activity == null || activity.isFinishing())
		{
			Log.e("DialogCreator--->", "Activity was recycled or finished,dialog shown failed!");
			return null;
		}
		String desc = info.getUpdateContent();
		Dialog updateDialog = new Dialog(activity, "有新版本啦", desc);
		// Both optional buttons are cleared first, and the branches below re-enable them.
		updateDialog.setIgnoreButtonText(null);
		updateDialog.setCancelButtonText(null);
		updateDialog.setAcceptButtonText("更新");
		// Ignore appears only for an ignorable, non-forced update; for example, ignore true with
		// forced true gives no ignore button.
		if (info.isIgnore() && !info.isForced())
		{
			updateDialog.setIgnoreButtonText("忽略此版本");
			updateDialog.setOnIgnoreButtonClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					sendUserIgnore(info);
				}
			});
		}

		if (!info.isForced())
		{
			updateDialog.setCancelButtonText("取消");
			updateDialog.setOnCancelButtonClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					sendUserCancel();
				}
			});
		}
		updateDialog.setOnAcceptButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendDownloadRequest(info, activity);
			}
		});
		// The back key cannot dismiss the prompt.
		updateDialog.setCancelable(false);
		return updateDialog;
	}

}
