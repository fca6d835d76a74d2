package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What controllers need of their extension's context: sending events to the AS3 layer and the
 * app's activity.
 */
public interface IExtensionContext
{
    void dispatchEvent( String code, String level );

    Activity getActivity( );
}
