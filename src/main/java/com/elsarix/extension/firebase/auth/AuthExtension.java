package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The auth extension's entry point, the class the AIR runtime creates.
 */
public class AuthExtension implements FREExtension
{
    @Override
    public void initialize( )
    {
    }


    @Override
    public FREContext createContext( String contextType )
    {
        return new AuthContext();
    }


    @Override
    public void dispose( )
    {
    }

}
