/*
 * Reports an update as needed only when the server's version code exceeds the one DeviceInfo
 * reports.
 */
package com.cydaro.update;

import com.cydaro.device.DeviceInfo;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;

public class UpdateNecessityChecker implements UpdateChecker
{

	@Override
	public boolean check(Update info)
	{
		int vc = DeviceInfo.getVersionCode();
		// Equal codes, for example 12 and 12, mean no update.
		return info.getVersionCode() > vc;
	}

}
