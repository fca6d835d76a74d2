/*
 * Checks that values written through one PersistentState got from the application context can be
 * read through another got later, and that keys never written read as false or the empty string.
 * getState is called anew for each write and for the read, so the values must outlive the instance
 * that wrote them.
 */
package com.elsarix.extension.notifications.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class PersistentStateTest
{
    @Test
    public void keepsValuesAndReadsUnsetKeysAsEmpty( )
    {
        Context context = RuntimeEnvironment.getApplication();
        PersistentState.getState( context ).putBoolean( PersistentState.SENT_TOKEN_TO_SERVER, true );
        PersistentState.getState( context ).putString( PersistentState.TOKEN, "abc" );

        PersistentState state = PersistentState.getState( context );
        assertTrue( state.getBoolean( PersistentState.SENT_TOKEN_TO_SERVER ) );
        assertEquals( "abc", state.getString( PersistentState.TOKEN ) );
        // APPLICATION_ACTIVE and SERVICE_ID are never written here, so they show the defaults for
        // unset keys.
        assertFalse( state.getBoolean( PersistentState.APPLICATION_ACTIVE ) );
        assertEquals( "", state.getString( PersistentState.SERVICE_ID ) );
    }
}
