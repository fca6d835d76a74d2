/*
 * Turns the message property of the first ActionScript argument into a Java Throwable and reports
 * it through the controller, but only while v is true. A null argument reports an empty message.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class ReportFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            CrashContext ctx = (CrashContext) context;
            if (ctx.v)
            {
                Throwable t;
                if (args[0] != null)
                {
                    // An exception while reading the property aborts the report and goes to
                    // handleException.
                    String message = args[0].getProperty( "message" ).getAsString();
                    // The Throwable's stack trace is taken here in Java, so it shows this method
                    // rather than the ActionScript call site.
                    t = new Throwable( message );
                } else
                {
                    t = new Throwable( "" );
                }
                ctx.controller().report( t );
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException( e );
        }
        return null;
    }

}
