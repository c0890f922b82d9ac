// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.creator;

import java.io.File;

public interface ApkFileCreator {
    File create(String versionName);
}
