/*
 * Collects the fields of one analytics hit and turns them into the parameter map the analytics
 * library sends. buildHit picks a builder by type and copies only that type's params that are
 * present and non-empty. It then applies the fields all hit types share: session and interaction
 * flags, campaign URL, custom dimensions and metrics, products, product action, impressions and
 * promotions. The "value" and "fatal" params are parsed from strings here, so a bad number fails
 * only when the hit is built.
 */
package com.elsarix.extension.googleanalytics.controller;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hit as the script side describes it; SendFunction fills it and TrackerController sends the
 * map that buildHit makes of it.
 */
public class Hit
{
	/**
	 * Must be one of the five names buildHit knows; any other value, null included, makes buildHit
	 * return null.
	 */
	public String						type;
	public boolean						newSession;
	public boolean						nonInteraction;
	public String						campaignParamsFromUrl;
	/**
	 * Raw string values by param name; which keys are read depends on type.
	 */
	public Map<String, String>			params				= new HashMap<String, String>();
	/**
	 * Keyed by the index that the library takes as the dimension's slot number.
	 */
	public Map<Integer, String>			customDimensions	= new HashMap<Integer, String>();
	public Map<Integer, Float>			customMetrics		= new HashMap<Integer, Float>();
	public List<Product>				products			= new ArrayList<Product>();
	public ProductAction				productAction;
	/**
	 * Paired with impressionProducts by position: the product at index i is added under the list
	 * name at index i.
	 */
	public List<String>					impressionLists		= new ArrayList<String>();
	public List<Product>				impressionProducts	= new ArrayList<Product>();
	public List<Promotion>				promotions			= new ArrayList<Promotion>();
	/**
	 * Applied only when non-empty; null or "" leaves the hit without a promotion action.
	 */
	public String						promotionAction;



	/**
	 * The hit's parameters, or null for a type other than "screenView", "event", "exception",
	 * "timing" and "social". Params that are absent or empty are not set.
	 */
	public Map<String, String> buildHit()
	{
		HitBuilders.HitBuilder builder;

		if ("screenView".equals( type ))
		{
			builder = new HitBuilders.ScreenViewBuilder();
			if (has( "screenName" )) builder.set( "screenName", params.get( "screenName" ) );
		}
		else if ("event".equals( type ))
		{
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
			if (has( "category" )) event.setCategory( params.get( "category" ) );
			if (has( "action" )) event.setAction( params.get( "action" ) );
			if (has( "label" )) event.setLabel( params.get( "label" ) );
			// Long.parseLong throws NumberFormatException for text such as "1.5" or "abc", and it
			// propagates out of buildHit.
			if (has( "value" )) event.setValue( Long.parseLong( params.get( "value" ) ) );
			builder = event;
		}
		else if ("exception".equals( type ))
		{
			HitBuilders.ExceptionBuilder exception = new HitBuilders.ExceptionBuilder();
			if (has( "description" )) exception.setDescription( params.get( "description" ) );
			// Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes" become
			// false.
			if (has( "fatal" )) exception.setFatal( Boolean.parseBoolean( params.get( "fatal" ) ) );
			builder = exception;
		}
		else if ("timing".equals( type ))
		{
			HitBuilders.TimingBuilder timing = new HitBuilders.TimingBuilder();
			if (has( "category" )) timing.setCategory( params.get( "category" ) );
			if (has( "variable" )) timing.setVariable( params.get( "variable" ) );
			if (has( "value" )) timing.setValue( Long.parseLong( params.get( "value" ) ) );
			if (has( "label" )) timing.setLabel( params.get( "label" ) );
			builder = timing;
		}
		else if ("social".equals( type ))
		{
			HitBuilders.SocialBuilder social = new HitBuilders.SocialBuilder();
			if (has( "network" )) social.setNetwork( params.get( "network" ) );
			if (has( "action" )) social.setAction( params.get( "action" ) );
			if (has( "target" )) social.setTarget( params.get( "target" ) );
			builder = social;
		}
		else
		{
			// Unknown type: there is no builder, so none of the common fields are applied either.
			return null;
		}

		//
		//	COMMON FIELDS
		//

		if (newSession) builder.setNewSession();
		// Set for every hit, false included, unlike the optional fields around it.
		builder.setNonInteraction( nonInteraction );
		if (campaignParamsFromUrl != null && campaignParamsFromUrl.length() > 0)
			builder.setCampaignParamsFromUrl( campaignParamsFromUrl );

		for (Map.Entry<Integer, String> dimension : customDimensions.entrySet())
			builder.setCustomDimension( dimension.getKey(), dimension.getValue() );

		for (Map.Entry<Integer, Float> metric : customMetrics.entrySet())
			builder.setCustomMetric( metric.getKey(), metric.getValue() );

		for (Product product : products)
			builder.addProduct( product );

		if (productAction != null)
			builder.setProductAction( productAction );

		// SendFunction adds lists and products in pairs.
		for (int i = 0; i < impressionProducts.size(); i++)
			builder.addImpression( impressionProducts.get( i ), impressionLists.get( i ) );

		for (Promotion promotion : promotions)
			builder.addPromotion( promotion );

		if (promotionAction != null && promotionAction.length() > 0)
			builder.setPromotionAction( promotionAction );

		// The map holds every field set above, under the library's own parameter keys.
		return builder.build();
	}



	/**
	 * Treats missing and empty values alike, so sending "" for a param leaves it unset rather than
	 * blank.
	 */
	private boolean has( String key )
	{
		String value = params.get( key );
		return value != null && value.length() > 0;
	}

}
