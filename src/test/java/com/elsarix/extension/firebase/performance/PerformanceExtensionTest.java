/*
 * Exercises PerformanceExtension's trace functions through TestHost and reads the Trace log lines,
 * one "stop: name {counters}" line per stopped trace. The tests check that a trace must be started
 * while v is true to be counted or reported, and that counters change only while v is true. They
 * also check that unknown or already stopped traces are ignored without a status event, and that
 * startTrace with no name sends an error event.
 */
package com.elsarix.extension.firebase.performance;

import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.events;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.perf.metrics.Trace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class PerformanceExtensionTest
{
   private PerformanceContext ctx;

   @Before
   public void setUp( )
   {
      ctx = start( new PerformanceExtension() );
   }

   private List<String> stopped( )
   {
      List<String> lines = new ArrayList<String>();
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( Trace.TAG ))
      {
         lines.add( item.msg );
      }
      return lines;
   }

   @Test
   public void aStartedTraceCountsAndReportsOnStop( ) throws Exception
   {
      ctx.v = true;
      call( ctx, "startTrace", "t" );
      call( ctx, "incrementCounter", "t", "hits" );
      call( ctx, "incrementCounter", "t", "hits" );
      call( ctx, "incrementCounterBy", "t", "bytes", 5 );
      call( ctx, "stopTrace", "t" );

      // Counters are expected in the order first touched: hits reaches 2 from two single
      // increments, and bytes reaches 5 from one incrementCounterBy.
      assertEquals( List.of( "stop: t {hits=2, bytes=5}" ), stopped() );
   }

   @Test
   public void licenceCheckRefusesAKeyAndNothingIsStartedOrCounted( ) throws Exception
   {
      assertFalse( call( ctx, "vV2", "any-key", 1 ).getAsBool() );
      assertFalse( ctx.v );
      // Started while v is false, so "a" is never held and its later stop logs nothing.
      call( ctx, "startTrace", "a" );

      ctx.v = true;
      call( ctx, "startTrace", "b" );
      // v is dropped between the start and the counting, so "b" stops with no counters.
      ctx.v = false;
      call( ctx, "incrementCounter", "b", "hits" );
      call( ctx, "incrementCounterBy", "b", "bytes", 5 );

      ctx.v = true;
      call( ctx, "stopTrace", "a" );
      call( ctx, "stopTrace", "b" );
      assertEquals( List.of( "stop: b {}" ), stopped() );
   }

   @Test
   public void unknownOrStoppedTracesAreLeftAloneAndMissingNamesReported( ) throws Exception
   {
      ctx.v = true;
      call( ctx, "incrementCounter", "never", "hits" );
      call( ctx, "incrementCounterBy", "never", "bytes", 5 );

      call( ctx, "startTrace", "t" );
      call( ctx, "stopTrace", "t" );
      // Counting after a stop and stopping a second time leave just the one stop line and raise no
      // status event.
      call( ctx, "incrementCounter", "t", "hits" );
      call( ctx, "stopTrace", "t" );
      assertEquals( List.of( "stop: t {}" ), stopped() );
      assertEquals( List.of(), events( ctx ) );

      // With no name argument at all, this is the one call here expected to send a status event,
      // with code "error".
      call( ctx, "startTrace" );
      assertEquals( List.of( "error" ), events( ctx ) );
   }
}
