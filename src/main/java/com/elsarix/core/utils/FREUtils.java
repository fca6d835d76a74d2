package com.elsarix.core.utils;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;

/**
 * Logging and error reporting shared by the extensions.
 */
public class FREUtils
{
    public static final String TAG = "FREUtils";

    /**
     * Event sent to the AS3 layer when a function fails; the level is the error's message.
     */
    public static final String ERROR_EVENT = "error";


    public static void log( String tag, String format, Object... args )
    {
        Log.d( tag, String.format( format, args ) );
    }


    public static void handleException( Exception e )
    {
        Log.e( TAG, String.valueOf( e.getMessage() ), e );
    }


    /**
     * Logs the error and tells the AS3 layer through a status event.
     */
    public static void handleException( FREContext context, Exception e )
    {
        handleException( e );
        try
        {
            context.dispatchStatusEventAsync( ERROR_EVENT, String.valueOf( e.getMessage() ) );
        }
        catch (Exception ignored)
        {
        }
    }


    /**
     * The strings of an AS3 Array, in order.
     */
    public static String[] GetObjectAsArrayOfStrings( FREArray array ) throws Exception
    {
        String[] strings = new String[(int) array.getLength()];
        for (int i = 0; i < strings.length; i++)
        {
            strings[i] = array.getObjectAt( i ).getAsString();
        }
        return strings;
    }
}
