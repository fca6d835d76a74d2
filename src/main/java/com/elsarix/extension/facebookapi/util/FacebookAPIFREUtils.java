/*
 * Converts values passed in from the ActionScript side through the AIR native-extension API
 * (FREObject, FREArray, FREBitmapData) into Android and plain Java forms: Bitmaps, compressed
 * image bytes, Bundles of request parameters and a ShareContent. Most methods catch every
 * exception and return a fallback, such as an empty array, null, false or a partly filled object,
 * rather than throwing to the caller. objectToShareContent builds on the others by using
 * hasOwnProperty to test each optional field and GetObjectAsArrayOfBitmaps for bitmap lists.
 */
package com.elsarix.extension.facebookapi.util;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.facebookapi.controller.share.ShareContent;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class FacebookAPIFREUtils
{
	
	//
	//	OBJECT TO BITMAP ARRAY
	//
	
	public static Bitmap[] GetObjectAsArrayOfBitmaps( FREArray array )
	{
		// On any failure the whole result becomes an empty array, so bitmaps already converted are
		// dropped rather than returned in part.
		Bitmap[] bitmaps;
		try
		{
			int size = (int)array.getLength();
			bitmaps = new Bitmap[size];
			for( int i = 0; i < size; i++ )
			{
				// Each element must be a BitmapData; any other element type makes the cast throw
				// and sends control to the catch.
				FREBitmapData bitmapData = (FREBitmapData)array.getObjectAt(i);
				bitmaps[i] = FREImageUtils.bitmapDataToBitmap(bitmapData);
			}
		}
		catch (Exception e) 
		{
			bitmaps = new Bitmap[0];
		}
		
 		return bitmaps;
	}
	
	
	/**
	 * Returns null when the object is not a BitmapData or when reading its pixels fails.
	 */
	public static Bitmap bitmapDataObjectToBitmap( FREObject object )
	{
		Bitmap bmp = null;
		
		try
		{
			FREBitmapData bmpData = (FREBitmapData)object;
			// The pixel buffer can only be read between acquire and release, so the Bitmap is
			// created and filled inside that window.
			bmpData.acquire();
			// The Bitmap takes the source's width and height, so a 100x50 source gives a 100x50
			// ARGB_8888 bitmap whose buffer is copied as is.
			bmp = Bitmap.createBitmap( bmpData.getWidth(), bmpData.getHeight(), Bitmap.Config.ARGB_8888 );
			bmp.copyPixelsFromBuffer( bmpData.getBits() );
			bmpData.release();
			
		}
		catch (Exception e)
		{
		
		}
		
		return bmp;
	}
	
	
	/**
	 * Converts the object to a byte array of the specified type for use as an image
	 */
	public static byte[] bitmapDataObjectToImageByteArray( FREObject object, String imageType, int quality )
	{
		byte[] 					imageBytes 		= null;
		// A null bitmap skips compression, so the method returns null.
		Bitmap					bmp				= FacebookAPIFREUtils.bitmapDataObjectToBitmap( object );
		
		try
		{
			if ( bmp != null )
			{
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// The type match ignores case, so "PNG" and "jpg" both work; any other type writes
				// nothing, and the result is an empty array, not null. A null imageType throws
				// inside the try and yields null.
				if ( imageType.equalsIgnoreCase("png") )
				{
					bmp.compress( Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream );
				}
				else if ( imageType.equalsIgnoreCase("jpg") )
				{
					bmp.compress( Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream );
				}
				imageBytes = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream.close();
			}
		}
		catch (Exception e)
		{
		
		}

		return imageBytes;
	}
	
	
	//
	//	OBJECT
	//

	public static boolean hasOwnProperty( FREObject object, String key )
	{
		boolean result = false;
		try
		{
			// Calls the ActionScript object's own hasOwnProperty, so inherited or prototype
			// properties count as absent; any failure leaves the result false.
			result = object.callMethod("hasOwnProperty", new FREObject[] { FREObject.newObject( key ) } ).getAsBool();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	
	//
	//	BUNDLE
	//
	
	public static Bundle keyValueArraysToBundle( FREArray keys, FREArray values )
	{
		Bundle params = new Bundle();
		try
		{
			// Pairs are taken only up to the shorter array, so with 3 keys and 2 values the third
			// key is ignored.
			long count = Math.min( keys.getLength(), values.getLength() );
			for ( int i = 0; i < count; i++ )
			{
				try
				{
					// A pair that fails to convert is skipped alone and the remaining pairs are
					// still added.
					params.putString( keys.getObjectAt(i).getAsString(), values.getObjectAt(i).getAsString() );
				}
				catch (Exception e)
				{	
				}
			}
		}
		catch (Exception e)
		{
		}
		
		return params;
	}
	
	
	public static Bundle keyValueArraysToBundleOfStringOrDouble( FREArray keys, FREArray values )
	{
		Bundle params = new Bundle();
		try
		{
			long count = Math.min( keys.getLength(), values.getLength() );
			for ( int i = 0; i < count; i++ )
			{
				try
				{
					String key = keys.getObjectAt(i).getAsString();
					String svalue = null;
					// Sentinel marking that no numeric value was read
					double dvalue = -999999;
					try
					{
						// A string reading is preferred: when it succeeds the value is stored as a
						// string, even if a numeric reading would also succeed.
						svalue = values.getObjectAt(i).getAsString();
					} catch (Exception e) {}
					
					try
					{
						dvalue = values.getObjectAt(i).getAsDouble();
					} catch (Exception e ) {}
					
					if ( svalue != null )
					{
						params.putString( key, svalue );
					}
					else
					{
						if ( dvalue != -999999 )
						{
							params.putDouble( key, dvalue );
						}
					}
				}
				catch (Exception e)
				{	
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Unlike keyValueArraysToBundle, a failure outside the per-pair loop returns null
			// instead of an empty Bundle.
			return null;
		}
		
		return params;
	}
	
	
	//
	//	Converters
	//
	
	public static ShareContent objectToShareContent( FREObject object )
	{
		// The returned content is never null; on failure it keeps whatever fields were set before
		// the exception.
		ShareContent content = new ShareContent();
		try
		{
			// Base data
			content.contentType = object.getProperty("_contentType").getAsString();
			
			// Each optional field is set only when the object has it as its own property; a failed
			// conversion stops all fields after it.
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "contentDescription" ) ) 	{ content.contentDescription	= object.getProperty("contentDescription").getAsString();							}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "contentTitle" ) ) 		{ content.contentTitle			= object.getProperty("contentTitle").getAsString();									}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "imageUrl" ) ) 			{ content.imageUrl				= object.getProperty("imageUrl").getAsString();										}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "quote" ) ) 				{ content.quote					= object.getProperty("quote").getAsString();										}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "imageUrls" ) ) 			{ content.imageUrls				= Arrays.asList(FREUtils.GetObjectAsArrayOfStrings( (FREArray)object.getProperty("imageUrls")));	}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "bitmaps" ) ) 				{ content.bitmaps				= Arrays.asList(FacebookAPIFREUtils.GetObjectAsArrayOfBitmaps( (FREArray)object.getProperty("bitmaps")));			}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "videoUrl" ) ) 			{ content.videoUrl				= object.getProperty("videoUrl").getAsString();										}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "previewPhoto" ) ) 		{ content.previewPhoto			= FREImageUtils.bitmapDataToBitmap( (FREBitmapData)object.getProperty("previewPhoto") );			}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "videoUrls" ) ) 			{ content.videoUrls				= Arrays.asList(FREUtils.GetObjectAsArrayOfStrings( (FREArray)object.getProperty("videoUrls")));	}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "contentUrl" ) ) 			{ content.contentUrl			= object.getProperty("contentUrl").getAsString();									}
			
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "ref" ) ) 					{ content.ref					= object.getProperty("ref").getAsString();											}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "placeId" ) ) 				{ content.placeId				= object.getProperty("placeId").getAsString();										}
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "shareHashTag" ) ) 		{ content.shareHashTag			= object.getProperty("shareHashTag").getAsString();									}
			
			if ( FacebookAPIFREUtils.hasOwnProperty( object, "peopleIds" ) ) 			{ content.peopleIds				= Arrays.asList(FREUtils.GetObjectAsArrayOfStrings( (FREArray)object.getProperty("peopleIds")));	}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return content;
	}
	
	
}
