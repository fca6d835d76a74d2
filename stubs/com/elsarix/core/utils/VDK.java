// Stand-in for the licence-key check that every com.elsarix context's "vV2" function calls
// (see README). It refuses every key: nothing here can pass the check.
package com.elsarix.core.utils;

import android.app.Activity;

public class VDK
{
    public static boolean v( Activity activity, String key, int v )
    {
        return false;
    }
}
