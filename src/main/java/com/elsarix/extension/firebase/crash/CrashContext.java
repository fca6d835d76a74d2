/*
 * Exposes the crash-reporting extension's functions to ActionScript through an AIR native context.
 * It registers itself with the AIR activity wrapper when constructed, and dispose removes those
 * registrations. It builds one CrashController lazily and hands it to the function classes. The
 * public flag v starts false and is written by the "vV2" function; log, report and forceCrash do
 * nothing until v is true. Status events are sent asynchronously, and a failed send is retried on
 * the main looper.
 */
package com.elsarix.extension.firebase.crash;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.crash.controller.CrashController;
import com.elsarix.extension.firebase.crash.functions.ForceCrashFunction;
import com.elsarix.extension.firebase.crash.functions.ImplementationFunction;
import com.elsarix.extension.firebase.crash.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.crash.functions.LogFunction;
import com.elsarix.extension.firebase.crash.functions.ReportFunction;
import com.elsarix.extension.firebase.crash.functions.VDKFunction;
import com.elsarix.extension.firebase.crash.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class CrashContext
        extends FREContext
        implements ActivityResultCallback, StateChangeCallback, IExtensionContext
{
    public static final String TAG = CrashContext.class.getSimpleName();


    /**
     * Returned to ActionScript by the "implementation" function; VERSION is returned by the
     * "version" function.
     */
    public static final String      IMPLEMENTATION      = "Android";
    public static final String      VERSION             = "1.0";

    /**
     * Overwritten on every "vV2" call, including calls that fail. A later failing call therefore
     * turns gated functions off again.
     */
    public              boolean     v                   = false;


    /**
     * Constructor
     */
    public CrashContext( )
    {
        // These registrations are undone only in dispose, so the wrapper keeps a reference to this
        // context until dispose runs.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    /**
     * Functionality controller
     */
    private CrashController _controller;
    public CrashController controller( )
    {
        // Created on the first call and reused after that, so every function shares one
        // controller.
        if (_controller == null)
        {
            _controller = new CrashController( this );
        }
        return _controller;
    }


    /**
     * Dispatch an event to the AS3 layer.
     * <p>
     * If dispatching fails, it is retried on the main looper after a delay.
     *
     * @param code  The event code
     * @param level The event description
     */
    @Override
    public void dispatchEvent( final String code, final String level )
    {
        try
        {
            dispatchStatusEventAsync( code, level );
        }
        catch (Exception e)
        {
            // The retry runs on the main thread after 500 ms and goes through the static
            // CrashExtension.context, not this instance. It reaches whatever that field holds when
            // the retry runs.
            new Handler( Looper.getMainLooper() )
                    .postDelayed( new Runnable()
                    {
                        @Override
                        public void run( )
                        {
                            CrashExtension.context.dispatchEvent( code, level );
                        }
                    }, 500 );
        }
    }


    @Override
    public void dispose( )
    {
        // The null check makes a second dispose call do nothing, because the first call clears
        // _aaw.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions( )
    {
        // A new map is built on each call. Its keys are the names ActionScript uses to call each
        // function.
        Map<String, FREFunction> f = new HashMap<String, FREFunction>();
        f.put( "isSupported", new IsSupportedFunction() );
        f.put( "version", new VersionFunction() );
        f.put( "implementation", new ImplementationFunction() );
        // Its result is stored in v, which gates log, report and forceCrash.
        f.put( "vV2", new VDKFunction() );

        f.put( "log", new LogFunction() );
        f.put( "report", new ReportFunction() );
        f.put( "forceCrash", new ForceCrashFunction() );

        return f;
    }


    //
    //  STATE CHANGE
    //

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
    }

    /**
     * These callbacks, and onActivityResult, are required by the listener interfaces registered in
     * the constructor; they have no body.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
    }


    //
    //	ACTIVITY RESULT
    //

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {
    }


    /**
     * Set in the constructor and cleared in dispose.
     */
    private AndroidActivityWrapper _aaw;


} // CrashContext
