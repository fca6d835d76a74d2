/*
 * Passes the first argument, as a string, to the controller's log. This happens only when the
 * context's v flag is true, and the call returns null.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class LogFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            CrashContext ctx = (CrashContext) context;
            if (ctx.v)
            {
                // With no arguments, a null first argument or a non-string value, an exception is
                // thrown here. It goes to handleException and nothing is logged.
                String message = args[0].getAsString();
                ctx.controller().log( message );
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException( e );
        }
        return null;
    }

}
