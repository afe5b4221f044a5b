/*
 * Stand-in for the host's single-sign-on utility (…mjet.utility.Commons), a sign-in service that
 * is not published and is not rebuilt here: nobody is signed in, so there is no SSO cookie.
 */
package com.huawei.mjet.utility;

import android.content.Context;

public class Commons {

    public static String getSSOCookie(Context context) {
        return "";
    }
}
