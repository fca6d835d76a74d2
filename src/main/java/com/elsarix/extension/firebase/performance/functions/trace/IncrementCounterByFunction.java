/*
 * Adds a caller-given amount to a named counter on a named Firebase trace held by the context's
 * controller. It does nothing unless the context's v flag is set, which VDKFunction stores, and
 * skips trace names the controller returns null for. Exceptions go to FREUtils.handleException,
 * and the call always returns null.
 */
package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;
import com.google.firebase.perf.metrics.Trace;

public class IncrementCounterByFunction implements FREFunction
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
            final int    by          = args[2].getAsInt();

            Trace trace = ctx.controller().getTrace( traceName );
            if (trace != null)
            {
               trace.incrementCounter( counterName, by );
            }
         }
      } catch (Exception e)
      {
         FREUtils.handleException( context, e );
      }
      return null;
   }

}
