/*
 * Adds one to a named counter on a named Firebase trace held by the context's controller. Like the
 * increment-by variant, it acts only when the v flag set by VDKFunction is true and ignores trace
 * names the controller returns null for. It hands exceptions to FREUtils.handleException and
 * returns null.
 */
package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

public class IncrementCounterFunction implements FREFunction
{
   @Override
   public FREObject call( final FREContext context, final FREObject[] args )
   {
      try
      {
         PerformanceContext ctx = (PerformanceContext) context;
         if (ctx.v)
         {
            final String traceName   = args[0].getAsString();
            final String counterName = args[1].getAsString();

            Trace trace = ctx.controller().getTrace( traceName );
            if (trace != null)
            {
               trace.incrementCounter( counterName );
            }
         }
      } catch (Exception e)
      {
         FREUtils.handleException( context, e );
      }
      return null;
   }

}
