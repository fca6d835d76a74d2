// Stand-in for the AIR runtime's FREArray (see README): an AS3 Array.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
    private FREArray( )
    {
        super( new ArrayList<FREObject>() );
    }

    public static FREArray newArray( long length ) throws FREASErrorException, FREWrongThreadException
    {
        FREArray array = new FREArray();
        for (long i = 0; i < length; i++)
        {
            array.items().add( null );
        }
        return array;
    }

    public long getLength( ) throws FREInvalidObjectException, FREWrongThreadException
    {
        return items().size();
    }

    public FREObject getObjectAt( long index ) throws FREInvalidObjectException, FREWrongThreadException
    {
        return items().get( (int) index );
    }

    public void setObjectAt( long index, FREObject value )
            throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException
    {
        while (items().size() <= index)
        {
            items().add( null );
        }
        items().set( (int) index, value );
    }

    @SuppressWarnings( "unchecked" )
    private List<FREObject> items( )
    {
        return (List<FREObject>) _value;
    }
}
