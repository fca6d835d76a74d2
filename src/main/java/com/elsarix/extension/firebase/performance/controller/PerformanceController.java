package com.elsarix.extension.firebase.performance.controller;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper over FirebasePerformance: keeps the started traces by name until they are stopped.
 */
public class PerformanceController
{
   public void startTrace( String name )
   {
      Trace trace = FirebasePerformance.getInstance().newTrace( name );
      trace.start();
      _traces.put( name, trace );
   }


   public void stopTrace( String name )
   {
      Trace trace = _traces.remove( name );
      if (trace != null)
      {
         trace.stop();
      }
   }


   /**
    * The started trace of that name, null if none.
    */
   public Trace getTrace( String name )
   {
      return _traces.get( name );
   }


   //
   // PRIVATE
   //

   private Map<String, Trace> _traces = new HashMap<String, Trace>();

}
