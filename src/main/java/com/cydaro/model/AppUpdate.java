package com.cydaro.model;

import org.lzh.framework.updatepluginlib.d.d_2;

public class AppUpdate extends BaseEntity<AppUpdate.Version>
{

    public static class Version
    {
        public int versionCode;
        public String versionName;
        public String updateContent;
        public String updateUrl;
        public boolean forced;
        public boolean ignore;
    }

    public d_2 parseUpdate(String json)
    {
        d_2 update = new d_2(json);
        if (success && data != null)
        {
            update.setVersionCode(data.versionCode);
            update.setVersionName(data.versionName);
            update.setUpdateContent(data.updateContent);
            update.setUpdateUrl(data.updateUrl);
            update.setForced(data.forced);
            update.setIgnore(data.ignore);
        }
        return update;
    }
}
