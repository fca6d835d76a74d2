// Stand-in for the AIR runtime's FREFunction (see README).
package com.adobe.fre;

public interface FREFunction
{
    FREObject call( FREContext context, FREObject[] args );
}
