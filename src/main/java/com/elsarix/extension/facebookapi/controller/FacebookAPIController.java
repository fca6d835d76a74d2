package com.elsarix.extension.facebookapi.controller;

/**
 * Hands each area of the SDK to its own controller.
 */
public class FacebookAPIController
{
    private AppEventsController _appEvents = new AppEventsController();

    public AppEventsController appEvents( )
    {
        return _appEvents;
    }

}
