// Stand-in for the AIR runtime's FREExtension (see README): the class an extension.xml names.
package com.adobe.fre;

public interface FREExtension
{
    void initialize( );

    FREContext createContext( String contextType );

    void dispose( );
}
