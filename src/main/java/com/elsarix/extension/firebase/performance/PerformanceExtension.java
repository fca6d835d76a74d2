package com.elsarix.extension.firebase.performance;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The performance extension's entry point, the class the AIR runtime creates.
 */
public class PerformanceExtension implements FREExtension
{
   @Override
   public void initialize( )
   {
   }


   @Override
   public FREContext createContext( String contextType )
   {
      return new PerformanceContext();
   }


   @Override
   public void dispose( )
   {
   }

}
