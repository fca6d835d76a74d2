/*
 * Connects the extension's turn-based multiplayer requests to the Google Play Games turn-based API
 * and reports the outcomes back as string-named events through the injected dispatcher. Each
 * request method first checks that the base service is initialised. It then issues a pending call
 * on the base service's API client, and most methods attach an anonymous callback that turns the
 * returned match, invitation list or status into an event payload. Results arrive asynchronously
 * and the methods themselves return nothing. createMatch, loadMatches and loadMatch also register
 * this object for pushed match updates, which surface through onTurnBasedMatchReceived and
 * onTurnBasedMatchRemoved. The opponent picker is launched with a fixed request code, and its
 * outcome is read back in onActivityResult.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.events.TurnBasedMatchEvent;
import com.elsarix.extension.gameservices.events.TurnBasedMultiplayerEvent;
import com.elsarix.extension.gameservices.objects.Invitation;
import com.elsarix.extension.gameservices.objects.ParticipantResult;
import com.elsarix.extension.gameservices.services.ITurnBasedMultiplayer;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays two roles: it serves ITurnBasedMultiplayer requests, and it receives pushed match updates.
 * The second role only starts once createMatch, loadMatches or loadMatch has run, because
 * registration happens inside those methods and not in the constructor.
 */
public class GooglePlayTurnBasedMultiplayer
        extends ActivityStateListener
        implements ITurnBasedMultiplayer,
                   OnTurnBasedMatchUpdateReceivedListener
{
    /**
     * Log tag passed to every FREUtils.log call in this class. It is taken from the class's simple
     * name.
     */
    public static final String TAG = GooglePlayTurnBasedMultiplayer.class.getSimpleName();

    /**
     * Request code given to startActivityForResult in displayCreateMatchUI. onActivityResult
     * switches on this same constant, so the picker result is recognised only if the code comes
     * back unchanged.
     */
    public static final int RC_DISPLAY_PLAYERSELECTION_UI = 98560041;


    /**
     * Static, so its value is shared by every instance. It stays at -1 until displayCreateMatchUI,
     * createMatch, loadMatches or loadMatch runs with an initialised service. Each of those
     * overwrites it with the limit reported by the API client before issuing its own request.
     * Nothing in this class reads it back.
     */
    public static int maxMatchDataSize = -1;


    //
    //  Constructor, initialisation and Services
    //

    private GooglePlayGameService _baseService = null;
    /**
     * Receives every event this class emits, as an event name plus a payload. Both fields are set
     * once in the constructor and then read from the asynchronous callbacks, so they must be
     * non-null before any request method or listener callback runs.
     */
    private IEventDispatcher      _dispatcher  = null;

    /**
     * Stores the two collaborators and does nothing else; in particular, it does not register for
     * match updates or touch the API client.
     */
    public GooglePlayTurnBasedMultiplayer( GooglePlayGameService baseService, IEventDispatcher dispatcher )
    {
        _baseService = baseService;
        _dispatcher = dispatcher;
    }


    /**
     * Readiness is decided entirely by the base service. When this returns false, every request
     * method below returns at once without calling the API and without dispatching any success or
     * failure event.
     */
    public boolean isInitialised()
    {
        return _baseService.isInitialised();
    }


    //
    //  Feature support
    //


    public boolean isSupported()
    {
        // Returns true regardless of isInitialised, so a true result here does not mean that
        // requests will actually run.
        return true;
    }


    //
    //  Multiplayer functions
    //

    /**
     * Displays the UI to select players for your multiplayer game
     *
     * @param minOpponents    The minimum number of opponents you want
     * @param maxOpponents    The maximum number of opponents to include
     * @param allowAutomatch  Whether or not to allow automatching
     */
    public void displayCreateMatchUI( int minOpponents, int maxOpponents, boolean allowAutomatch )
    {
        // When the service is not ready, no picker opens and no creatematchui event follows, so
        // anything waiting on those events gets nothing.
        if (isInitialised())
        {
            // Refreshes the shared size limit before the picker opens, using the same API client
            // that builds the picker intent.
            maxMatchDataSize = Games.TurnBasedMultiplayer.getMaxMatchDataSize( _baseService.getHelper().getApiClient() );

            // The three arguments go unchanged to the library's select-opponents intent. The
            // automatch counts the user picks come back as extras in the result intent that
            // onActivityResult reads.
            Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(
                    _baseService.getHelper().getApiClient(),
                    minOpponents, maxOpponents,
                    allowAutomatch );

            // Started from the base activity with this class's request code. The selection is
            // delivered to onActivityResult, and only a result carrying this same code is handled
            // there.
            _baseService.getBaseActivity().startActivityForResult( intent, RC_DISPLAY_PLAYERSELECTION_UI );
        }
    }


    /**
     * Creates a new turn based game in conjunction with the
     * displayCreateMatchUI function
     *
     * @param minAutoMatchPlayers    The smallest number of automatch players you want to invite
     * @param maxAutoMatchPlayers    The maximum number of automatch players you want to invite
     * @param variant                A user specified variant you need to differentiate between different game types
     * @param competitors           ArrayList of player ids you want to play with
     */
    public void createMatch( int minAutoMatchPlayers, int maxAutoMatchPlayers, int variant, ArrayList<String> competitors )
    {
        // Does nothing when the service is not ready. Otherwise it logs, refreshes the size limit,
        // builds a match config and queues creation; the outcome is reported only through the
        // create success or failed event.
        if (isInitialised())
        {
            // Locale.UK fixes how the %d values are rendered whatever the device locale is. The
            // competitor ids are joined with commas for this log line only.
            FREUtils.log( TAG,
                          String.format( Locale.UK, "createMatch( %d, %d, %d, %s )",
                                         minAutoMatchPlayers,
                                         maxAutoMatchPlayers,
                                         variant,
                                         TextUtils.join( ",", competitors ) ) );

            // Refreshed here too, so the limit is current even when the picker step was skipped.
            maxMatchDataSize = Games.TurnBasedMultiplayer.getMaxMatchDataSize( _baseService.getHelper().getApiClient() );

            // or null for any
            final Bundle automatchCriteria = (minAutoMatchPlayers > 0)
                    ? RoomConfig.createAutoMatchCriteria(
                            minAutoMatchPlayers,
                            maxAutoMatchPlayers,
                            0 )
                    : null;

            // The automatch criteria are null whenever minAutoMatchPlayers is 0 or negative, and
            // maxAutoMatchPlayers is then ignored. For example, (0, 3) gives no criteria, while
            // (1, 3) gives a criteria bundle for one to three automatch players with an exclusive
            // bitmask of 0. The invited ids and the variant are applied in every case.
            TurnBasedMatchConfig turnBasedMatchConfig = TurnBasedMatchConfig.builder()
                                                                            .addInvitedPlayers( competitors )
                                                                            .setAutoMatchCriteria( automatchCriteria )
                                                                            .setVariant( variant )
                                                                            .build();

            // Asynchronous: the method returns right after queuing the request, and the callback
            // later dispatches exactly one of the two create events.
            Games.TurnBasedMultiplayer.createMatch( _baseService.getHelper().getApiClient(), turnBasedMatchConfig )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>()
                                              {
                                                  // Each call to createMatch builds its own anonymous
                                                  // callback, so overlapping creations do not share
                                                  // any state in this class.
                                                  public void onResult( final TurnBasedMultiplayer.InitiateMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      // The status alone decides the branch; the match is
                                                      // read from the result only when the status reports
                                                      // success.
                                                      if (status.isSuccess())
                                                      {
                                                          final TurnBasedMatch match = result.getMatch();
                                                          // The library match is first converted into the
                                                          // extension's own match object and then formatted
                                                          // into the payload, so listeners never receive the
                                                          // library type.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:create:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( match ) ) );
                                                      }
                                                      else
                                                      {
                                                          // The failure payload is the bare status description
                                                          // with no id. By contrast, the accept, cancel,
                                                          // leave, takeTurn, rematch and finish failures each
                                                          // pair an id with the description.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:create:failed",
                                                                  GooglePlayGameServiceUtils.describeStatusResult( status ) );
                                                      }
                                                  }
                                              } );
            // Registers this object for pushed match updates right after the request is queued,
            // without waiting for its result. Every call to createMatch, loadMatches or loadMatch
            // repeats the registration with this same listener.
            Games.TurnBasedMultiplayer.registerMatchUpdateListener( _baseService.getHelper().getApiClient(), this );
        }
    }


    /**
     * Joins a match through an invitation. The callback captures the invitation id so that a
     * failure can still be tied to it.
     */
    public void acceptInvitation( final String invitationId )
    {
        if (isInitialised())
        {
            // Uses the default locale, unlike createMatch, but a single %s with a string is
            // rendered the same under any locale.
            FREUtils.log( TAG, String.format( "acceptInvitation( %s )", invitationId ) );
            // This call only requests the join; registering for updates is left to createMatch,
            // loadMatches and loadMatch.
            Games.TurnBasedMultiplayer.acceptInvitation( _baseService.getHelper().getApiClient(), invitationId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.InitiateMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // On success, the joined match is sent in the same
                                                          // payload shape as a newly created match, but under
                                                          // the acceptinvitation event name.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:acceptinvitation:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( result.getMatch() ) ) );
                                                      }
                                                      else
                                                      {
                                                          // No match exists to report here, so the failure
                                                          // pairs the invitation id passed in with the status
                                                          // description.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:acceptinvitation:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          invitationId,
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }


    /**
     * The pending result is dropped and no callback is attached, so no event ever reports whether
     * the decline succeeded.
     */
    public void declineInvitation( final String invitationId )
    {
        if (isInitialised())
        {
            FREUtils.log( TAG, String.format( "declineInvitation( %s )", invitationId ) );
            // The only trace of this call in this class is the log line above.
            Games.TurnBasedMultiplayer.declineInvitation( _baseService.getHelper().getApiClient(), invitationId );
        }
    }


    /**
     * Works like declineInvitation: the pending result is discarded and no success or failure
     * event is dispatched.
     */
    public void dismissInvitation( final String invitationId )
    {
        if (isInitialised())
        {
            FREUtils.log( TAG, String.format( "dismissInvitation( %s )", invitationId ) );
            Games.TurnBasedMultiplayer.dismissInvitation( _baseService.getHelper().getApiClient(), invitationId );
        }
    }


    /**
     * Sends the match id to the library and drops the pending result, so listeners receive no
     * event for a dismissed match.
     */
    public void dismissMatch( final String matchId )
    {
        if (isInitialised())
        {
            FREUtils.log( TAG, String.format( "dismissMatch( %s )", matchId ) );
            Games.TurnBasedMultiplayer.dismissMatch( _baseService.getHelper().getApiClient(), matchId );
        }
    }


    /**
     * Unlike the other match actions, this one writes no log line before sending its request.
     */
    public void cancelMatch( final String matchId )
    {
        if (isInitialised())
        {
            // On both branches, the callback reports the match id read from the result, not the
            // matchId argument.
            Games.TurnBasedMultiplayer.cancelMatch( _baseService.getHelper().getApiClient(), matchId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.CancelMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.CancelMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // A cancel result is read here only for its id, so
                                                          // the success payload pairs that id with an empty
                                                          // message.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:cancelMatch:success",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          result.getMatchId(), "" ) );
                                                      }
                                                      else
                                                      {
                                                          // The failure also uses the id from the result,
                                                          // paired with the status description.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:cancelMatch:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          result.getMatchId(),
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }


    /**
     * Leaves a match outside one's own turn. It uses the same leaveMatch event names as
     * leaveMatchDuringTurn, so listeners cannot tell the two calls apart by event name.
     */
    public void leaveMatch( final String matchId )
    {
        if (isInitialised())
        {
            Games.TurnBasedMultiplayer.leaveMatch( _baseService.getHelper().getApiClient(), matchId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.LeaveMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // Success reports the match as the service returns
                                                          // it after the leave, converted to the extension's
                                                          // match object.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:leaveMatch:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( result.getMatch() ) ) );
                                                      }
                                                      else
                                                      {
                                                          // Failure reports the matchId argument, since a
                                                          // failed result may carry no match to read an id
                                                          // from.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:leaveMatch:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          matchId,
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }

    /**
     * Leaves while it is this player's turn; nextParticipantId is forwarded unchanged to hand the
     * turn on. Both branches dispatch exactly the same event names and payload shapes as
     * leaveMatch.
     */
    public void leaveMatchDuringTurn( final String matchId, final String nextParticipantId )
    {
        if (isInitialised())
        {
            Games.TurnBasedMultiplayer.leaveMatchDuringTurn( _baseService.getHelper().getApiClient(),
                                                             matchId,
                                                             nextParticipantId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.LeaveMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:leaveMatch:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( result.getMatch() ) ) );
                                                      }
                                                      else
                                                      {
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:leaveMatch:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          matchId,
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }




    /**
     * Fetches every match and invitation that fits the given status codes and reports them
     * together in one loadmatches event. The status array is forwarded unchanged to
     * loadMatchesByStatus.
     */
    public void loadMatches( int[] matchStatuses )
    {
        if (isInitialised())
        {
            // The size limit is refreshed before loading, as in the other match-creating and
            // loading calls.
            maxMatchDataSize = Games.TurnBasedMultiplayer.getMaxMatchDataSize( _baseService.getHelper().getApiClient() );

            Games.TurnBasedMultiplayer.loadMatchesByStatus( _baseService.getHelper().getApiClient(), matchStatuses )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.LoadMatchesResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.LoadMatchesResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // Matches from all three buckets share this one
                                                          // list, while invitations go into a separate list,
                                                          // so the payload keeps them apart.
                                                          List<com.elsarix.extension.gameservices.objects.TurnBasedMatch> matches = new ArrayList<com.elsarix.extension.gameservices.objects.TurnBasedMatch>();
                                                          List<Invitation>                                                  invites = new ArrayList<Invitation>();

                                                          // Each bucket is null-checked on its own, and a
                                                          // missing bucket simply adds nothing. Buckets are
                                                          // appended in a fixed order: completed, then my
                                                          // turn, then their turn. For example, two completed
                                                          // matches and one my-turn match give a list of three
                                                          // with the completed pair first.
                                                          if (result.getMatches()
                                                                    .getCompletedMatches() != null)
                                                          {
                                                              for (int i = 0; i < result.getMatches()
                                                                                        .getCompletedMatches()
                                                                                        .getCount(); ++i)
                                                              {
                                                                  // Each entry is converted inside the loop while the
                                                                  // buffer is still open, so the list keeps only
                                                                  // extension objects.
                                                                  matches.add( GooglePlayGameServiceUtils.fromMatch( result.getMatches()
                                                                                                                            .getCompletedMatches()
                                                                                                                            .get( i ) ) );
                                                              }
                                                          }

                                                          if (result.getMatches()
                                                                    .getMyTurnMatches() != null)
                                                          {
                                                              // My-turn matches follow the completed ones. The
                                                              // loop bound is read from the result again on every
                                                              // pass.
                                                              for (int i = 0; i < result.getMatches()
                                                                                        .getMyTurnMatches()
                                                                                        .getCount(); ++i)
                                                              {
                                                                  matches.add( GooglePlayGameServiceUtils.fromMatch( result.getMatches()
                                                                                                                            .getMyTurnMatches()
                                                                                                                            .get( i ) ) );
                                                              }
                                                          }

                                                          if (result.getMatches()
                                                                    .getTheirTurnMatches() != null)
                                                          {
                                                              // Their-turn matches come last, so a match's index
                                                              // in the final list depends on how many earlier
                                                              // buckets were present and how large they were.
                                                              for (int i = 0; i < result.getMatches()
                                                                                        .getTheirTurnMatches()
                                                                                        .getCount(); ++i)
                                                              {
                                                                  matches.add( GooglePlayGameServiceUtils.fromMatch( result.getMatches()
                                                                                                                            .getTheirTurnMatches()
                                                                                                                            .get( i ) ) );
                                                              }
                                                          }

                                                          if (result.getMatches()
                                                                    .getInvitations() != null)
                                                          {
                                                              // Invitations are converted with fromInvitation.
                                                              // When this bucket is absent, the invites list
                                                              // passed on is empty, not null.
                                                              for (int i = 0; i < result.getMatches()
                                                                                        .getInvitations()
                                                                                        .getCount(); ++i)
                                                              {
                                                                  invites.add( GooglePlayGameServiceUtils.fromInvitation( result.getMatches()
                                                                                                                                  .getInvitations()
                                                                                                                                  .get( i ) ) );
                                                              }
                                                          }

                                                          // A single success event covers the whole load and
                                                          // carries both lists, even when both are empty.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:loadmatches:success",
                                                                  TurnBasedMultiplayerEvent.formatMatchesForEvent( matches, invites ) );
                                                      }
                                                      else
                                                      {
                                                          // Failure sends only the status description; neither
                                                          // list is delivered.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:loadmatches:failed",
                                                                  GooglePlayGameServiceUtils.describeStatusResult( status ) );
                                                      }
                                                      // The matches were converted above; this frees their buffers.
                                                      result.release();
                                                  }
                                              } );
            // Registers for updates right after queuing the load, as createMatch does, without
            // waiting for the load result.
            Games.TurnBasedMultiplayer.registerMatchUpdateListener( _baseService.getHelper().getApiClient(), this );
        }
    }


    /**
     * Loads one match by id and reports it through the loadmatch events. Like createMatch, it
     * refreshes the shared size limit and registers for updates.
     */
    public void loadMatch( final String matchId )
    {
        if (isInitialised())
        {
            maxMatchDataSize = Games.TurnBasedMultiplayer.getMaxMatchDataSize( _baseService.getHelper().getApiClient() );

            Games.TurnBasedMultiplayer.loadMatch( _baseService.getHelper().getApiClient(), matchId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.LoadMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.LoadMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // The match is read only on success and converted
                                                          // before it is formatted into the payload.
                                                          final TurnBasedMatch match = result.getMatch();
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:loadmatch:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( match ) ) );
                                                      }
                                                      else
                                                      {
                                                          // The failure payload is the bare status
                                                          // description, so the requested match id is not
                                                          // echoed back.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:loadmatch:failed",
                                                                  GooglePlayGameServiceUtils.describeStatusResult( status ) );
                                                      }
                                                  }
                                              } );
            Games.TurnBasedMultiplayer.registerMatchUpdateListener( _baseService.getHelper().getApiClient(), this );
        }
    }


    /**
     * @param matchId           The id of the match to take the turn in
     * @param gameState         The new gameState to send to the participants of the match
     * @param nextParticipantId The id of the player who is next to take their turn
     */
    public void takeTurn( final String matchId, byte[] gameState, String nextParticipantId )
    {
        // Returns without sending the turn when the service is not ready; otherwise the outcome
        // arrives only through the taketurn events.
        if (isInitialised())
        {
            // The game state bytes are left out of the log line; only the match id and the next
            // participant id appear.
            FREUtils.log( TAG, String.format( "takeTurn( %s, ..., %s )", matchId, nextParticipantId ) );
            // gameState is not checked against maxMatchDataSize before sending.
            // nextParticipantId is passed through unchanged. The failure payload pairs the id
            // passed in with the status description.
            Games.TurnBasedMultiplayer.takeTurn( _baseService.getHelper().getApiClient(),
                                                 matchId,
                                                 gameState,
                                                 nextParticipantId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.UpdateMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          final TurnBasedMatch m = result.getMatch();
                                                          // Success reports the match as returned by the
                                                          // service after the turn, not the bytes that were
                                                          // passed in.
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:taketurn:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( m ) ) );
                                                      }
                                                      else
                                                      {
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:taketurn:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          matchId,
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }


    /**
     * Starts a rematch from an existing match. Success reports the match from the initiation
     * result, while failure echoes the matchId argument.
     */
    public void rematch( final String matchId )
    {
        if (isInitialised())
        {
            Games.TurnBasedMultiplayer.rematch( _baseService.getHelper().getApiClient(), matchId )
                                      .setResultCallback( new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>()
                                      {
                                          public void onResult( final TurnBasedMultiplayer.InitiateMatchResult result )
                                          {
                                              final Status status = result.getStatus();

                                              if (status.isSuccess())
                                              {
                                                  // The success payload has the same shape as
                                                  // createMatch's, but uses the rematch event name.
                                                  _dispatcher.dispatchEvent(
                                                          "turnbasedmultiplayer:match:rematch:success",
                                                          TurnBasedMatchEvent.formatMatchForEvent(
                                                                  GooglePlayGameServiceUtils.fromMatch( result.getMatch() ) ) );
                                              }
                                              else
                                              {
                                                  _dispatcher.dispatchEvent(
                                                          "turnbasedmultiplayer:match:rematch:failed",
                                                          TurnBasedMatchEvent.formatMessageForEvent(
                                                                  matchId,
                                                                  GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                              }
                                          }
                                      } );
        }
    }


    /**
     * Finishes the match with no new data and no participant results, and reports through the
     * finishMatch events.
     */
    public void finishMatch( final String matchId )
    {
        if (isInitialised())
        {
            Games.TurnBasedMultiplayer.finishMatch( _baseService.getHelper().getApiClient(), matchId )
                                      .setResultCallback(
                                              new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>()
                                              {
                                                  public void onResult( final TurnBasedMultiplayer.UpdateMatchResult result )
                                                  {
                                                      final Status status = result.getStatus();
                                                      if (status.isSuccess())
                                                      {
                                                          // The finished match returned by the service is
                                                          // converted and sent as the success payload.
                                                          final TurnBasedMatch m = result.getMatch();
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:finishMatch:success",
                                                                  TurnBasedMatchEvent.formatMatchForEvent(
                                                                          GooglePlayGameServiceUtils.fromMatch( m ) ) );
                                                      }
                                                      else
                                                      {
                                                          _dispatcher.dispatchEvent(
                                                                  "turnbasedmultiplayer:match:finishMatch:failed",
                                                                  TurnBasedMatchEvent.formatMessageForEvent(
                                                                          matchId,
                                                                          GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                      }
                                                  }
                                              } );
        }
    }


    /**
     * Picks one of two library calls. When matchStatus equals the library's complete-status
     * constant, it follows the same path as finishMatch(matchId) and reads neither data nor
     * results. Any other value converts the results and sends them together with the data. Both
     * paths dispatch the same finishMatch event names and payload shapes.
     */
    public void finishMatch( final String matchId, final int matchStatus, final int matchVersion, final byte[] data, List<ParticipantResult> results )
    {
        if (isInitialised())
        {
            // status 2: the match is already complete, so no data or results are sent
            if (matchStatus == TurnBasedMatch.MATCH_STATUS_COMPLETE)
            {
                // This branch repeats the single-argument finish, so results is never iterated
                // here.
                Games.TurnBasedMultiplayer.finishMatch( _baseService.getHelper().getApiClient(), matchId )
                                          .setResultCallback( new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>()
                                          {
                                              public void onResult( final TurnBasedMultiplayer.UpdateMatchResult result )
                                              {
                                                  final Status status = result.getStatus();
                                                  if (status.isSuccess())
                                                  {
                                                      final TurnBasedMatch m = result.getMatch();
                                                      _dispatcher.dispatchEvent( "turnbasedmultiplayer:match:finishMatch:success",
                                                                                 TurnBasedMatchEvent.formatMatchForEvent( GooglePlayGameServiceUtils.fromMatch( m ) ) );
                                                  }
                                                  else
                                                  {
                                                      _dispatcher.dispatchEvent( "turnbasedmultiplayer:match:finishMatch:failed",
                                                                                 TurnBasedMatchEvent.formatMessageForEvent( matchId, GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                  }
                                              }
                                          } );
            }
            else
            {
                // Converts each extension result into the library's ParticipantResult, keeping the
                // order of the list.
                List<com.google.android.gms.games.multiplayer.ParticipantResult> gpsResults = new ArrayList<com.google.android.gms.games.multiplayer.ParticipantResult>();
                for (ParticipantResult r : results)
                {
                    // Each entry carries over only three values: the participant's id, the result
                    // code and the placing.
                    gpsResults.add( new com.google.android.gms.games.multiplayer.ParticipantResult(
                            r.participant.participantId,
                            r.result,
                            r.placing ) );
                }

                // The data and the converted results go out in a single finishing call, and its
                // callback behaves like those of the other finish paths.
                Games.TurnBasedMultiplayer.finishMatch( _baseService.getHelper().getApiClient(), matchId, data, gpsResults )
                                          .setResultCallback(
                                                  new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>()
                                                  {
                                                      public void onResult( final TurnBasedMultiplayer.UpdateMatchResult result )
                                                      {
                                                          final Status status = result.getStatus();
                                                          if (status.isSuccess())
                                                          {
                                                              final TurnBasedMatch m = result.getMatch();
                                                              _dispatcher.dispatchEvent(
                                                                      "turnbasedmultiplayer:match:finishMatch:success",
                                                                      TurnBasedMatchEvent.formatMatchForEvent(
                                                                              GooglePlayGameServiceUtils.fromMatch( m ) ) );
                                                          }
                                                          else
                                                          {
                                                              _dispatcher.dispatchEvent(
                                                                      "turnbasedmultiplayer:match:finishMatch:failed",
                                                                      TurnBasedMatchEvent.formatMessageForEvent(
                                                                              matchId,
                                                                              GooglePlayGameServiceUtils.describeStatusResult( status ) ) );
                                                          }
                                                      }
                                                  } );
            }
        }
    }


    /**
     * Handles the result of the player selection UI and dispatches the chosen players
     *
     * @param requestCode     requestCode identifying the initial request that started the activity
     * @param resultCode      Result status code - RESULT_OK or RESULT_CANCELED
     * @param intent          Result intent containing the chosen players
     */
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // Only the picker request code is handled; a result with any other request code passes
        // through without any event.
        switch (requestCode)
        {
            case RC_DISPLAY_PLAYERSELECTION_UI:
                // A result code other than OK or CANCELED dispatches nothing.
                if (resultCode == Activity.RESULT_OK)
                {
                    // The picked player ids and the automatch counts are read from fixed extra
                    // keys.
                    final ArrayList<String> players   = intent.getStringArrayListExtra( "players" );
                    // A missing count defaults to 0, which createMatch treats as no automatch
                    // criteria. For example, a pick with no automatch slots yields players with
                    // (0, 0).
                    final int               minAuto   = intent.getIntExtra( "min_automatch_players", 0 );
                    final int               maxAuto   = intent.getIntExtra( "max_automatch_players", 0 );

                    // The three values are formatted together into one creatematchui success
                    // payload.
                    _dispatcher.dispatchEvent( "turnbasedmultiplayer:creatematchui:success",
                                               TurnBasedMultiplayerEvent.formatPlayerSelectionForEvent( players, minAuto, maxAuto ) );
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    // A cancelled picker dispatches an empty payload.
                    _dispatcher.dispatchEvent( "turnbasedmultiplayer:creatematchui:cancel", "" );
                }
                break;
        }
    }


    //
    //  OnTurnBasedMatchUpdateReceivedListener
    //

    @Override
    public void onTurnBasedMatchReceived( TurnBasedMatch match )
    {
        // Pushed by the library once this object is registered. It logs the match id and forwards
        // the converted match as an updated event.
        FREUtils.log( TAG, String.format( "onTurnBasedMatchReceived( %s )", match.getMatchId() ) );
        _dispatcher.dispatchEvent( "turnbasedmultiplayer:match:updated",
                                   TurnBasedMatchEvent.formatMatchForEvent( GooglePlayGameServiceUtils.fromMatch( match ) ) );
    }

    /**
     * Pushed when a match is removed. Only the id is available, so the message part of the payload
     * is empty.
     */
    @Override
    public void onTurnBasedMatchRemoved( String matchId )
    {
        FREUtils.log( TAG, String.format( "onTurnBasedMatchRemoved( %s )", matchId ) );
        _dispatcher.dispatchEvent( "turnbasedmultiplayer:match:removed",
                                   TurnBasedMatchEvent.formatMessageForEvent( matchId, "" ) );
    }


}
