/*
 * Forwards the boolean in the first argument of a native-extension call to the app-events
 * controller to turn automatic app event logging on or off.
 */
package com.elsarix.extension.facebookapi.functions.appevents;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.utils.Errors;

public class SetAutoLogAppEventsEnabledFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            // A wrong context type or a missing argument throws inside the try and reaches
            // Errors.handleException rather than the runtime.
            FacebookAPIContext ctx = (FacebookAPIContext) context;
            if (ctx.isSupported)
            {
                boolean enabled = args[0].getAsBool();
                ctx.controller().appEvents().setAutoLogAppEventsEnabled(enabled);
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
