/*
 * Receives a boolean from the AIR side as the first argument and forwards it to the app-events
 * controller to switch advertiser ID collection on or off.
 */
package com.elsarix.extension.facebookapi.functions.appevents;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.facebookapi.FacebookAPIContext;
import com.elsarix.extension.facebookapi.utils.Errors;

public class SetAdvertiserIDCollectionEnabledFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            FacebookAPIContext ctx = (FacebookAPIContext) context;
            // Unsupported contexts skip the call; an empty args array or a failed conversion
            // throws into the catch below.
            if (ctx.isSupported)
            {
                boolean enabled = args[0].getAsBool();
                ctx.controller().appEvents().setAdvertiserIDCollectionEnabled(enabled);
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
