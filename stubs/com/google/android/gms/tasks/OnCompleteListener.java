// Stand-in for the gms Tasks API's OnCompleteListener (see README).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult>
{
    void onComplete( Task<TResult> task );
}
