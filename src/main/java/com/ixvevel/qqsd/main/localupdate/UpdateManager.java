/*
 * Holds a section string and the server version as public fields.
 */
package com.ixvevel.qqsd.main.localupdate;

public class UpdateManager {
    public String section;
    // 服务器版本号
    public String serverVersion;
}
