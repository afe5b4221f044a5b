/*
 * Stand-in for the host app's build flags (…stub.AppConfigs), which are not published. A plain
 * release build: every flag is off (no UAT, no alpha proxy, no platform test, no system log).
 */
package com.huawei.it.xinsheng.stub;

public class AppConfigs {

    public static boolean isUat = false;

    public static boolean isAlpha = false;

    public static boolean isPlatformTest = false;

    public static boolean isSysLog = false;
}
