// Stand-in for the analytics client's ecommerce Product (see README): its fields by name.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product
{
    /**
     * What was set, by name; HitBuilders adds them to a hit.
     */
    public final Map<String, String> fields = new HashMap<String, String>();

    /**
     * The library's Product setters return the Product for chaining; these return void.
     */
    public void setBrand( String value )
    {
        fields.put( "brand", value );
    }

    public void setCategory( String value )
    {
        fields.put( "category", value );
    }

    public void setCouponCode( String value )
    {
        fields.put( "couponCode", value );
    }

    public void setId( String value )
    {
        fields.put( "id", value );
    }

    public void setName( String value )
    {
        fields.put( "name", value );
    }

    public void setPosition( int value )
    {
        fields.put( "position", String.valueOf( value ) );
    }

    public void setPrice( double value )
    {
        fields.put( "price", String.valueOf( value ) );
    }

    public void setQuantity( int value )
    {
        fields.put( "quantity", String.valueOf( value ) );
    }

    public void setVariant( String value )
    {
        fields.put( "variant", value );
    }

    public void setCustomDimension( int index, String value )
    {
        fields.put( "dimension" + index, value );
    }

    public void setCustomMetric( int index, int value )
    {
        fields.put( "metric" + index, String.valueOf( value ) );
    }
}
