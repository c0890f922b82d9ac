package com.cydaro.update;

import com.cydaro.device.DeviceInfo;

import org.lzh.framework.updatepluginlib.d.d_2;
import org.lzh.framework.updatepluginlib.d.e;

public class UpdateNecessityChecker implements e
{

	@Override
	public boolean a(d_2 info)
	{
		int vc = DeviceInfo.getVersionCode();
		return info.f() > vc;
	}

}
