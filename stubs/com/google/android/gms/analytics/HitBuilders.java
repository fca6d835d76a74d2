// Stand-in for the analytics client's HitBuilders (see README): each builder collects a hit's
// parameters by name.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class HitBuilder
    {
        /**
         * The hit type is kept under the plain name hitType, where the library uses its wire key
         * &t.
         */
        protected HitBuilder( String hitType )
        {
            set( "hitType", hitType );
        }

        /**
         * Stores the value under the name as given and returns void, unlike the library, whose
         * setters return the builder so calls can be chained.
         */
        public void set( String name, String value )
        {
            _params.put( name, value );
        }

        public void setNewSession( )
        {
            set( "newSession", "true" );
        }

        public void setNonInteraction( boolean nonInteraction )
        {
            set( "nonInteraction", String.valueOf( nonInteraction ) );
        }

        /**
         * Copies every query parameter of the URL under its own name, while the library takes only
         * the campaign parameters, such as utm_source, into its own fields.
         */
        public void setCampaignParamsFromUrl( String url )
        {
            GoogleAnalytics.putCampaignParams( _params, url );
        }

        /**
         * Keys here read dimension plus the index, where the library uses &cd plus the index.
         */
        public void setCustomDimension( int index, String dimension )
        {
            set( "dimension" + index, dimension );
        }

        public void setCustomMetric( int index, float metric )
        {
            set( "metric" + index, String.valueOf( metric ) );
        }

        public void addProduct( Product product )
        {
            put( "product" + (++_products) + ".", product.fields );
        }

        public void setProductAction( ProductAction action )
        {
            put( "productAction.", action.fields );
        }

        public void addImpression( Product product, String list )
        {
            String prefix = "impression" + (++_impressions) + ".";
            set( prefix + "list", list );
            put( prefix, product.fields );
        }

        public void addPromotion( Promotion promotion )
        {
            put( "promotion" + (++_promotions) + ".", promotion.fields );
        }

        public void setPromotionAction( String action )
        {
            set( "promotionAction", action );
        }

        public Map<String, String> build( )
        {
            return new HashMap<String, String>( _params );
        }

        private void put( String prefix, Map<String, String> fields )
        {
            for (Map.Entry<String, String> field : fields.entrySet())
            {
                set( prefix + field.getKey(), field.getValue() );
            }
        }

        private final Map<String, String> _params = new HashMap<String, String>();
        private int _products;
        private int _impressions;
        private int _promotions;
    }

    public static class ScreenViewBuilder extends HitBuilder
    {
        public ScreenViewBuilder( )
        {
            super( "screenView" );
        }
    }

    public static class EventBuilder extends HitBuilder
    {
        public EventBuilder( )
        {
            super( "event" );
        }

        public void setCategory( String category )
        {
            set( "category", category );
        }

        public void setAction( String action )
        {
            set( "action", action );
        }

        public void setLabel( String label )
        {
            set( "label", label );
        }

        public void setValue( long value )
        {
            set( "value", String.valueOf( value ) );
        }
    }

    public static class ExceptionBuilder extends HitBuilder
    {
        public ExceptionBuilder( )
        {
            super( "exception" );
        }

        public void setDescription( String description )
        {
            set( "description", description );
        }

        public void setFatal( boolean fatal )
        {
            set( "fatal", String.valueOf( fatal ) );
        }
    }

    public static class TimingBuilder extends HitBuilder
    {
        public TimingBuilder( )
        {
            super( "timing" );
        }

        public void setCategory( String category )
        {
            set( "category", category );
        }

        public void setVariable( String variable )
        {
            set( "variable", variable );
        }

        public void setValue( long value )
        {
            set( "value", String.valueOf( value ) );
        }

        public void setLabel( String label )
        {
            set( "label", label );
        }
    }

    public static class SocialBuilder extends HitBuilder
    {
        public SocialBuilder( )
        {
            super( "social" );
        }

        public void setNetwork( String network )
        {
            set( "network", network );
        }

        public void setAction( String action )
        {
            set( "action", action );
        }

        public void setTarget( String target )
        {
            set( "target", target );
        }
    }
}
