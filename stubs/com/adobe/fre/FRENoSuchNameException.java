// Stand-in for the AIR runtime's exception of the same name (see README).
package com.adobe.fre;

public class FRENoSuchNameException extends Exception
{
    public FRENoSuchNameException( String message )
    {
        super( message );
    }
}
