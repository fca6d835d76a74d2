/*
 * Native context for trace timing: vV2 sets the v flag, and the trace functions then work through
 * a PerformanceController made on first use, which keeps the started traces by name. The
 * controller belongs to this context instance, so a trace started through one context can be
 * stopped only through the same context.
 */
package com.elsarix.extension.firebase.performance;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.firebase.performance.controller.PerformanceController;
import com.elsarix.extension.firebase.performance.functions.VDKFunction;
import com.elsarix.extension.firebase.performance.functions.trace.IncrementCounterByFunction;
import com.elsarix.extension.firebase.performance.functions.trace.IncrementCounterFunction;
import com.elsarix.extension.firebase.performance.functions.trace.StartTraceFunction;
import com.elsarix.extension.firebase.performance.functions.trace.StopTraceFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the performance extension.
 */
public class PerformanceContext extends FREContext
{
   /**
    * Stays false until the "vV2" call sets it. While it is false, the trace functions do nothing.
    */
   public boolean v = false;


   /**
    * Functionality controller
    */
   private PerformanceController _controller;
   /**
    * Made on the first call and reused, so every trace function of this context shares one trace
    * map.
    */
   public PerformanceController controller( )
   {
      if (_controller == null)
      {
         _controller = new PerformanceController();
      }
      return _controller;
   }


   @Override
   public void dispose( )
   {
   }


   @Override
   public Map<String, FREFunction> getFunctions( )
   {
      // vV2 must return true before the trace functions act; until then they leave the controller
      // untouched.
      Map<String, FREFunction> f = new HashMap<String, FREFunction>();
      f.put( "vV2", new VDKFunction() );

      f.put( "startTrace", new StartTraceFunction() );
      f.put( "stopTrace", new StopTraceFunction() );
      f.put( "incrementCounter", new IncrementCounterFunction() );
      f.put( "incrementCounterBy", new IncrementCounterByFunction() );

      return f;
   }

}
