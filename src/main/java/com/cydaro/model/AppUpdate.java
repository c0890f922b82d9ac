/*
 * Update-check response whose inherited success flag and data carry a Version. parseUpdate turns
 * it into the update library's Update.
 */
package com.cydaro.model;

import org.lzh.framework.updatepluginlib.model.Update;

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

    public Update parseUpdate(String json)
    {
        // Built from the raw json first. Its fields are overwritten from data only when success is
        // set and data is present; otherwise it is returned as built.
        Update update = new Update(json);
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
