// Stand-in for the AIR runtime's exception of the same name (see README).
package com.adobe.fre;

public class FREASErrorException extends Exception
{
    public FREASErrorException( String message )
    {
        super( message );
    }
}
