// Stand-in for the AIR runtime's FREContext (see README). The status events a context sends are
// kept in order in statusEvents, where the host reads them.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext
{
    /**
     * { code, level } of each status event, in the order they were sent.
     */
    public final List<String[]> statusEvents = new CopyOnWriteArrayList<String[]>();

    public abstract Map<String, FREFunction> getFunctions( );

    public abstract void dispose( );

    public Activity getActivity( )
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        statusEvents.add( new String[] { code, level } );
    }
}
