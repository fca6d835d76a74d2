/*
 * Calls VDK.v with the activity, a string argument and an int argument. It stores the boolean
 * outcome in the AuthContext's v field, which the other functions check before they act, and
 * returns that outcome to the caller.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.auth.AuthContext;

public class VDKFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        // Starts as false, so any failure below leaves v false in the context.
        Boolean v = false;

        // The finally block writes v into the context even when creating the return object fails,
        // so the context always reflects the latest call.
        try
        {
            try
            {
                String key = args[ 0 ].getAsString();
                int id = args[ 1 ].getAsInt();

                v = VDK.v( context.getActivity(), key, id );
            }
            catch ( Exception e )
            {
                // verification failed, report false
            }

            result = FREObject.newObject( v );
        }
        catch ( Exception e )
        {
            // result stays null
        }
        finally
        {
            ((AuthContext) context).v = v;
        }

        return result;
    }

}
