/*
 * Handles a native-extension call that passes the first argument as a string and the second as an
 * int to VDK.v with the activity. It returns the boolean outcome and stores it in the
 * PerformanceContext's v field, which the trace functions check before acting.
 */
package com.elsarix.extension.firebase.performance.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.performance.PerformanceContext;

public class VDKFunction implements FREFunction
{
   @Override
   public FREObject call( final FREContext context, final FREObject[] obj )
   {
      Boolean result = false;

      try
      {
         // Any failure here leaves result false, which is still returned and then written to the
         // context by the finally block.
         try
         {
            final String code = obj[0].getAsString();
            final int    apil = obj[1].getAsInt();

            result = VDK.v( context.getActivity(), code, apil );
         } catch (Exception e)
         {
            // ignore errors
         }
         return FREObject.newObject( result.booleanValue() );
      } catch (Exception e)
      {
         return null;
      } finally
      {
         ((PerformanceContext) context).v = result;
      }
   }
}
