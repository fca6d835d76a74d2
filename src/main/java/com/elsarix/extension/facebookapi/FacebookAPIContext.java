/*
 * Native context that gives the AS3 layer three functions, each setting one app-events flag, and
 * holds a controller that is built when first asked for.
 */
package com.elsarix.extension.facebookapi;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.facebookapi.controller.FacebookAPIController;
import com.elsarix.extension.facebookapi.functions.appevents.SetAdvertiserIDCollectionEnabledFunction;
import com.elsarix.extension.facebookapi.functions.appevents.SetAutoInitEnabledFunction;
import com.elsarix.extension.facebookapi.functions.appevents.SetAutoLogAppEventsEnabledFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the Facebook extension.
 */
public class FacebookAPIContext extends FREContext
{
    /**
     * The context only exists on Android, where the SDK is supported.
     */
    public boolean isSupported = true;


    /**
     * Functionality controller
     */
    private FacebookAPIController _controller;
    public FacebookAPIController controller( )
    {
        // Built on the first call; every later call returns this same instance.
        if (_controller == null)
        {
            _controller = new FacebookAPIController();
        }
        return _controller;
    }


    @Override
    public void dispose( )
    {
    }


    @Override
    public Map<String, FREFunction> getFunctions( )
    {
        // A new map and new function objects are built on each call; the keys are the names the
        // AS3 side uses.
        Map<String, FREFunction> f = new HashMap<String, FREFunction>();
        // Unlike the other contexts there is no vV2 entry, so these calls take effect without a
        // prior validation step.
        f.put( "setAutoInitEnabled", new SetAutoInitEnabledFunction() );
        f.put( "setAutoLogAppEventsEnabled", new SetAutoLogAppEventsEnabledFunction() );
        f.put( "setAdvertiserIDCollectionEnabled", new SetAdvertiserIDCollectionEnabledFunction() );
        return f;
    }

}
