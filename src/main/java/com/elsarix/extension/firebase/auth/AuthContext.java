package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.controller.FirebaseAuthController;
import com.elsarix.extension.firebase.auth.functions.CreateUserWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.GetCurrentUserFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignedInFunction;
import com.elsarix.extension.firebase.auth.functions.SendPasswordResetEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SignInAnonymouslyFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.SignOutFunction;
import com.elsarix.extension.firebase.auth.functions.VDKFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the auth extension.
 */
public class AuthContext
        extends FREContext
        implements IExtensionContext
{
    /**
     * Stays false until the "vV2" call sets it. While it is false, every function answers false
     * or null and leaves the controller alone.
     */
    public              boolean     v                   = false;


    /**
     * Functionality controller
     */
    private FirebaseAuthController _controller;
    public FirebaseAuthController controller( )
    {
        // Created on first use and reused for the rest of the context's life.
        if (_controller == null)
        {
            _controller = new FirebaseAuthController( this );
        }
        return _controller;
    }


    /**
     * Dispatch an event to the AS3 layer.
     *
     * @param code  The event code
     * @param level The event description
     */
    @Override
    public void dispatchEvent( String code, String level )
    {
        dispatchStatusEventAsync( code, level );
    }


    @Override
    public void dispose( )
    {
        if (_controller != null)
        {
            _controller.dispose();
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions( )
    {
        // Keys are the names the AS3 side calls. "vV2" must succeed before the others take effect.
        Map<String, FREFunction> f = new HashMap<String, FREFunction>();
        f.put( "vV2", new VDKFunction() );

        f.put( "createUserWithEmailAndPassword", new CreateUserWithEmailAndPasswordFunction() );
        f.put( "signInWithEmailAndPassword", new SignInWithEmailAndPasswordFunction() );
        f.put( "signInAnonymously", new SignInAnonymouslyFunction() );
        f.put( "signInWithCredential", new SignInWithCredentialFunction() );
        f.put( "sendPasswordResetEmail", new SendPasswordResetEmailFunction() );
        f.put( "signOut", new SignOutFunction() );
        f.put( "isSignedIn", new IsSignedInFunction() );
        f.put( "getCurrentUser", new GetCurrentUserFunction() );

        return f;
    }

} // AuthContext
