/*
 * Wraps the Firebase Crash API for the extension's functions. log and report write a trace line
 * first, then call FirebaseCrash and discard anything it throws. forceCrash deliberately ends the
 * app with an exception.
 */
package com.elsarix.extension.firebase.crash.controller;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.google.firebase.crash.FirebaseCrash;

public class CrashController
{
    public static final String TAG = CrashController.class.getSimpleName();

    public CrashController( IExtensionContext context )
    {
        _extContext = context;
    }

    public void forceCrash( )
    {
        FREUtils.log( TAG, "forceCrash()" );

        // The exception is thrown on a new thread, so forceCrash itself returns normally. On
        // Android, an uncaught exception in any thread ends the app by default.
        new Thread( new Runnable()
        {
            @Override
            public void run( )
            {
                throw new RuntimeException( "Testing unhandled exception processing." );
            }

        } ).start();
    }


    public void log( String message )
    {
        FREUtils.log( TAG, "log( %s )", message );

        // Any Throwable from FirebaseCrash is swallowed, so a failure never reaches the AIR
        // caller.
        try
        {
            FirebaseCrash.log( message );
        }
        catch (Throwable e)
        {
        }
    }

    public void report( Throwable e )
    {
        // A Throwable with a null message is logged as an empty string.
        FREUtils.log( TAG, "report( %s )", e.getMessage() == null ? "" : e.getMessage() );

        try
        {
            FirebaseCrash.report( e );
        }
        catch (Throwable ignored)
        {
        }
    }




    //
    // PRIVATE
    //

    private IExtensionContext   _extContext;

}
