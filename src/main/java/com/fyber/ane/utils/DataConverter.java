/*
 * Turns ActionScript arrays of alternating keys and values into Java data: a plain string map, or
 * a network name paired with a built banner size. Both methods read even indexes as keys and the
 * next odd index as the value.
 */
package com.fyber.ane.utils;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ads.banners.BannerSize;
import com.fyber.ads.banners.NetworkBannerSize;

import java.util.HashMap;
import java.util.Map;

public class DataConverter {

	public static Map<String, String> arrayToMap( FREArray freArray ) throws FREWrongThreadException, FREInvalidObjectException, FRETypeMismatchException {
		
		Map<String, String> map;

		int length = (int)freArray.getLength();
		
		// An odd count means a key has no value, so the array is rejected before any map is built;
		// an empty array passes and yields an empty map.
		if ( length%2 != 0 ) {
			
			throw new IllegalArgumentException( "Array is not a MAP" );
		}
		
		map = new HashMap<String, String>();
		
		int keyIndex, valueIndex;
		
		// For length 4 this reads pairs (0,1) and (2,3), then stops when valueIndex reaches 4; a
		// repeated key keeps its last value.
		for(keyIndex = 0, valueIndex = 1; valueIndex<length; keyIndex+=2, valueIndex+=2 ) {
		
			map.put( freArray.getObjectAt(keyIndex).getAsString(), freArray.getObjectAt(valueIndex).getAsString() );
		}
		
		return map;
	}

	/**
	 * Will parse the FREArray and output the NetworkBannerSize object
	 * Format:
	 * <ul>
	 * <li>networkName - String</li>
	 * <li>bannerWidth - int px</li>
	 * <li>bannerHeight - int px</li>
	 * </ul>
	 * @param freArray key/value pairs one after another
	 * @return the banner size for the given network
	 * @throws FREWrongThreadException
	 * @throws FREInvalidObjectException
	 * @throws FRETypeMismatchException
	 */
	public static NetworkBannerSize parseBannerSize(FREArray freArray) throws FREWrongThreadException, FREInvalidObjectException, FRETypeMismatchException {
		BannerSize.Builder bannerBuilder = BannerSize.Builder.newBuilder();
		String adnetworkName = "";
		int length = (int)freArray.getLength();

		// Caps reading at 100 elements, the same limit used for custom parameters.
		if ( length > 100 ) {
			length = 100;
		}

		for ( int i = 0; i < length; i+=2 ) {

			// Keys other than the three names are ignored, a repeated key keeps its last value,
			// and without networkName the name stays empty.
			if ( freArray.getObjectAt(i).getAsString().equals("networkName"))
				adnetworkName = freArray.getObjectAt(i+1).getAsString();
			else if ( freArray.getObjectAt(i).getAsString().equals("bannerWidth"))
				bannerBuilder.withWidth( freArray.getObjectAt(i+1).getAsInt() );
			else if ( freArray.getObjectAt(i).getAsString().equals("bannerHeight"))
				bannerBuilder.withHeight( freArray.getObjectAt(i+1).getAsInt() );
		}
		return new NetworkBannerSize( adnetworkName, bannerBuilder.build() );
	}
}
