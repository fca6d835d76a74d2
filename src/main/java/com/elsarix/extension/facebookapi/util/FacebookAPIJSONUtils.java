/*
 * Serialises Facebook SDK AccessToken and Profile objects into JSONObjects, writing a key only
 * when its source value is non-null. Both methods declare Exception, so JSON errors reach the
 * caller, apart from the profile picture URL, which is skipped on failure.
 */
package com.elsarix.extension.facebookapi.util;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookAPIJSONUtils 
{
	
	/**
	 * A null token gives an empty JSONObject rather than null.
	 */
	public static JSONObject accessTokenToJSONObject( AccessToken accessToken ) throws Exception
	{
		JSONObject token = new JSONObject();
		if ( accessToken != null )
		{
			if ( accessToken.getToken() != null ) 	{ token.put( "token", accessToken.getToken() ); 		}
			// The expiry is stored as milliseconds since the epoch, from Date.getTime.
			if ( accessToken.getExpires() != null ) { token.put( "expirationTimestamp", accessToken.getExpires().getTime() ); }
			if ( accessToken.getUserId() != null ) 	{ token.put( "userId", accessToken.getUserId() ); 		}
			if ( accessToken.getApplicationId() != null ) { token.put( "applicationId", accessToken.getApplicationId() ); 		}
			
			// Permission sets become JSON arrays of strings, in the set's iteration order.
			if ( accessToken.getPermissions() != null ) 
			{ 
				JSONArray permissions = new JSONArray();
				for ( String	permission : accessToken.getPermissions() )
				{
					permissions.put( permission );
				}
				token.put( "permissions", permissions );
			}
			
			if ( accessToken.getDeclinedPermissions() != null ) 
			{ 
				JSONArray declinedPermissions = new JSONArray();
				for ( String	permission : accessToken.getDeclinedPermissions() )
				{
					declinedPermissions.put( permission );
				}
				token.put( "declinedPermissions", declinedPermissions );
			}
		}
		return token;
	}
	
	
	/**
	 * The profile must be non-null; a null profile throws, since no check is made before reading
	 * its fields.
	 */
	public static JSONObject profileToJSONObject( Profile profile ) throws Exception
	{
		JSONObject jsonProfile = new JSONObject();
		
		if ( profile.getId() != null ) 					{ jsonProfile.put( "id", profile.getId() );												}
		if ( profile.getFirstName() != null ) 			{ jsonProfile.put( "firstName", profile.getFirstName() );								}
		if ( profile.getMiddleName() != null ) 			{ jsonProfile.put( "middleName", profile.getMiddleName() );								}
		if ( profile.getLastName() != null ) 			{ jsonProfile.put( "lastName", profile.getLastName() );									}
		if ( profile.getName() != null ) 				{ jsonProfile.put( "name", profile.getName() );											}
		if ( profile.getLinkUri() != null ) 			{ jsonProfile.put( "linkUrl", profile.getLinkUri().toString() );						}
		try
		{
			// Asks for a 256 by 256 picture URI; any failure here only leaves out "pictureUrl" and
			// the other fields are still returned.
			jsonProfile.put( "pictureUrl", profile.getProfilePictureUri(256,256).toString() );
		}
		catch ( Exception e )
		{}
		
		return jsonProfile;
	}
	
}
