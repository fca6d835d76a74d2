// Stand-in for the analytics client's ecommerce Promotion (see README): its fields by name.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Promotion
{
    /**
     * What was set, by name; HitBuilders adds them to a hit.
     */
    public final Map<String, String> fields = new HashMap<String, String>();

    public void setCreative( String value )
    {
        fields.put( "creative", value );
    }

    public void setId( String value )
    {
        fields.put( "id", value );
    }

    public void setName( String value )
    {
        fields.put( "name", value );
    }

    public void setPosition( String value )
    {
        fields.put( "position", value );
    }
}
