/*
 * Takes a boolean from the first argument of a native-extension call and passes it to the
 * app-events controller's auto-init setting.
 */
package com.elsarix.extension.facebookapi.functions.appevents;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.utils.Errors;

public class SetAutoInitEnabledFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            FacebookAPIContext ctx = (FacebookAPIContext) context;
            if (ctx.isSupported)
            {
                boolean enabled = args[0].getAsBool();
                ctx.controller().appEvents().setAutoInitEnabled(enabled);
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        // Nothing is ever assigned to result, so the caller always receives null, whether the
        // setting was applied, skipped or failed.
        return result;
    }
}
