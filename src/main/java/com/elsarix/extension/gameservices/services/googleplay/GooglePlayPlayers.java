/*
 * Player service for Play Games that offers nothing. It stores the base service and the dispatcher
 * but never uses them, and it reports itself as unsupported.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import com.elsarix.core.utils.IEventDispatcher;
import com.elsarix.extension.gameservices.services.IPlayers;

public class GooglePlayPlayers implements IPlayers
{
    public static final String TAG = GooglePlayPlayers.class.getSimpleName();


    //
    //  Variables

    private GooglePlayGameService     _baseService       = null;
    private IEventDispatcher         _dispatcher         = null;


    //
    //  Constructor

    public GooglePlayPlayers( GooglePlayGameService baseService, IEventDispatcher dispatcher )
    {
        _baseService        = baseService;
        _dispatcher         = dispatcher;
    }




    //
    //  Methods

    @Override
    public boolean isSupported()
    {
        return false;
    }


    @Override
    public boolean loadPlayerFriends()
    {
        // Returns false without starting any request or sending any event.
        return false;
    }


}
