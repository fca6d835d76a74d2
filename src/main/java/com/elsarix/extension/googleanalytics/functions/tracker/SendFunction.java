/*
 * Turns an ActionScript hit description into a Hit and sends it on one tracker. call reads the
 * tracker id, the hit object and a list of parameter names. hitFromFREObject then copies the hit's
 * scalar fields, the named params, custom dimensions and metrics, products, impressions and
 * promotions, using productFromFREObject, productActionFromFREObject and promotionFromFREObject
 * for the nested objects. The built Hit goes to TrackerController.send. Each of those three
 * converters catches its own exceptions, so a bad nested object yields a partly filled or null
 * part instead of aborting the outer conversion.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.Hit;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.HashMap;

public class SendFunction implements FREFunction
{
	public static final String TAG = SendFunction.class.getSimpleName();
	
	
	

	public SendFunction()
	{ 
		super();
	}

	
	/**
	 * Fields are filled in the order below, and the first exception jumps to the catch, so every
	 * field read after the failing property keeps the default it has in a new Hit.
	 */
	public static Hit hitFromFREObject( FREObject object, String[] paramKeys )
	{
		Hit hit = new Hit();
		
		try
		{
			hit.type				= object.getProperty( "type" ).getAsString();
			hit.newSession			= object.getProperty( "newSession" ).getAsBool();
			hit.nonInteraction		= object.getProperty( "nonInteraction" ).getAsBool();
			hit.campaignParamsFromUrl
									= object.getProperty( "campaignParamsFromUrl" ).getAsString();
			// A fresh map is made for each hit, so keys never carry over from an earlier send.
			hit.params				= new HashMap<String, String>();
			FREObject hitParams 	= object.getProperty( "params" );
			// Only the params entries named in paramKeys are copied; other keys are
			// dropped. A duplicate key overwrites the same map entry.
			for (String key : paramKeys)
			{
				String val			= hitParams.getProperty( key ).getAsString();
				
				hit.params.put(key, val);
			}
			
			// customDimensions and customMetrics are read without a null check, so they must be
			// arrays, possibly empty; a missing one throws at getLength and ends the conversion.
			FREArray customDimensions	= (FREArray)object.getProperty( "customDimensions" );
			for ( int i=0; i<customDimensions.getLength(); i++ )
			{
				FREObject customDimension = customDimensions.getObjectAt( i );
			
				int index				= customDimension.getProperty( "index" ).getAsInt();
				String dimension		= customDimension.getProperty( "dimension" ).getAsString();
				
				hit.customDimensions.put(index, dimension);
			}
			
			FREArray customMetrics	= (FREArray)object.getProperty( "customMetrics" );
			for ( int i=0; i<customMetrics.getLength(); i++ )
			{
				FREObject customMetric = customMetrics.getObjectAt( i );
			
				int index				= customMetric.getProperty( "index" ).getAsInt();
				// The metric arrives as a double and is narrowed to float, so a value such as 0.1
				// is stored as the nearest float.
				float metric			= (float)customMetric.getProperty( "metric" ).getAsDouble();
				
				hit.customMetrics.put(index, metric);
			}
			
			
			FREArray products		= (FREArray)object.getProperty( "products" );
			// products, impressions and promotions are optional: a null property skips the whole
			// block.
			if (products != null)
			{
				for ( int i=0; i<products.getLength(); i++ )
				{
					Product product = productFromFREObject( products.getObjectAt( i ) );
					hit.products.add( product );
				}
			}
			
			// productActionFromFREObject returns null when the property or its action is missing,
			// so productAction may be null.
			hit.productAction		= productActionFromFREObject( object.getProperty( "productAction" ) );
			
			
			FREArray impressionLists	= (FREArray)object.getProperty( "impressionLists" );
			FREArray impressionProducts	= (FREArray)object.getProperty( "impressionProducts" );
			// Impressions pair list names with products by position, and only as many pairs as the
			// shorter array holds are used; with 3 list names and 2 products, the minimum is 2 and
			// the third name is dropped.
			int impressionProductsMin = 0;
			if (impressionProducts != null && impressionLists != null)
			{
				// getLength returns a long, hence the cast of the minimum to int.
				impressionProductsMin = (int) Math.min( impressionLists.getLength(), impressionProducts.getLength() );
				for ( int i=0; i<impressionProductsMin; i++ )
				{
					Product product = productFromFREObject( impressionProducts.getObjectAt( i ) );
					String listName	= impressionLists.getObjectAt( i ).getAsString();
					
					hit.impressionLists.add( listName );
					hit.impressionProducts.add( product );
				}
			}
			
			
			FREArray promotions		= (FREArray)object.getProperty( "promotions" );
			if (promotions != null)
			{
				for ( int i=0; i<promotions.getLength(); i++ )
				{
					Promotion promotion = promotionFromFREObject( promotions.getObjectAt( i ) );
					hit.promotions.add( promotion );
				}
			}
			
			// Read last, so any earlier failure leaves promotionAction unset.
			hit.promotionAction		= object.getProperty( "promotionAction" ).getAsString();
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		
		return hit;
	}
	
	
	
	
	/**
	 * Returns null when object is null or has no action property. Otherwise empty strings and -1
	 * act as "not set" markers, so each optional field is applied only when it differs from its
	 * marker.
	 */
	public static ProductAction productActionFromFREObject( FREObject object )
	{
		ProductAction productAction = null;
		
		if (object != null)
		{
			try
			{
				if (object.getProperty( "action" ) != null)
				{
					productAction = new ProductAction( object.getProperty( "action" ).getAsString() );
					
					String option = object.getProperty( "checkoutOptions" ).getAsString();
					if (option.length() > 0)
						productAction.setCheckoutOptions( option );
					
					int step = object.getProperty( "checkoutStep" ).getAsInt();
					// For example, a checkoutStep of -1 leaves the step unset, while 0 or 3 is
					// passed on.
					if (step != -1)
						productAction.setCheckoutStep( step );
					
					String listname = object.getProperty( "productActionList" ).getAsString();
					if (listname.length() > 0)
						productAction.setProductActionList( listname );
					
					String source = object.getProperty( "productListSource" ).getAsString();
					if (source.length() > 0)
						productAction.setProductListSource( source );
					
					String affil = object.getProperty( "transactionAffiliation" ).getAsString();
					if (affil.length() > 0)
						productAction.setTransactionAffiliation( affil );
					
					String coupon = object.getProperty( "transactionCouponCode" ).getAsString();
					if (coupon.length() > 0)
						productAction.setTransactionCouponCode( coupon );
					
					String transId = object.getProperty( "transactionId" ).getAsString();
					if (transId.length() > 0)
						productAction.setTransactionId( transId );
					
					double revenue = object.getProperty( "transactionRevenue" ).getAsDouble();
					// Compared exactly against -1, so a revenue of 0 is still applied as zero
					// revenue.
					if (revenue != -1)
						productAction.setTransactionRevenue( revenue );
					
					double ship = object.getProperty( "transactionShipping" ).getAsDouble();
					if (ship != -1)
						productAction.setTransactionShipping( ship );
					
					double tax = object.getProperty( "transactionTax" ).getAsDouble();
					if (tax != -1)
						productAction.setTransactionTax( tax );
				}
			}
			catch (Exception e)
			{
				FREUtils.handleException( e );
			}
		}
		
		return productAction;
	}
	
	
	
	/**
	 * Always returns a Product, even if reading fails part way, and fields set before the failure
	 * are kept. Empty strings and negative numbers mean "not set", so a position of 0 or a price
	 * of 0 is still applied while -1 is skipped.
	 */
	public static Product productFromFREObject( FREObject object )
	{
		Product product = new Product();
		
		try
		{
			// Each property is read twice, once for the test and once for the value.
			if (object.getProperty( "brand" ).getAsString().length() > 0)
				product.setBrand( object.getProperty( "brand" ).getAsString() );
			
			if (object.getProperty( "category" ).getAsString().length() > 0)
				product.setCategory( object.getProperty( "category" ).getAsString() );
			
			if (object.getProperty( "couponCode" ).getAsString().length() > 0)
				product.setCouponCode( object.getProperty( "couponCode" ).getAsString() );
			
			if (object.getProperty( "id" ).getAsString().length() > 0)
				product.setId( object.getProperty( "id" ).getAsString() );
			
			if (object.getProperty( "name" ).getAsString().length() > 0)
				product.setName( object.getProperty( "name" ).getAsString() );
			
			if (object.getProperty( "position" ).getAsInt() >= 0)
				product.setPosition( object.getProperty( "position" ).getAsInt() );
			
			if (object.getProperty( "price" ).getAsDouble() >= 0)
				product.setPrice( object.getProperty( "price" ).getAsDouble() );
			
			if (object.getProperty( "quantity" ).getAsInt() >= 0)
				product.setQuantity( object.getProperty( "quantity" ).getAsInt() );
			
			if (object.getProperty( "variant" ).getAsString().length() > 0)
				product.setVariant( object.getProperty( "variant" ).getAsString() );
			
			FREArray customDimensions = (FREArray)object.getProperty( "customDimensions" );
			for ( int i=0; i<customDimensions.getLength(); i++ )
			{
				FREObject customDimension = customDimensions.getObjectAt( i );
				int index	= customDimension.getProperty( "index" ).getAsInt();
				String dimension	= customDimension.getProperty( "dimension" ).getAsString();
				
				product.setCustomDimension( index, dimension );
			}
			
			FREArray customMetrics = (FREArray)object.getProperty( "customMetrics" );
			for ( int i=0; i<customMetrics.getLength(); i++ )
			{
				FREObject customMetric = customMetrics.getObjectAt( i );
				int index	= customMetric.getProperty( "index" ).getAsInt();
				// Product-level metrics are read as int, unlike hit-level metrics, which are kept
				// as float.
				int metric		= customMetric.getProperty( "metric" ).getAsInt();
				
				product.setCustomMetric( index, metric );
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return product;
	}

	
	
	/**
	 * Returns null for a null object; otherwise returns a Promotion whose fields are set only for
	 * non-empty strings, with position kept as a string.
	 */
	public static Promotion promotionFromFREObject( FREObject object )
	{
		Promotion promotion = null;
		
		if (object != null)
		{
			try
			{
				promotion = new Promotion();
				
				if (object.getProperty( "creative" ).getAsString().length() > 0)
					promotion.setCreative( object.getProperty( "creative" ).getAsString() );
				
				if (object.getProperty( "id" ).getAsString().length() > 0)
					promotion.setId( object.getProperty( "id" ).getAsString() );
				
				if (object.getProperty( "name" ).getAsString().length() > 0)
					promotion.setName( object.getProperty( "name" ).getAsString() );
				
				if (object.getProperty( "position" ).getAsString().length() > 0)
					promotion.setPosition( object.getProperty( "position" ).getAsString() );
				
			}
			catch (Exception e)
			{
				FREUtils.handleException( e );
			}
		}
		
		return promotion;
	}
	
	
	/**
	 * args[0] is the tracker id, args[1] is the hit object and args[2] is an array naming which
	 * params keys to copy. The hit is built before ctx.v is checked, so the conversion runs even
	 * when nothing is sent. The function always returns null.
	 */
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			//---------------------------------------
			// Get the arguments
			//
			String trackerId	= args[0].getAsString();
			
			String[] paramKeys = FREUtils.GetObjectAsArrayOfStrings( (FREArray)args[2] );
			
			Hit hit = hitFromFREObject(args[1], paramKeys);
			
			//---------------------------------------
			// Run the command
			//
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext) context;
			if (ctx.v)
			{
				TrackerController trackerController =  ctx.controller().getTracker( trackerId );
				trackerController.send( hit );
			}
			
		}
		catch ( Exception e )
		{
			FREUtils.handleException( e );
		}
		
		return null;
	}
	
	
	
}
