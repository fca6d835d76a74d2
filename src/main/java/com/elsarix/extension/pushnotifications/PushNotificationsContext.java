package com.elsarix.extension.pushnotifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.pushnotifications.functions.VDKFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the push notifications extension.
 */
public class PushNotificationsContext extends FREContext
{
    /**
     * Stays false until the "vV2" call sets it.
     */
    public boolean v = false;


    @Override
    public void dispose( )
    {
    }


    @Override
    public Map<String, FREFunction> getFunctions( )
    {
        Map<String, FREFunction> f = new HashMap<String, FREFunction>();
        f.put( "vV2", new VDKFunction() );
        return f;
    }

}
