/*
 * Needs RootApplication.onCreate to have run first, since before then its static context is null.
 */
package com.pribevel.rootapp.util;

import com.pribevel.rootapp.R;
import com.pribevel.rootapp.RootApplication;

public class PublicUtil {

    public static String getAppName() {
        return RootApplication.context.getString(R.string.app_name);
    }
}
