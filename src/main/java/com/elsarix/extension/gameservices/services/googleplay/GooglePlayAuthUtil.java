/*
 * Requests and clears OAuth access tokens for the Google account signed in to Play Games. getToken
 * reads the current account name from the base service's API client and hands it, with a scope, to
 * a background task. That task calls GoogleAuthUtil.getToken off the main thread and reports the
 * token or an error as an event when it finishes. clearToken removes a cached token synchronously
 * through the application context.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.content.Intent;
import android.os.AsyncTask;

import com.elsarix.extension.gameservices.events.AuthUtilEvent;
import com.elsarix.extension.gameservices.services.IAuthUtil;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.games.Games;

import java.io.IOException;

public class GooglePlayAuthUtil implements IAuthUtil
{

	public static final String TAG = GooglePlayAuthUtil.class.getSimpleName();


    ///
    ///     VARIABLES
    ///

    private GooglePlayGameService _baseService = null;



	///
    ///     CONSTRUCTOR
    ///


	public GooglePlayAuthUtil( GooglePlayGameService baseService )
	{
		this._baseService = baseService;
	}



    ///
    ///     FUNCTIONS
    ///

    public boolean getToken( String scope )
    {
    	boolean success = false;

    	FREUtils.log( TAG, "getToken()" );

    	try
    	{
    		// A null or empty scope falls back to the Play Games scope, so the task's own null
    		// default is never reached through this method.
    		if ( scope == null || scope.length() < 1 )
    		{
    			scope = "oauth2:https://www.googleapis.com/auth/games";
    		}

    		String accountName = Games.getCurrentAccountName( this._baseService.getHelper().getApiClient() );

    		(new RetrieveTokenTask()).execute( accountName, scope );

    		// True only means the task was started; the token itself arrives later as the
    		// auth:token:success or auth:token:error event.
    		success = true;
    	}
    	catch ( Exception e )
    	{
    		FREUtils.handleException( e );
    	}

    	return success;
    }


    /**
     * Failures go to the handler and return false; true means the token was cleared.
     */
    public boolean clearToken( String token )
    {
    	FREUtils.log( TAG, "clearToken()" );

    	boolean success = false;
    	try
    	{
    		GoogleAuthUtil.clearToken( this._baseService.getBaseActivity().getApplicationContext(), token );
    		success = true;
    	}
    	catch ( Exception e )
    	{
    		FREUtils.handleException( e );
    	}
    	return success;
    }


    public boolean isSupported()
    {
    	// always supported
    	return true;
    }


    ///
    ///     ASYNC TOKEN REQUEST OPERATION
    ///

    private class RetrieveTokenTask extends AsyncTask<String, Void, String>
    {
    	private static final int REQ_SIGN_IN_REQUIRED = 55443345;


        @Override
        protected String doInBackground(String... params)
		{
            String accountName = params[0];
            String scope = params[1];

            if ( scope == null )
            	scope = "oauth2:profile email";

            String token = null;

            try
            {
            	FREUtils.log(TAG, "GoogleAuthUtil.getToken( ..., %s, \"%s\" )", accountName, scope );
                token = GoogleAuthUtil.getToken(_baseService.getBaseActivity().getApplicationContext(), accountName, scope );
            }

            catch (IOException transientEx)
            {
                // Network or server error
                FREUtils.handleException( transientEx );
            }

            catch (UserRecoverableAuthException e)
            {
                // Recover (with e.getIntent())
            	FREUtils.handleException( e );
                Intent recover = e.getIntent();
                // The recovery intent is launched on the base activity, but token stays null, so
                // this request still ends in the error event.
                _baseService.getBaseActivity().startActivityForResult( recover, REQ_SIGN_IN_REQUIRED );
            }

            catch (GoogleAuthException authEx)
            {
                FREUtils.handleException( authEx );
            }

            // Every caught failure leaves token null; onPostExecute runs on the main thread and
            // turns that null into the error event.
            return token;
        }


        @Override
        protected void onPostExecute( String token )
		{
            super.onPostExecute( token );

            if ( token != null )
            {
            	FREUtils.dispatchEvent( "auth:token:success", AuthUtilEvent.formatTokenForEvent( token ) );
            }
            else
            {
            	// Errors carry code -1 and an empty message whichever exception occurred, since
            	// the cause only went to the exception handler.
            	FREUtils.dispatchEvent( "auth:token:error", AuthUtilEvent.formatErrorForEvent( -1, "" ) );
            }
        }
    }
}
