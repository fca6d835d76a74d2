/*
 * Does the same check as the crash extension's VDKFunction, but for the push-notifications
 * context. It passes the key and int from ActionScript to VDK.v and returns the Boolean result. It
 * also stores that result in the context's v flag, and any failure leaves the result false.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;

public class VDKFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        Boolean valid       = false;
        FREObject object    = null;

        try
        {
            String key = args[0].getAsString();
            int v = args[1].getAsInt();
            valid = VDK.v( context.getActivity(), key, v );
        }
        catch (Exception e)
        {
            // validation failed, result stays false
        }
        finally
        {
            try {
                // The cast on the next statement sits in finally, outside any catch, so the
                // context must be a PushNotificationsContext. The flag is written even when
                // creating the return object fails and null is returned.
                object = FREObject.newObject( valid );
            } catch (Exception e) {
            }
            ((PushNotificationsContext) context).v = valid;
        }

        return object;
    }

}
