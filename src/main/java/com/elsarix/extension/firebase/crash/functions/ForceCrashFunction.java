/*
 * Lets ActionScript crash the app on purpose to test crash reporting. It does so only when the
 * context's v flag is true, and it always returns null.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class ForceCrashFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            CrashContext ctx = (CrashContext) context;
            if (ctx.v)
            {
                ctx.controller().forceCrash();
            }
        }
        catch (Exception e)
        {
            // A failed cast or any other exception is passed to FREUtils.handleException instead
            // of reaching AIR.
            FREUtils.handleException( e );
        }
        return null;
    }

}
