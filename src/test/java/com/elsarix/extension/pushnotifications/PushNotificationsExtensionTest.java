/*
 * Starts the push notifications extension through TestHost and checks only that vV2 answers false
 * for any key and leaves v false on the new context.
 */
package com.elsarix.extension.pushnotifications;

import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class PushNotificationsExtensionTest
{
    @Test
    public void licenceCheckRefusesAKey( ) throws Exception
    {
        PushNotificationsContext ctx = start( new PushNotificationsExtension() );
        assertFalse( call( ctx, "vV2", "any-key", 1 ).getAsBool() );
        assertFalse( ctx.v );
    }
}
