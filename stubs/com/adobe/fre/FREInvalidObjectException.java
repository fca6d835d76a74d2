// Stand-in for the AIR runtime's exception of the same name (see README).
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
    public FREInvalidObjectException( String message )
    {
        super( message );
    }
}
