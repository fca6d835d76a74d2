/*
 * Runs one extension inside a Robolectric activity as a JUnit test, driven by system properties.
 * The activity is handed to AndroidActivityWrapper before the extension is loaded, so context code
 * that asks for it finds it. For each call, toFRE turns the JSON arguments into FREObjects by
 * recursion. The named function is then looked up and called, the main looper is drained, and the
 * status events gathered since the previous call are printed under it. The context is disposed
 * before the extension.
 */
import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Iterator;

/**
 * Does what the AIR runtime does with an extension, and no more: gives the app's activity to
 * AndroidActivityWrapper, loads the extension class named by -Dextension, creates its context,
 * calls each function of -Dcalls (a JSON array of [functionName, arg...]) and prints each
 * return value and status event, then disposes.
 */
@RunWith( RobolectricTestRunner.class )
public class Host
{
    @Test
    public void run( ) throws Exception
    {
        // setup() drives the activity through its lifecycle up to resumed, so it is live when the
        // extension runs.
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( activity );

        // Needs an accessible no-argument constructor; an unset property or unknown class throws
        // here and ends the test.
        FREExtension extension = (FREExtension) Class.forName( System.getProperty( "extension" ) )
                .getDeclaredConstructor().newInstance();
        extension.initialize();
        // The context type is passed as an empty string; every createContext in this code ignores
        // it.
        FREContext context = extension.createContext( "" );

        JSONArray calls = new JSONArray( System.getProperty( "calls" ) );
        // Index of the first status event not yet printed, kept across calls so each event is
        // printed once, under the call after which it appeared.
        int printed = 0;
        for (int i = 0; i < calls.length(); i++)
        {
            JSONArray call = calls.getJSONArray( i );
            // Element 0 is the function name, so ["f", 1, "a"] gets two arguments and ["f"] gets
            // an empty array.
            FREObject[] args = new FREObject[call.length() - 1];
            for (int a = 0; a < args.length; a++)
            {
                args[a] = toFRE( call.get( a + 1 ) );
            }
            // An unknown function name makes get return null, and the call then throws
            // NullPointerException.
            FREObject result = context.getFunctions().get( call.getString( 0 ) ).call( context, args );
            // Runs the tasks posted to the main looper, so work a function handed to the main
            // thread finishes before printing.
            ShadowLooper.idleMainLooper();
            System.out.println( call.getString( 0 ) + " -> " + result );
            for (; printed < context.statusEvents.size(); printed++)
            {
                String[] event = context.statusEvents.get( printed );
                System.out.println( "  event " + event[0] + " : " + event[1] );
            }
        }
        context.dispose();
        extension.dispose();
    }

    private static FREObject toFRE( Object json ) throws Exception
    {
        if (json == JSONObject.NULL) return null;
        if (json instanceof String) return FREObject.newObject( (String) json );
        if (json instanceof Boolean) return FREObject.newObject( (Boolean) json );
        // Integer is tested before Number, so 3 stays an int while 3.5 or a Long falls through to
        // a double.
        if (json instanceof Integer) return FREObject.newObject( (Integer) json );
        if (json instanceof Number) return FREObject.newObject( ((Number) json).doubleValue() );
        if (json instanceof JSONArray)
        {
            JSONArray items = (JSONArray) json;
            FREArray array = FREArray.newArray( items.length() );
            for (int i = 0; i < items.length(); i++)
            {
                array.setObjectAt( i, toFRE( items.get( i ) ) );
            }
            return array;
        }
        // Any other value is taken to be a JSONObject; its fields become properties of a new AS3
        // Object.
        JSONObject fields = (JSONObject) json;
        FREObject object = FREObject.newObject( "Object", null );
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            object.setProperty( key, toFRE( fields.get( key ) ) );
        }
        return object;
    }
}
