// Stand-in for the analytics client's ecommerce ProductAction (see README): its fields by name.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction
{
    /**
     * What was set, by name; HitBuilders adds them to a hit.
     */
    public final Map<String, String> fields = new HashMap<String, String>();

    public ProductAction( String action )
    {
        fields.put( "action", action );
    }

    /**
     * The library's ProductAction setters return the ProductAction for chaining; these return
     * void.
     */
    public void setCheckoutOptions( String value )
    {
        fields.put( "checkoutOptions", value );
    }

    public void setCheckoutStep( int value )
    {
        fields.put( "checkoutStep", String.valueOf( value ) );
    }

    public void setProductActionList( String value )
    {
        fields.put( "productActionList", value );
    }

    public void setProductListSource( String value )
    {
        fields.put( "productListSource", value );
    }

    public void setTransactionAffiliation( String value )
    {
        fields.put( "transactionAffiliation", value );
    }

    public void setTransactionCouponCode( String value )
    {
        fields.put( "transactionCouponCode", value );
    }

    public void setTransactionId( String value )
    {
        fields.put( "transactionId", value );
    }

    public void setTransactionRevenue( double value )
    {
        fields.put( "transactionRevenue", String.valueOf( value ) );
    }

    public void setTransactionShipping( double value )
    {
        fields.put( "transactionShipping", String.valueOf( value ) );
    }

    public void setTransactionTax( double value )
    {
        fields.put( "transactionTax", String.valueOf( value ) );
    }
}
