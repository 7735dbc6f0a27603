/*
 * Plain serializable holder of an H5 package's business type, version and URL.
 */
package com.na517.publiccomponent.fileCompont.model;

import java.io.Serializable;

public class H5PackageManageInfo implements Serializable {
    public int busiType;//业务类型
    public String h5VersionNumber;//版本号
    public int versionType;//版本类型
    public String packageUrl;//地址
}
