/*
 * Drives CrashExtension through TestHost the way the AIR runtime would, by calling its context
 * functions by name. What reached FirebaseCrash is read back from the log lines under its tag.
 * Each test gets a fresh context from setUp. Together the tests check the constant answers, that
 * vV2 refuses a key while the functions stay idle with v false, the message each log and report
 * call produces once v is set, and that forceCrash ends in a RuntimeException thrown on a thread
 * other than the caller's.
 */
package com.elsarix.extension.firebase.crash;

import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.object;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crash.FirebaseCrash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith( RobolectricTestRunner.class )
public class CrashExtensionTest
{
    private CrashContext ctx;

    @Before
    public void setUp( )
    {
        // start builds a new activity, hands it to the AIR activity wrapper and initializes the
        // extension, so no state carries over between tests; the cast to CrashContext rests on the
        // extension creating that type.
        ctx = start( new CrashExtension() );
    }

    private List<String> reported( )
    {
        // Collects the messages under FirebaseCrash.TAG in logging order; an empty list means
        // nothing reached FirebaseCrash.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( FirebaseCrash.TAG ))
        {
            messages.add( item.msg );
        }
        return messages;
    }

    @Test
    public void answersItsConstants( ) throws Exception
    {
        assertTrue( call( ctx, "isSupported" ).getAsBool() );
        assertEquals( "1.0", call( ctx, "version" ).getAsString() );
        assertEquals( "Android", call( ctx, "implementation" ).getAsString() );
    }

    @Test
    public void licenceCheckRefusesAKeyAndKeepsTheFunctionsIdle( ) throws Exception
    {
        // Any key is refused here and v stays false, so the log and report calls that follow are
        // expected to log nothing.
        assertFalse( call( ctx, "vV2", "any-key", 1 ).getAsBool() );
        assertFalse( ctx.v );

        call( ctx, "log", "hello" );
        call( ctx, "report", object( "message", "boom" ) );
        assertTrue( reported().isEmpty() );
    }

    @Test
    public void logAndReportReachFirebaseCrash( ) throws Exception
    {
        // v is set directly, so the functions act without going through vV2.
        ctx.v = true;
        call( ctx, "log", "hello" );
        call( ctx, "report", object( "message", "boom" ) );
        // The expected list gains only one more line, "report: ", from the null argument and the
        // object with no message, so one of them yields an empty message and the other logs
        // nothing.
        call( ctx, "report", (Object) null );
        call( ctx, "report", object() );

        assertEquals( List.of( "log: hello", "report: boom", "report: " ), reported() );
    }

    @Test
    public void forceCrashThrowsOnANewThread( ) throws Exception
    {
        final CountDownLatch crashed = new CountDownLatch( 1 );
        final Thread caller = Thread.currentThread();
        // The default handler is swapped so that an exception dying on another thread can be seen;
        // finally puts the old one back so later tests are not affected.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler( ( thread, e ) ->
        {
            // Counts down only for a RuntimeException on a thread other than the test's own.
            if (thread != caller && e instanceof RuntimeException) crashed.countDown();
        } );
        try
        {
            call( ctx, "forceCrash" );
            // call has already idled the main looper, so with v still false the latch staying at 1
            // shows forceCrash threw nothing.
            assertEquals( 1, crashed.getCount() );

            ctx.v = true;
            call( ctx, "forceCrash" );
            // Waits up to five seconds because the crashing thread runs apart from the main looper
            // that call idles.
            assertTrue( crashed.await( 5, TimeUnit.SECONDS ) );
        }
        finally
        {
            Thread.setDefaultUncaughtExceptionHandler( previous );
        }
    }
}
