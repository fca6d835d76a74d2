/*
 * Connects Google Play Games snapshot saved games to an event dispatcher. Each public operation
 * first checks that the base service is initialised and signed in, then calls Games.Snapshots and
 * reports the outcome as a "savedgames:..." event rather than a return value. Load, create, open
 * and conflict resolution use asynchronous result callbacks, while save and delete make blocking
 * await() calls inside an AsyncTask. When create, open, save, delete or resolve gets status 4004,
 * both snapshots are stored as a PendingConflict and a conflict event is dispatched. The caller
 * then passes that conflict id and a chosen SavedGame back to resolveConflict.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.googleplay.savedgames.PendingConflict;
import com.elsarix.extension.gameservices.util.FREUtils;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class GooglePlaySavedGames
	extends ActivityStateListener
	implements ISavedGames
{
    public static final String TAG = GooglePlaySavedGames.class.getSimpleName();
    /**
     * Request code given to startActivityForResult in displaySavedGamesUI and matched in
     * onActivityResult, which ignores results with any other code.
     */
    public static final int RC_DISPLAY_SAVEDGAMES_UI	= 98560031;
	
	
	private GooglePlayGameService		_baseService	= null;
	private IEventDispatcher			_dispatcher		= null;
	
	// Written from the save and delete tasks' threads and read on the main thread.
	private CopyOnWriteArrayList<PendingConflict>	_pendingConflicts;
	
	
	public GooglePlaySavedGames( GooglePlayGameService baseService, IEventDispatcher dispatcher )
    {
		_baseService	= baseService;
		_dispatcher		= dispatcher;
		
		_pendingConflicts = new CopyOnWriteArrayList<PendingConflict>();
    }
	

	@Override
	public boolean isSupported()
	{
		// Returns true without checking anything; whether a call can actually run is checked on
		// each call by isInitialised.
		return true;
	}
	
	
	/**
	 * Called from every status-4004 branch, both in result callbacks and inside background tasks.
	 * It keeps the conflicting snapshot pair so that resolveConflict can later commit one of them,
	 * and it tells the caller about both versions.
	 */
	private void dispatchConflict( Snapshots.OpenSnapshotResult result )
	{
		PendingConflict pending 	= new PendingConflict();
		pending.conflictId 			= result.getConflictId();
		pending.snapshotA 			= result.getSnapshot();
		pending.snapshotB 			= result.getConflictingSnapshot();
		// Stored before the event is dispatched, so a resolveConflict call made in response to the
		// event can already find the entry.
		_pendingConflicts.add( pending );
		FREUtils.log(TAG, "dispatchConflict( %s, %s )", pending.snapshotA.getMetadata().getSnapshotId(), pending.snapshotB.getMetadata().getSnapshotId() );
		
		ArrayList<SavedGame> conflict = new ArrayList<SavedGame>(2);
		conflict.add( GooglePlayGameServiceUtils.fromSnapshot( pending.snapshotA ) );
		conflict.add( GooglePlayGameServiceUtils.fromSnapshot( pending.snapshotB ) );
		
		// The payload lists snapshotA first and snapshotB second, with the conflict id the caller
		// must hand back to resolveConflict.
		_dispatcher.dispatchEvent( "savedgames:conflict", SavedGamesEvent.formatSavedGamesForEvent( conflict, result.getConflictId() ) );
	}
	
	
	/**
	 * Linear scan that returns the first entry whose id equals conflictId, or null when none
	 * matches, including after a successful resolve has removed it.
	 */
	private PendingConflict findConflict( String conflictId )
	{
		for (PendingConflict pc : _pendingConflicts)
		{
			if (pc.conflictId.equals( conflictId ))
			{
				return pc;
			}
		}
		return null;
	}
	
	
	/**
	 * Identifies a conflict version by two metadata values only, not by name or contents. For
	 * example, a game with timestamp 1000 and played time 50 matches metadata with 1000 and 50,
	 * but not metadata with 1000 and 60.
	 */
	private boolean matchSavedGameWithSnapshotMetadata( SavedGame game, SnapshotMetadata metadata )
	{
		if (game.lastModifiedTimestamp == metadata.getLastModifiedTimestamp() &&
			game.playedTime == metadata.getPlayedTime() )
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isInitialised()
	{
		// Every public operation is gated on this, so being initialised but signed out also
		// produces the "Not available" error events.
		return (_baseService.isInitialised() && _baseService.isSignedIn());
	}

	

	@Override
	public void loadSavedGames( boolean forceReload )
	{
		if (isInitialised())
		{		
			// forceReload is passed straight to Snapshots.load.
			Games.Snapshots.load(_baseService.getHelper().getApiClient(), forceReload).setResultCallback(
				new ResultCallback<Snapshots.LoadSnapshotsResult>()
				{
					@Override
					public void onResult( Snapshots.LoadSnapshotsResult result )
					{
						int status = result.getStatus().getStatusCode();
						// Only status 0 builds a list; every other status becomes a load error
						// event carrying the formatted status.
						if (status == 0)
						{
							ArrayList<SavedGame> games = new ArrayList<SavedGame>();
							SnapshotMetadataBuffer buffer = result.getSnapshots();
												
							for (SnapshotMetadata metadata : buffer)
							{
								games.add( GooglePlayGameServiceUtils.fromSnapshotMetadata( metadata ) );
							}
														
							// The buffer is released only after every entry has been converted
							// into a SavedGame, so the dispatched list is built before release.
							buffer.release();
											
							_dispatcher.dispatchEvent( "savedgames:load:success", SavedGamesEvent.formatSavedGamesForEvent( games ) );
						}
						else
						{
							FREUtils.log( TAG, "loadSavedGames(): Failed:: %s", GooglePlayGameServiceUtils.formatError( result.getStatus() ));
							_dispatcher.dispatchEvent( "savedgames:load:error", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );
						}	// end else: OK
					}
				}
			);
		}
		else
		{
			// Code 0 with "Not available" is the shared payload for every operation refused by
			// isInitialised.
			_dispatcher.dispatchEvent( "savedgames:load:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}

	
	@Override
	public void createGame( String uniqueName )
	{
		if (isInitialised())
		{
			FREUtils.log( TAG, String.format( "createGame::Games.Snapshots.open( ..., %s, true )", uniqueName ) );
							
			// Passing true lets the open call create a snapshot when none has this name, which is
			// how a new game comes into being.
			Games.Snapshots.open( _baseService.getHelper().getApiClient(), uniqueName, true ).setResultCallback(
				new ResultCallback<Snapshots.OpenSnapshotResult>()
				{
					@Override
					public void onResult( Snapshots.OpenSnapshotResult result )
					{
						int status = result.getStatus().getStatusCode();

						FREUtils.log( TAG, String.format( "createGame::onResult:: %s", GooglePlayGameServiceUtils.formatError( result.getStatus() ) ) );
						
						switch (status)
						{
							case 0:
								_dispatcher.dispatchEvent( "savedgames:create:success", SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getSnapshot() ) ) );
								// Closed unchanged, so a later open or save of this game finds it free.
								Games.Snapshots.discardAndClose( _baseService.getHelper().getApiClient(), result.getSnapshot() );
								break;
								
							case 4001:
								_dispatcher.dispatchEvent( "savedgames:create:failed", "An error occurred while creating the snapshot" );
								break;
								
							case 4002:
								// Status 4002 is also reported as success, using the snapshot's
								// details, but no discardAndClose follows here.
								_dispatcher.dispatchEvent( "savedgames:create:success", SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getSnapshot() ) ) );
								break;
								
							case 4004:
								dispatchConflict( result );
								break;
								
							default:
								// Any other status gives an error event with an empty payload, so
								// the status code is not passed on.
								_dispatcher.dispatchEvent( "savedgames:create:error", "" );
						}
					}
				}
			);
		}
		else
		{
			_dispatcher.dispatchEvent( "savedgames:create:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}


	@Override
	public void deleteGame( final SavedGame savedGame )
	{
		if (isInitialised())
		{
			FREUtils.log( TAG, String.format("saveGame( SavedGame(%s) )", savedGame.uniqueName) );
			// The open and delete calls use await(), which blocks, so they run in doInBackground
			// rather than on the calling thread. Events are therefore dispatched from the task's
			// background thread.
			AsyncTask<Void,Void,Integer> task = new AsyncTask<Void,Void,Integer>()
			{
				
				@Override
				protected Integer doInBackground( Void... params )
				{
					try
					{
						// false means a missing snapshot is not created; that case falls to the
						// default branch as a delete error.
						Snapshots.OpenSnapshotResult result = Games.Snapshots.open( _baseService.getHelper().getApiClient(), savedGame.uniqueName, false ).await();
						int status = result.getStatus().getStatusCode();
						switch (status)
						{
							case 0:
								// Deletion works from the metadata of the snapshot just opened, so
								// the game must first open successfully.
								Snapshots.DeleteSnapshotResult deleteResult = Games.Snapshots.delete( _baseService.getHelper().getApiClient(), result.getSnapshot().getMetadata() ).await();
								
								status = deleteResult.getStatus().getStatusCode();
								switch (status)
								{
									case 0:
										// On success the payload is only the deleted snapshot's
										// id, not a formatted SavedGame.
										_dispatcher.dispatchEvent( "savedgames:delete:success", deleteResult.getSnapshotId() );
										break;
										
									default:
										_dispatcher.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatError( deleteResult.getStatus() ) );
										break;
								}
								break;
								
							case 4004:
								dispatchConflict( result );
								break;
								
							default:
								_dispatcher.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );
								break;
						}
					}
					catch (Exception e)
					{
						// Any exception from the blocking calls is logged and turned into a delete
						// error whose message is prefixed with "[-1] ".
						FREUtils.handleException( e );
						_dispatcher.dispatchEvent( "savedgames:delete:error", "[-1] " + e.getLocalizedMessage() );
					}
					// The Integer result is not read anywhere, because the task defines no
					// onPostExecute.
					return 0;
				}
				
			};
			task.execute();
		}
		else
		{
			_dispatcher.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}


	@Override
	public void openGame( final SavedGame savedGame )
	{
		if (isInitialised())
		{
			FREUtils.log( TAG, String.format("openGame::Games.Snapshots.open( ..., SavedGame(%s), false )", savedGame.uniqueName) );
			
			// Opened with false, so a missing name yields status 4000 and the "notfound" event
			// instead of creating a game.
			Games.Snapshots.open( _baseService.getHelper().getApiClient(), savedGame.uniqueName, false ).setResultCallback(
				new ResultCallback<Snapshots.OpenSnapshotResult>()
				{
					@Override
					public void onResult( Snapshots.OpenSnapshotResult result )
					{
						int status = result.getStatus().getStatusCode();

						FREUtils.log( TAG, String.format( "openGame::onResult:: %s", GooglePlayGameServiceUtils.formatError( result.getStatus() ) ) );
						
						switch (status)
						{
							case 0:
								_dispatcher.dispatchEvent( "savedgames:open:success", SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getSnapshot() ) ) );
								// Closed unchanged, so a later open or save of this game finds it free.
								Games.Snapshots.discardAndClose( _baseService.getHelper().getApiClient(), result.getSnapshot() );
								break;
								
							case 4002:
								// Status 4002 is reported as "failed", yet the snapshot's details
								// are still included in the payload.
								_dispatcher.dispatchEvent( "savedgames:open:failed", SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getSnapshot() ) ) );
								break;
								
							case 4000:
								_dispatcher.dispatchEvent( "savedgames:open:notfound", "" );
								break;
								
							case 4004:
								dispatchConflict( result );
								break;
								
							default:
								_dispatcher.dispatchEvent( "savedgames:open:error", "" );
						}
					}
				}
			);
		}
		else
		{
			_dispatcher.dispatchEvent( "savedgames:open:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}


	@Override
	public void resolveConflict( String conflictId, SavedGame version )
	{
		if (isInitialised())
		{
			final PendingConflict pc = findConflict(conflictId);
			
			if (pc != null)
			{
				Snapshot resolved = null;
				// Picks snapshotA when the given version matches A's timestamp and played time.
				// Any other version, including one that matches neither snapshot, resolves to
				// snapshotB.
				if (matchSavedGameWithSnapshotMetadata(version, pc.snapshotA.getMetadata()))
				{
					resolved = pc.snapshotA;
				}
				else
				{
					resolved = pc.snapshotB;
				}
				
				// The callback captures pc, so the entry that was found is the one removed on
				// success, even if more conflicts have been added since.
				Games.Snapshots.resolveConflict( _baseService.getHelper().getApiClient(), conflictId, resolved ).setResultCallback(
					new ResultCallback<Snapshots.OpenSnapshotResult>()
					{
						@Override
						public void onResult( Snapshots.OpenSnapshotResult result )
						{
							int status = result.getStatus().getStatusCode();
							switch (status)
							{
								case 0:
									_dispatcher.dispatchEvent( "savedgames:conflict:resolve:success", SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getSnapshot()), pc.conflictId ) );
									// The pending entry is dropped only on success; after an error
									// it stays, so the same conflictId can be resolved again.
									_pendingConflicts.remove( pc );
									break;
									
								case 4004:
									// Resolution can itself meet a further conflict. That one is
									// stored and dispatched under its own id, and pc stays in the
									// list.
									dispatchConflict( result );
									break;
									
								default:
									_dispatcher.dispatchEvent( "savedgames:conflict:resolve:error", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );
							}
						}
					}
				);
			}
			else
			{
				// Also reached when conflictId was already resolved and removed.
				_dispatcher.dispatchEvent( "savedgames:conflict:resolve:error", "Conflict not found" );
			}
		}
		else
		{
			_dispatcher.dispatchEvent( "savedgames:conflict:resolve:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}


	@Override
	public void saveGame( final SavedGame savedGame )
	{
		// isInitialised already includes isSignedIn, so the second check does not change which
		// calls get through.
		if (isInitialised() && _baseService.isSignedIn())
		{
			FREUtils.log( TAG, String.format("saveGame( SavedGame(%s) )", savedGame.uniqueName) );
			// A null or empty name only writes a log line; no save event is dispatched, so callers
			// waiting for save success or error get neither.
			if (savedGame.uniqueName != null && !savedGame.uniqueName.equals( "" ))
			{
				AsyncTask<Void,Void,Integer> task = new AsyncTask<Void,Void,Integer>()
				{
					
					@Override
					protected Integer doInBackground( Void... params )
					{
						try
						{
							// open the existing snapshot without creating it
							Snapshots.OpenSnapshotResult result = Games.Snapshots.open( _baseService.getHelper().getApiClient(), savedGame.uniqueName, false ).await();
							int status = result.getStatus().getStatusCode();
							switch (status)
							{
								case 0:
									Snapshot snapshot = result.getSnapshot();
									// When data is null the contents are left as opened, but the
									// description and played time below are still committed.
									if (savedGame.data != null)
									{
										byte[] data = savedGame.data;						
										snapshot.getSnapshotContents().writeBytes( data );
									}
									
									// Only the description and played time are changed. The
									// picture and other metadata fields are not set here.
									SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
										.setDescription(savedGame.description )
										.setPlayedTimeMillis( savedGame.playedTime )
										.build();
									
									// commitAndClose both writes and releases the snapshot, so
									// after this call the snapshot is no longer open.
									Snapshots.CommitSnapshotResult commitResult = Games.Snapshots.commitAndClose(_baseService.getHelper().getApiClient(), snapshot, metadataChange).await();
									
									FREUtils.log( TAG, String.format( "openGame::Games.Snapshots.commitAndClose( %s ) = %s", snapshot.getMetadata().getUniqueName(), GooglePlayGameServiceUtils.formatError( commitResult.getStatus() ) ) );
									
									status = commitResult.getStatus().getStatusCode();
									switch (status)
									{
										case 0:
											// The success payload is built from the committed
											// metadata returned by the service, not from the
											// SavedGame that was passed in.
											_dispatcher.dispatchEvent( "savedgames:save:success", SavedGamesEvent.formatSavedGamesForEvent(GooglePlayGameServiceUtils.fromSnapshotMetadata( commitResult.getSnapshotMetadata()) ) );
											break;
											
										default:
											_dispatcher.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatError( commitResult.getStatus() ) );
											break;
									}
									break;
							
								case 4004:
									// The written bytes are not committed in this branch; they
									// exist only if the caller resolves the conflict and saves
									// again.
									dispatchConflict( result );
									break;
								
								default:
									_dispatcher.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatError( result.getStatus() ) );
									break;
							}
						}
						catch (Exception e)
						{
							FREUtils.handleException( e );
							// Exceptions from the blocking calls or from writing contents become a
							// save error prefixed with "[-1] ".
							_dispatcher.dispatchEvent( "savedgames:save:error", "[-1] " + e.getLocalizedMessage() );
						}
						return 0;
					}
					
				};
				task.execute();
			}
			else
			{
				FREUtils.log( TAG, "ERROR:: Invalid savedGame" );
			}
		}
		else
		{
			_dispatcher.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatError(0, "Not available") );
		}
	}


	/**
	 * Shows the snapshot selection UI; returns false when the service is not available.
	 */
	@Override
	public boolean displaySavedGamesUI( String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots )
	{
		if (isInitialised())
		{
			Intent intent = Games.Snapshots.getSelectSnapshotIntent(_baseService.getHelper().getApiClient(), title, allowAddButton, allowDelete, maxSnapshots );
			// The user's choice arrives later in onActivityResult under this request code, not as
			// this method's return value.
			_baseService.getBaseActivity().startActivityForResult( intent, RC_DISPLAY_SAVEDGAMES_UI );
			return true;	// Success
		}
		return false;
	}

	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		switch (requestCode)
		{
			case RC_DISPLAY_SAVEDGAMES_UI:
			{
				// The extras are read only for RESULT_OK, so a cancelled picker with no data
				// intent never reaches hasExtra.
				if (resultCode == Activity.RESULT_OK)
				{
					// Selecting an existing snapshot is checked before the "new" extra, so if both
					// are present only the selection event is sent.
					if (data.hasExtra( "com.google.android.gms.games.SNAPSHOT_METADATA" ))
					{
						SnapshotMetadata metadata = data.getParcelableExtra( "com.google.android.gms.games.SNAPSHOT_METADATA" );
						ArrayList<SavedGame> games = new ArrayList<SavedGame>();
						games.add( GooglePlayGameServiceUtils.fromSnapshotMetadata( metadata ) );
						_dispatcher.dispatchEvent( "savedgames:ui:select", SavedGamesEvent.formatSavedGamesForEvent( games ) );
					}
					else if (data.hasExtra( "com.google.android.gms.games.SNAPSHOT_NEW" ))
					{
						_dispatcher.dispatchEvent( "savedgames:ui:new", "" );
					}
				}
				// Sent for every result with this request code, including cancellation, and always
				// after any select or new event.
				_dispatcher.dispatchEvent( "savedgames:ui:closed", "" );
				break;
			}
		}
	}

	
}
