/*
 * Connects the Play Games leaderboard API to named events sent through the dispatcher. Each
 * request first checks that the shared base service reports itself initialised; if it does not,
 * the method returns without sending any event. Otherwise it starts an asynchronous call through
 * the base service's API client and registers a callback. The callback copies the returned buffer
 * into the extension's Leaderboard and LeaderboardScore objects, releases the buffer, and sends a
 * 'loaded' or 'success' event, or an 'error' event with the formatted status. The UI method opens
 * a Play Games screen with a fixed request code, and onActivityResult matches that code to report
 * that the screen has closed.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.events.LeaderboardEvent;
import com.elsarix.extension.gameservices.objects.Leaderboard;
import com.elsarix.extension.gameservices.objects.LeaderboardScore;
import com.elsarix.extension.gameservices.services.ILeaderboards;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;

public class GooglePlayLeaderboards extends ActivityStateListener implements ILeaderboards
{
    /**
     * Log tag, used here by the loadTopScores callback.
     */
    public static final String TAG = GooglePlayLeaderboards.class.getSimpleName();


    /**
     * Request code passed to startActivityForResult for both leaderboard screens; onActivityResult
     * sends the closed event only when it gets this exact value back.
     */
    public static final int RC_DISPLAY_LEADERBOARD_UI   = 98560001;
    // The most scores Play Games returns in one page.
    public static final int TOP_SCORES_PAGE_SIZE        = 25;

    //
    //  Variables

    private GooglePlayGameService            _baseService       = null;
    /**
     * Receives every outcome of this class. Event names start with 'leaderboards:' or
     * 'leaderboard:'. The payload is a formatted object, a formatted status error, or an empty
     * string for events that carry no data.
     */
    private IEventDispatcher                _dispatcher         = null;


    //
    //  Constructor

    public GooglePlayLeaderboards( GooglePlayGameService baseService, IEventDispatcher dispatcher )
    {
        // Both references are stored as given. Every method later dereferences _baseService
        // without a null check, so the constructor needs a non-null base service.
        super();
        _baseService        = baseService;
        _dispatcher         = dispatcher;
    }




    //
    //  Methods

    @Override
    public boolean isSupported()
    {
        // Always reports support. Each request still does nothing until the base service is
        // initialised.
        return true;
    }


    /**
     * Fetches metadata for every leaderboard of the game. forceReload goes straight to Play Games,
     * where true asks it to refresh from the server instead of returning cached data.
     */
    @Override
    public void loadLeaderboards(Boolean forceReload)
    {
        if (_baseService.isInitialised())
        {
            PendingResult<Leaderboards.LeaderboardMetadataResult> pr = Games.Leaderboards.loadLeaderboardMetadata(
                    _baseService.getHelper().getApiClient(),
                    forceReload);
            pr.setResultCallback(new ResultCallback<Leaderboards.LeaderboardMetadataResult>()
            {
                @Override
                public void onResult(Leaderboards.LeaderboardMetadataResult leaderboardMetadataResult) {
                    // Only the SUCCESS code takes this branch; any other status code falls through
                    // to the leaderboards:error dispatch below.
                    if (leaderboardMetadataResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS) {
                        ArrayList<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
                        LeaderboardBuffer leaderboardBuffer = leaderboardMetadataResult.getLeaderboards();
                        for (com.google.android.gms.games.leaderboard.Leaderboard leaderboard : leaderboardBuffer) {
                            leaderboards.add(GooglePlayGameServiceUtils.fromLeaderboard(leaderboard));
                        }
                        // The buffer is released only after the loop, because every entry is read
                        // from it while it is converted.
                        leaderboardBuffer.release();
                        _dispatcher.dispatchEvent("leaderboards:loaded", LeaderboardEvent.formatLeaderboardsForEvent(leaderboards));
                        // Returning here skips the error dispatch, so each result sends exactly
                        // one event.
                        return;
                    }
                    _dispatcher.dispatchEvent("leaderboards:error", GooglePlayGameServiceUtils.formatError(leaderboardMetadataResult.getStatus()));
                }
            });
        }



    }


    /**
     * Loads a window of scores around the current player. span and playerScope arrive as strings,
     * and the utils convert them to Play Games constants before the call. maxResults is passed
     * through unchanged as the number of scores wanted.
     */
    @Override
    public void loadPlayerCenteredScores(
            String                  leaderboardId,
            int                     maxResults,
            String                  span,
            String                  playerScope,
            Boolean                 forceReload
    )
    {
        if (_baseService.isInitialised())
        {
            int lbSpan = GooglePlayGameServiceUtils.convertLeaderboardSpan( span );
            int lbPlayerScope = GooglePlayGameServiceUtils.convertLeaderboardCollection( playerScope );
            PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadPlayerCenteredScores(
                    _baseService.getHelper().getApiClient(),
                    leaderboardId,
                    lbSpan,
                    lbPlayerScope,
                    maxResults,
                    forceReload);
            pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>()
            {
                @Override
                public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                    if (loadScoresResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS) {
                        // The leaderboard metadata comes from the same result, so the event pairs
                        // the scores with their board's details.
                        Leaderboard leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(loadScoresResult.getLeaderboard());
                        ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
                        LeaderboardScoreBuffer lbScores = loadScoresResult.getScores();
                        for (com.google.android.gms.games.leaderboard.LeaderboardScore score : lbScores) {
                            scores.add(GooglePlayGameServiceUtils.fromLeaderboardScore(score));
                        }
                        // Released after every score has been converted, for the same reason as in
                        // loadLeaderboards.
                        lbScores.release();

                        _dispatcher.dispatchEvent("leaderboard:playercenteredscores:loaded",
                                LeaderboardEvent.formatScoresForEvent(leaderboard,scores));
                    } else {
                        _dispatcher.dispatchEvent("leaderboard:playercenteredscores:error",
                                GooglePlayGameServiceUtils.formatError(loadScoresResult.getStatus()));
                    }
                }
            });
        }
    }


    /**
     * Loads only the signed-in player's own score on one board, for the given time span and player
     * collection, and reports it on the 'leaderboard:playerscore' events.
     */
    @Override
    public void loadPlayerScore(String leaderboardId, String span, String playerScope)
    {
        if (_baseService.isInitialised())
        {
            int lbSpan = GooglePlayGameServiceUtils.convertLeaderboardSpan( span );
            int lbPlayerScope = GooglePlayGameServiceUtils.convertLeaderboardCollection( playerScope );
            PendingResult<Leaderboards.LoadPlayerScoreResult> pr = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                    _baseService.getHelper().getApiClient(),
                    leaderboardId,
                    lbSpan,
                    lbPlayerScope);
            pr.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                    if (loadPlayerScoreResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS) {

                        com.google.android.gms.games.leaderboard.LeaderboardScore playerScore =
                                loadPlayerScoreResult.getScore();
                        // A successful result can still hold no score. That case goes to the same
                        // error event as a failed status, carrying the result's formatted status.
                        if (playerScore != null) {
                            Leaderboard leaderboard = new Leaderboard();
                            leaderboard.id = leaderboardId;
                            leaderboard.displayName = "";
                            leaderboard.scoreOrder = "";
                            ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
                            scores.add(GooglePlayGameServiceUtils.fromLeaderboardScore(playerScore));
                            _dispatcher.dispatchEvent("leaderboard:playerscore:loaded",
                                    LeaderboardEvent.formatScoresForEvent(leaderboard,scores));
                        } else {
                            _dispatcher.dispatchEvent("leaderboard:playerscore:error",
                                    GooglePlayGameServiceUtils.formatError(loadPlayerScoreResult.getStatus()));
                        }

                    } else {
                        _dispatcher.dispatchEvent("leaderboard:playerscore:error",
                                GooglePlayGameServiceUtils.formatError(loadPlayerScoreResult.getStatus()));
                    }
                }
            });
        }
    }


    /**
     * Follows the same flow as loadTopScores, but pageSize sets how many top scores are requested,
     * and results go to the 'leaderboard:scores' events.
     */
    @Override
    public void loadScores(
            String                  leaderboardId,
            int                     page,
            int                     pageSize,
            String                  timeSpan,
            String                  playerScope,
            Boolean                 forceReload
    )
    {
        if (_baseService.isInitialised())
        {

            // The time-span and collection strings are converted exactly as in the other loaders,
            // so the same string values work across all of them.
            int lbTimeSpan = GooglePlayGameServiceUtils.convertLeaderboardSpan( timeSpan );
            int lbPlayerScope = GooglePlayGameServiceUtils.convertLeaderboardCollection( playerScope );
            PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadTopScores(
                    _baseService.getHelper().getApiClient(),
                    leaderboardId,
                    lbTimeSpan,
                    lbPlayerScope,
                    pageSize,
                    forceReload);
            pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                    if (loadScoresResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS) {
                        Leaderboard leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(loadScoresResult.getLeaderboard());
                        ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
                        LeaderboardScoreBuffer lbScores = loadScoresResult.getScores();
                        for (com.google.android.gms.games.leaderboard.LeaderboardScore score : lbScores) {
                            scores.add(GooglePlayGameServiceUtils.fromLeaderboardScore(score));
                        }
                        lbScores.release();

                        _dispatcher.dispatchEvent("leaderboard:scores:loaded",
                                LeaderboardEvent.formatScoresForEvent(leaderboard, scores));
                    } else {
                        _dispatcher.dispatchEvent("leaderboard:scores:error",
                                GooglePlayGameServiceUtils.formatError(loadScoresResult.getStatus()));
                    }
                }
            });
        }
    }


    /**
     * Requests the top TOP_SCORES_PAGE_SIZE scores for one board, time span and player collection,
     * and reports them on the 'leaderboard:topscores' events.
     */
    @Override
    public void loadTopScores(
            String leaderboardId,
            int page, String timeSpan,
            String playerScope,
            Boolean forceReload
    )
    {
        if (_baseService.isInitialised())
        {
            int span = GooglePlayGameServiceUtils.convertLeaderboardSpan( timeSpan );
            int lbPlayerScope = GooglePlayGameServiceUtils.convertLeaderboardCollection( playerScope );

            // The page number is no result count: each call asks for a full page of top scores.
            PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadTopScores(
                    _baseService.getHelper().getApiClient(),
                    leaderboardId,
                    span,
                    lbPlayerScope,
                    TOP_SCORES_PAGE_SIZE,
                    forceReload);
            pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult loadScoresResult)
                {

                    if (loadScoresResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS)
                    {
                        Leaderboard leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(loadScoresResult.getLeaderboard());
                        ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
                        LeaderboardScoreBuffer lbScores = loadScoresResult.getScores();

                        // Logs how many entries came back before they are converted.
                        FREUtils.log(TAG, "loadTopScores::onResult(): %d", lbScores.getCount());

                        for (com.google.android.gms.games.leaderboard.LeaderboardScore score : lbScores) {
                            scores.add(GooglePlayGameServiceUtils.fromLeaderboardScore(score));
                        }
                        // The buffer is released once the loop has copied every entry, before the
                        // event is sent.
                        lbScores.release();

                        _dispatcher.dispatchEvent("leaderboard:topscores:loaded",
                                LeaderboardEvent.formatScoresForEvent(leaderboard, scores));

                    }
                    else
                    {
                        _dispatcher.dispatchEvent("leaderboard:topscores:error",
                                GooglePlayGameServiceUtils.formatError(loadScoresResult.getStatus()));
                    }
                }
            });
        }
    }


    /**
     * Uses the immediate submission call, so the callback learns whether the submission succeeded.
     * scoreTag is forwarded unchanged.
     */
    @Override
    public void submitScore( String leaderboardId, long score, String scoreTag )
    {
        if (_baseService.isInitialised())
        {
            PendingResult<Leaderboards.SubmitScoreResult> pr = Games.Leaderboards.submitScoreImmediate(
                    _baseService.getHelper().getApiClient(),
                    leaderboardId,
                    score,
                    scoreTag);

            pr.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                @Override
                public void onResult(Leaderboards.SubmitScoreResult submitScoreResult)
                {
                    if (submitScoreResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS)
                    {
                        // the score was submitted successfully
                        _dispatcher.dispatchEvent( "leaderboard:submitscore:success", "" );
                    }
                    else {
                        // Any status other than SUCCESS is reported with its formatted status.
                        // Success sends an empty payload because there is no data to return.
                        _dispatcher.dispatchEvent( "leaderboard:submitscore:error",
                                GooglePlayGameServiceUtils.formatError(submitScoreResult.getStatus()) );
                    }
                }
            });
        }
    }



    /**
     * A null or empty id opens the list of all leaderboards; any other id opens that single board.
     * Both screens use the same request code, so the closed event cannot tell which one was shown.
     */
    @Override
    public void displayLeaderboardUI( String leaderboardId )
    {
        if (_baseService.isInitialised())
        {
            // The null test comes first, so equals is never called on a null id.
            if (leaderboardId == null || leaderboardId.equals( "" ))
            {
                Intent allScoreIntent = Games.Leaderboards.getAllLeaderboardsIntent( _baseService.getHelper().getApiClient() );
                _baseService.getBaseActivity().startActivityForResult( allScoreIntent, RC_DISPLAY_LEADERBOARD_UI );
            }
            else
            {
                Intent intent = Games.Leaderboards.getLeaderboardIntent( _baseService.getHelper().getApiClient(), leaderboardId );
                _baseService.getBaseActivity().startActivityForResult( intent, RC_DISPLAY_LEADERBOARD_UI );
            }
        }
    }




    /**
     * Receives the results of activities started from the base activity. Only
     * RC_DISPLAY_LEADERBOARD_UI sends an event; resultCode and data are not read, and any other
     * request code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case RC_DISPLAY_LEADERBOARD_UI:
                _dispatcher.dispatchEvent( "leaderboard:ui:closed", "" );
                break;
        }
    }

}
