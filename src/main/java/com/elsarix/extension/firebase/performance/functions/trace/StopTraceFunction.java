/*
 * Stops and forgets a named trace once vV2 has set the flag; an unknown name does nothing,
 * failures become error status events, and null is always returned.
 */
package com.elsarix.extension.firebase.performance.functions.trace;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.performance.PerformanceContext;

public class StopTraceFunction implements FREFunction
{
   @Override
   public FREObject call( final FREContext context, final FREObject[] args )
   {
      try
      {
         PerformanceContext ctx = (PerformanceContext) context;
         if (ctx.v)
         {
            // A missing first argument throws here and is reported as an error event.
            final String traceName = args[0].getAsString();

            ctx.controller().stopTrace( traceName );
         }
      } catch (Exception e)
      {
         FREUtils.handleException( context, e );
      }
      return null;
   }

}
