// Stand-in for the UpdatePlugin library (org.lzh.framework.updatepluginlib): only what Cydaro calls.
package org.lzh.framework.updatepluginlib.c;

import java.io.File;

public interface a_2 {
    File a(String versionName);
}
