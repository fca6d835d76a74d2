package com.elsarix.extension.firebase.crash;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The crash extension's entry point, the class the AIR runtime creates.
 */
public class CrashExtension implements FREExtension
{
    /**
     * The context last created; CrashContext retries failed event dispatches through it.
     */
    public static CrashContext context;


    @Override
    public void initialize( )
    {
    }


    @Override
    public FREContext createContext( String contextType )
    {
        context = new CrashContext();
        return context;
    }


    @Override
    public void dispose( )
    {
    }

}
