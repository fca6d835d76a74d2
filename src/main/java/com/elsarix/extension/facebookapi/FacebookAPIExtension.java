package com.elsarix.extension.facebookapi;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The Facebook extension's entry point, the class the AIR runtime creates.
 */
public class FacebookAPIExtension implements FREExtension
{
    @Override
    public void initialize( )
    {
    }


    @Override
    public FREContext createContext( String contextType )
    {
        return new FacebookAPIContext();
    }


    @Override
    public void dispose( )
    {
    }

}
