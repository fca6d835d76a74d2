package com.elsarix.extension.facebookapi.utils;

import com.elsarix.core.utils.FREUtils;

/**
 * Error reporting for the Facebook extension.
 */
public class Errors
{
    public static void handleException( Exception e )
    {
        FREUtils.handleException( e );
    }

}
