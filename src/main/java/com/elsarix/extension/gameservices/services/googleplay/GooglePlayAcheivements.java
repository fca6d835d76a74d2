/*
 * Bridges achievement requests to the Google Play Games Achievements API through the API client
 * held by GooglePlayGameService, and reports outcomes to the shared event dispatcher. Each request
 * method first checks that the base service is initialised; if it is not, the method does nothing
 * and no event follows. Loading is asynchronous: its callback converts the platform buffer into
 * the extension's Achievement objects and dispatches a loaded or error event. Showing the UI
 * starts an activity with a fixed request code, and the inherited onActivityResult hook matches
 * that code to dispatch a closed event.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.events.AchievementsEvent;
import com.elsarix.extension.gameservices.objects.Achievement;
import com.elsarix.extension.gameservices.services.IAchievements;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;

public class GooglePlayAcheivements extends ActivityStateListener implements IAchievements
{
    public static final String TAG = GooglePlayAcheivements.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult; onActivityResult compares against it to
     * recognise the achievements screen returning, so it must not clash with other request codes
     * used on the same activity.
     */
    public static final int RC_DISPLAY_ACHIEVEMENTS_UI = 98560011;


    ///
    ///     VARIABLES
    ///

    private GooglePlayGameService _baseService      = null;
    private IEventDispatcher      _dispatcher       = null;



    ///
    ///     CONSTRUCTOR
    ///

    public GooglePlayAcheivements( GooglePlayGameService baseService, IEventDispatcher dispatcher)
    {
        this._baseService = baseService;
        this._dispatcher = dispatcher;
    }



    ///
    ///     PUBLIC API
    ///

    public void loadAchievements( Boolean reloadFromServer )
    {
        // reloadFromServer is passed straight to the load call; while the service is not
        // initialised, no request is made and neither the loaded nor the error event is ever
        // dispatched.
        if (this._baseService.isInitialised())
        {
            // Load the achievements
            PendingResult<Achievements.LoadAchievementsResult> presult = Games.Achievements.load( this._baseService.getHelper().getApiClient(), reloadFromServer );

            presult.setResultCallback( new ResultCallback<Achievements.LoadAchievementsResult>(){
                @Override
                public void onResult( Achievements.LoadAchievementsResult result )
                {
                    Status status = result.getStatus();
                    // Status code 0 is treated as success; any other code takes the error branch,
                    // which logs and dispatches the formatted status.
                    if (status.getStatusCode() == 0)
                    {
                        ArrayList<Achievement> achievements = new ArrayList<Achievement>();
                        AchievementBuffer      buffer       = result.getAchievements();

                        for (com.google.android.gms.games.achievement.Achievement achievement : buffer)
                        {
                            achievements.add( GooglePlayGameServiceUtils.fromAchievement( achievement ) );
                        }

                        // Frees the platform buffer once every entry has been copied into
                        // Achievement objects, so nothing may read from it after this call.
                        buffer.release();

                        _dispatcher.dispatchEvent( "achievements:loaded", AchievementsEvent.formatAchievementsForEvent( achievements ));
                    }
                    else
                    {
                        FREUtils.log( TAG, "loadAchievements(): Failed:: %s", GooglePlayGameServiceUtils.formatError(status) );
                        _dispatcher.dispatchEvent( "achievements:error", GooglePlayGameServiceUtils.formatError(status) );
                    }
                }
            });
        }
    }


    public void achievementUnlock( String id )
    {
        if (this._baseService.isInitialised())
        {
            FREUtils.log( TAG, "achievementUnlock( %s )", id );
            // The returned pending result is not observed, so neither success nor failure of the
            // unlock produces an event; the increment, set-steps and reveal calls below behave the
            // same way.
            Games.Achievements.unlock( this._baseService.getHelper().getApiClient(), id );
        }
    }


    public void achievementStepsIncrement( String id, int numSteps )
    {
        if (this._baseService.isInitialised())
        {
            FREUtils.log( TAG, "achievementStepsIncrement( %s, %d )", id, numSteps );
            // numSteps is added to the achievement's current progress, whereas achievementStepsSet
            // sends an absolute step count.
            Games.Achievements.increment( this._baseService.getHelper().getApiClient(), id, numSteps );
        }
    }


    public void achievementStepsSet( String id, int steps )
    {
        if (this._baseService.isInitialised())
        {
            FREUtils.log( TAG, "achievementStepsSet( %s, %d )", id, steps );
            Games.Achievements.setSteps( this._baseService.getHelper().getApiClient(), id, steps );
        }
    }


    public void achievementReveal( String id )
    {
        if (this._baseService.isInitialised())
        {
            FREUtils.log( TAG, "achievementReveal( %s )", id );
            Games.Achievements.reveal( this._baseService.getHelper().getApiClient(), id );
        }
    }


    public void displayAchievementsUI()
    {
        if (this._baseService.isInitialised())
        {
            Intent achievementsIntent = Games.Achievements.getAchievementsIntent( this._baseService.getHelper().getApiClient() );

            // The screen's return comes back through onActivityResult with
            // RC_DISPLAY_ACHIEVEMENTS_UI.
            this._baseService.getBaseActivity().startActivityForResult( achievementsIntent, RC_DISPLAY_ACHIEVEMENTS_UI );
        }
    }


    /**
     * Reports support unconditionally, even before the base service is initialised.
     */
    public boolean isSupported()
    {
        return true;
    }

    /**
     * Callback for when an activity is returning its result
     */
    @Override
    public void onActivityResult( int requestCode, int responseCode, Intent intent )
    {
        // Only the achievements screen's code is handled; responseCode and intent are ignored, so
        // the closed event fires however the screen was dismissed.
        switch(requestCode)
        {
            case RC_DISPLAY_ACHIEVEMENTS_UI:
                this._dispatcher.dispatchEvent( "achievements:ui:closed", "" );
                break;

            default:
                break;
        }
    }
}
