/*
 * Robolectric tests that drive the Facebook API extension through TestHost. They judge which SDK
 * settings were applied only from the lines that ShadowLog captured under FacebookSdk.TAG. One
 * test sets three flags to true and then to false. The other calls each setter with no argument.
 */
package com.elsarix.extension.facebookapi;

import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsarix.core.utils.FREUtils;
import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class FacebookAPIExtensionTest
{
    private FacebookAPIContext ctx;

    @Before
    public void setUp( )
    {
        // Each test starts a new extension instance through TestHost.start.
        ctx = start( new FacebookAPIExtension() );
    }

    private List<String> settings( )
    {
        // Collects only the message text of lines logged under FacebookSdk.TAG, in the order
        // ShadowLog recorded them.
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( FacebookSdk.TAG ))
        {
            lines.add( item.msg );
        }
        return lines;
    }

    @Test
    public void settersReachTheSdkSettings( ) throws Exception
    {
        for (boolean enabled : new boolean[] { true, false })
        {
            call( ctx, "setAutoInitEnabled", enabled );
            call( ctx, "setAutoLogAppEventsEnabled", enabled );
            call( ctx, "setAdvertiserIDCollectionEnabled", enabled );
        }

        // Six lines in call order: the three setters with true, then the three with false, each
        // written as name=value.
        assertEquals( List.of(
                "autoInitEnabled=true", "autoLogAppEventsEnabled=true", "advertiserIDCollectionEnabled=true",
                "autoInitEnabled=false", "autoLogAppEventsEnabled=false", "advertiserIDCollectionEnabled=false" ),
                settings() );
    }

    @Test
    public void aMissingArgumentIsReportedAndChangesNothing( ) throws Exception
    {
        // Each setter is called without its boolean argument. The test expects nothing applied and
        // one ArrayIndexOutOfBoundsException per call logged under FREUtils.TAG, three in all.
        call( ctx, "setAutoInitEnabled" );
        call( ctx, "setAutoLogAppEventsEnabled" );
        call( ctx, "setAdvertiserIDCollectionEnabled" );

        assertTrue( settings().isEmpty() );
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag( FREUtils.TAG );
        assertEquals( 3, errors.size() );
        for (ShadowLog.LogItem item : errors)
        {
            assertTrue( item.throwable instanceof ArrayIndexOutOfBoundsException );
        }
    }
}
