// Stand-in for the gms Tasks API's Task (see README): the outcome of a request, complete when returned.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult>
{
    /**
     * A task that failed when exception is not null, else succeeded with result.
     */
    public Task( TResult result, Exception exception )
    {
        _result = result;
        _exception = exception;
    }

    /**
     * The task is already complete, so the listener runs at once.
     */
    public Task<TResult> addOnCompleteListener( Activity activity, OnCompleteListener<TResult> listener )
    {
        listener.onComplete( this );
        return this;
    }

    public boolean isSuccessful( )
    {
        return _exception == null;
    }

    public TResult getResult( )
    {
        return _result;
    }

    public Exception getException( )
    {
        return _exception;
    }

    private final TResult _result;
    private final Exception _exception;
}
