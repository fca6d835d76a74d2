package com.elsarix.test;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the AIR runtime for the tests: starts an extension with an app activity and calls its
 * context's functions by name.
 */
public final class TestHost
{
    public static Activity activity;

    @SuppressWarnings( "unchecked" )
    public static <T extends FREContext> T start( FREExtension extension )
    {
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( activity );
        extension.initialize();
        return (T) extension.createContext( "" );
    }

    /**
     * Calls the function registered under name with the arguments turned into FREObjects
     * (String, Integer, Double, Boolean, null or an FREObject), then runs what it posted.
     */
    public static FREObject call( FREContext context, String name, Object... args ) throws Exception
    {
        FREObject[] fre = new FREObject[args.length];
        for (int i = 0; i < args.length; i++)
        {
            fre[i] = fre( args[i] );
        }
        FREObject result = context.getFunctions().get( name ).call( context, fre );
        ShadowLooper.idleMainLooper();
        return result;
    }

    public static FREObject fre( Object value ) throws Exception
    {
        if (value == null || value instanceof FREObject) return (FREObject) value;
        if (value instanceof String) return FREObject.newObject( (String) value );
        if (value instanceof Boolean) return FREObject.newObject( (Boolean) value );
        if (value instanceof Integer) return FREObject.newObject( (Integer) value );
        return FREObject.newObject( ((Number) value).doubleValue() );
    }

    public static FREArray array( Object... items ) throws Exception
    {
        FREArray array = FREArray.newArray( items.length );
        for (int i = 0; i < items.length; i++)
        {
            array.setObjectAt( i, fre( items[i] ) );
        }
        return array;
    }

    /**
     * An AS3 object from name, value pairs.
     */
    public static FREObject object( Object... pairs ) throws Exception
    {
        FREObject object = FREObject.newObject( "Object", null );
        for (int i = 0; i < pairs.length; i += 2)
        {
            object.setProperty( (String) pairs[i], fre( pairs[i + 1] ) );
        }
        return object;
    }

    /**
     * The codes of the status events the context has sent, in order.
     */
    public static List<String> events( FREContext context )
    {
        List<String> codes = new ArrayList<String>();
        for (String[] event : context.statusEvents)
        {
            codes.add( event[0] );
        }
        return codes;
    }
}
