// Stand-in for the AIR runtime's FREObject (see README): an AS3 value, either null, a String,
// an int, a Number, a Boolean, or an object with named properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
    protected FREObject( Object value )
    {
        _value = value;
    }

    public static FREObject newObject( String value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( int value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( double value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( boolean value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    /**
     * An instance of an AS3 class; its properties are set with setProperty.
     */
    public static FREObject newObject( String className, FREObject[] constructorArgs )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
            FRENoSuchNameException, FREWrongThreadException
    {
        // This stub ignores className and constructorArgs and returns an empty property map,
        // unlike the AIR runtime, which runs the named AS3 class's constructor with those
        // arguments.
        return new FREObject( new HashMap<String, FREObject>() );
    }

    public String getAsString( ) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        return as( String.class );
    }

    public int getAsInt( ) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        return as( Integer.class );
    }

    public double getAsDouble( ) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        return as( Number.class ).doubleValue();
    }

    public boolean getAsBool( ) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        return as( Boolean.class );
    }

    /**
     * The named property, or null for one never set.
     */
    public FREObject getProperty( String name )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
            FRENoSuchNameException, FREWrongThreadException
    {
        return properties().get( name );
    }

    public void setProperty( String name, FREObject value )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
            FRENoSuchNameException, FREWrongThreadException
    {
        properties().put( name, value );
    }

    @Override
    public String toString( )
    {
        return String.valueOf( _value );
    }

    @SuppressWarnings( "unchecked" )
    private Map<String, FREObject> properties( ) throws FRETypeMismatchException
    {
        return as( Map.class );
    }

    private <T> T as( Class<T> type ) throws FRETypeMismatchException
    {
        if (!type.isInstance( _value ))
        {
            throw new FRETypeMismatchException( "not a " + type.getSimpleName() + ": " + _value );
        }
        return type.cast( _value );
    }

    protected final Object _value;
}
