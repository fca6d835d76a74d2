/*
 * Connects the Play Games quest and event APIs to named dispatcher events. Each request method
 * checks that the base service is initialised, starts the call, and returns true only if the call
 * was started. The result arrives later in a callback, which converts the buffers to Quest or
 * PlayerEvent objects and sends a 'success' or 'error' event. listenForCompletion registers this
 * object as the quest update listener, which routes completions to onQuestCompleted. The quest
 * screen opens with a fixed request code, and onActivityResult matches that code to report that
 * the screen has closed.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.events.PlayerEventEvent;
import com.elsarix.extension.gameservices.events.QuestEvent;
import com.elsarix.extension.gameservices.objects.PlayerEvent;
import com.elsarix.extension.gameservices.objects.Quest;
import com.elsarix.extension.gameservices.services.IQuests;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;

import java.util.ArrayList;

public class GooglePlayQuests extends ActivityStateListener implements IQuests, QuestUpdateListener
{
    public static final String TAG = GooglePlayQuests.class.getSimpleName();

    /**
     * Request code used when opening the quests screen; onActivityResult reacts only to this
     * value.
     */
    public static final int RC_DISPLAY_QUESTS_UI    = 98560021;

    //
    //  Variables

    private GooglePlayGameService     _baseService       = null;
    /**
     * Receives every result of this class under the 'quests:' and 'events:' event names.
     */
    private IEventDispatcher         _dispatcher         = null;


    //
    //  Constructor

    public GooglePlayQuests( GooglePlayGameService baseService, IEventDispatcher dispatcher )
    {
        _baseService        = baseService;
        _dispatcher         = dispatcher;
    }




    //
    //  Methods

    @Override
    public void initialise()
    {
        // Only logs. Registering for quest updates happens separately in listenForCompletion.
        FREUtils.log( TAG, "initialise()" );

    }



    @Override
    public boolean isSupported()
    {
        FREUtils.log( TAG, "isSupported()" );

        // Always reports support; the other methods still return false until the base service is
        // initialised.
        return true;
    }


    /**
     * Opens the Play Games quests screen with quests of every state selected. Returning true means
     * only that the activity was launched.
     */
    @Override
    public boolean displayUI()
    {
        boolean success = false;
        FREUtils.log( TAG, "displayUI()" );

        if (_baseService.isInitialised())
        {
            Intent intent = Games.Quests.getQuestsIntent( _baseService.getHelper().getApiClient(), Quests.SELECT_ALL_QUESTS );
            _baseService.getBaseActivity().startActivityForResult( intent, RC_DISPLAY_QUESTS_UI );
            success = true;
        }
        return success;
    }



    @Override
    public boolean loadQuests(boolean forceReload)
    {
        boolean success = false;
        FREUtils.log( TAG, "loadQuests( %b )", forceReload );

        if (_baseService.isInitialised())
        {
            success = true;
            // SELECT_ALL_QUESTS selects quests in every state, the 0 is passed as the sort-order
            // argument, and forceReload is forwarded unchanged.
            PendingResult<Quests.LoadQuestsResult> pr = Games.Quests.load(
                    _baseService.getHelper().getApiClient(),
                    Quests.SELECT_ALL_QUESTS,
                    0,
                    forceReload);
            pr.setResultCallback(new ResultCallback<Quests.LoadQuestsResult>() {
                @Override
                public void onResult(Quests.LoadQuestsResult loadQuestsResult) {

                    // The status is logged on every result, including successful ones, before the
                    // branch.
                    FREUtils.log( TAG, "loadQuests(): Result:: %s", GooglePlayGameServiceUtils.formatError( loadQuestsResult.getStatus() ) );

                    if (loadQuestsResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS)
                    {
                        ArrayList<Quest> quests = new ArrayList<Quest>();
                        QuestBuffer questBuffer = loadQuestsResult.getQuests();
                        for (com.google.android.gms.games.quest.Quest quest : questBuffer) {
                            quests.add(GooglePlayGameServiceUtils.fromQuest(quest));
                        }
                        // Released after the loop has converted every quest, before the event is
                        // sent.
                        questBuffer.release();
                        _dispatcher.dispatchEvent( "quests:load:success", QuestEvent.formatQuestsForEvent(quests) );
                    }
                    else
                    {
                        _dispatcher.dispatchEvent( "quests:load:error", GooglePlayGameServiceUtils.formatError( loadQuestsResult.getStatus() ) );
                    }
                }
            });
        }

        return success;
    }


    @Override
    public boolean accept(String questId)
    {
        boolean success = false;
        FREUtils.log( TAG, "accept( %s )", questId );

        if (_baseService.isInitialised())
        {
            success = true;
            PendingResult<Quests.AcceptQuestResult> pr = Games.Quests.accept(
                    _baseService.getHelper().getApiClient(),
                    questId
            );
            pr.setResultCallback(new ResultCallback<Quests.AcceptQuestResult>() {
                @Override
                public void onResult(Quests.AcceptQuestResult acceptQuestResult) {

                    FREUtils.log(TAG, "accept(): Result:: %s", GooglePlayGameServiceUtils.formatError(acceptQuestResult.getStatus()));

                    if (acceptQuestResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS) {
                        // On success, the Play Games state-change popup is shown before the event
                        // is sent. The quest id comes from the result, not from the questId
                        // argument.
                        Games.Quests.showStateChangedPopup(_baseService.getHelper().getApiClient(),
                                acceptQuestResult.getQuest().getQuestId());
                        _dispatcher.dispatchEvent( "quests:quest:accept:success",
                                QuestEvent.formatQuestForEvent(GooglePlayGameServiceUtils.fromQuest(acceptQuestResult.getQuest())) );
                    }
                    else {
                        _dispatcher.dispatchEvent( "quests:quest:accept:error",
                                GooglePlayGameServiceUtils.formatError(acceptQuestResult.getStatus()) );
                    }
                }
            });
        }

        return success;
    }



    @Override
    public boolean claim(String questId, String milestoneId)
    {
        boolean success = false;
        FREUtils.log( TAG, "claim( %s, %s )", questId, milestoneId );

        if (_baseService.isInitialised())
        {
            success = true;
            // Claims one milestone of a quest. Both ids are passed through unchanged.
            PendingResult<Quests.ClaimMilestoneResult> pr = Games.Quests.claim(
                    _baseService.getHelper().getApiClient(),
                    questId,
                    milestoneId
            );
            pr.setResultCallback(new ResultCallback<Quests.ClaimMilestoneResult>() {

                @Override
                public void onResult(Quests.ClaimMilestoneResult result) {

                    FREUtils.log( TAG, "claim(): Result:: %s", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );

                    if (result.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS)
                    {
                        // The payload is the quest object from the claim result, converted in the
                        // same way as loaded quests.
                        _dispatcher.dispatchEvent( "quests:quest:claim:success", QuestEvent.formatQuestForEvent( GooglePlayGameServiceUtils.fromQuest( result.getQuest() ) ) );
                    }
                    else
                    {
                        _dispatcher.dispatchEvent( "quests:quest:claim:error", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );
                    }
                }
            });
        }

        return success;
    }


    @Override
    public boolean listenForCompletion()
    {
        boolean success = false;
		FREUtils.log( TAG, "listenForCompletion()" );

        if (_baseService.isInitialised())
        {
            success = true;
            // Passing this object as the listener is what routes quest completions to
            // onQuestCompleted below.
            Games.Quests.registerQuestUpdateListener(_baseService.getHelper().getApiClient(), this);

        }

        return success;
    }



    /**
     * Loads all events for the player. The flow matches loadQuests, but results go to the
     * 'events:load' events.
     */
    @Override
    public boolean loadEvents(boolean forceReload)
    {
        boolean success = false;
		FREUtils.log( TAG, "loadEvents( %b )", forceReload );

        if (_baseService.isInitialised())
        {
            success = true;
            PendingResult<Events.LoadEventsResult> pr = Games.Events.load(
                    _baseService.getHelper().getApiClient(),
                    forceReload);
            pr.setResultCallback(new ResultCallback<Events.LoadEventsResult>() {
                @Override
                public void onResult(Events.LoadEventsResult loadEventsResult)
                {
                    FREUtils.log( TAG, "loadEvents(): Result:: %s", GooglePlayGameServiceUtils.formatError( loadEventsResult.getStatus() ) );

                    if (loadEventsResult.getStatus().getStatusCode() == GamesClientStatusCodes.SUCCESS)
                    {
                        ArrayList<PlayerEvent> events = new ArrayList<PlayerEvent>();
                        EventBuffer eventBuffer = loadEventsResult.getEvents();
                        for (Event event : eventBuffer) {
                            events.add(GooglePlayGameServiceUtils.fromEvent(event));
                        }
                        // The buffer is released after every event has been converted.
                        eventBuffer.release();
                        _dispatcher.dispatchEvent( "events:load:success", PlayerEventEvent.formatEventsForEvent(events) );
                    }
                    else
                    {
                        _dispatcher.dispatchEvent( "events:load:error", GooglePlayGameServiceUtils.formatError(loadEventsResult.getStatus()) );
                    }
                }
            });
        }

        return success;
    }


    @Override
    public boolean incrementEvent(String eventId, int eventIncrement)
    {
        boolean success = false;
		FREUtils.log( TAG, "incrementEvent( %s, %d )", eventId, eventIncrement );

        if (_baseService.isInitialised())
        {
            success = true;
            // No result callback is registered, so no event follows. A return of true means only
            // that the increment call was made.
            Games.Events.increment(
                    _baseService.getHelper().getApiClient(),
                    eventId,
                    eventIncrement
            );
        }

        return success;
    }



    //
    //  Event handlers

    @Override
    public void onQuestCompleted(com.google.android.gms.games.quest.Quest quest)
    {
        // Reads quest.getQuestId for the log, so it depends on a non-null quest.
        FREUtils.log( TAG, "onQuestCompleted( %s )", quest.getQuestId() );

        _dispatcher.dispatchEvent( "quests:quest:completed", QuestEvent.formatQuestForEvent( GooglePlayGameServiceUtils.fromQuest( quest ) ) );
    }






    /**
     * Only RC_DISPLAY_QUESTS_UI sends an event; resultCode and data are not read, and other
     * request codes are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case RC_DISPLAY_QUESTS_UI:
                _dispatcher.dispatchEvent( "quests:ui:closed", "" );
                break;
        }
    }





}
