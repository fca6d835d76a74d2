// Stand-in for the AIR runtime's AndroidActivityWrapper (see README): holds the app's activity
// that the host gives it and the listeners extensions register.
package com.adobe.air;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    public static AndroidActivityWrapper GetAndroidActivityWrapper( )
    {
        return INSTANCE;
    }

    public Activity getActivity( )
    {
        return _activity;
    }

    /**
     * Called by the host when it gives the app's activity.
     */
    public void setActivity( Activity activity )
    {
        _activity = activity;
    }

    public void addActivityResultListener( ActivityResultCallback listener )
    {
        _resultListeners.add( listener );
    }

    public void removeActivityResultListener( ActivityResultCallback listener )
    {
        _resultListeners.remove( listener );
    }

    public void addActivityStateChangeListner( StateChangeCallback listener )
    {
        _stateListeners.add( listener );
    }

    public void removeActivityStateChangeListner( StateChangeCallback listener )
    {
        _stateListeners.remove( listener );
    }

    private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();

    private Activity _activity;
    private final List<ActivityResultCallback> _resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
    private final List<StateChangeCallback> _stateListeners = new CopyOnWriteArrayList<StateChangeCallback>();
}
