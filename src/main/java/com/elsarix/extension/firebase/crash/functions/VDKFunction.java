/*
 * Checks a string key and an int from ActionScript with VDK.v against the current activity. It
 * returns the Boolean result and stores it in the context's v flag. Any failure in reading the
 * arguments or in checking them leaves the result false.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.crash.CrashContext;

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
                // The finally block runs on both paths, so v is always overwritten. For example,
                // if v was true and the call has one argument, args[1] throws and v becomes false.
                // If newObject fails, null is returned but v is still set.
                object = FREObject.newObject( valid );
            } catch (Exception e) {
            }
            ((CrashContext) context).v = valid;
        }

        return object;

    }

}
