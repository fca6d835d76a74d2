package com.elsarix.extension.pushnotifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The push notifications extension's entry point, the class the AIR runtime creates.
 */
public class PushNotificationsExtension implements FREExtension
{
    @Override
    public void initialize( )
    {
    }


    @Override
    public FREContext createContext( String contextType )
    {
        return new PushNotificationsContext();
    }


    @Override
    public void dispose( )
    {
    }

}
