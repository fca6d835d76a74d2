/*
 * Robolectric tests for the Firebase Auth extension. Each test drives it through TestHost.call, or
 * directly through the controller, and then checks the returned value, the order of event codes
 * from events(ctx), and the JSON payload of the latest event with a given code, as read by result.
 * Several calls return true while reporting refusal only in that payload, so the tests check both.
 * Random emails and tokens keep accounts made in one test from colliding with another, and setUp
 * and tearDown give each test its own context.
 */
package com.elsarix.extension.firebase.auth;

import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.events;
import static com.elsarix.test.TestHost.object;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.controller.FirebaseUserController;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

@RunWith( RobolectricTestRunner.class )
public class AuthExtensionTest
{
    /**
     * The state-change event code. The tests expect it first in each sign-in, sign-out and delete
     * sequence.
     */
    private static final String CHANGED = "auth:authstate:changed";

    /**
     * Started anew in setUp and disposed in tearDown.
     */
    private AuthContext ctx;

    @Before
    public void setUp( )
    {
        // The sign-in service is one instance for all tests: start each one signed out.
        ctx = start( new AuthExtension() );
        ctx.controller().signOut();
        // Clearing after signOut drops any events from startup and from that sign-out, so each
        // test sees only its own events.
        ctx.statusEvents.clear();
    }

    @After
    public void tearDown( )
    {
        // disposeStopsTheStateEvents checks that a disposed context receives no further events.
        ctx.dispose();
    }

    private static String unique( )
    {
        // Random values keep emails and tokens distinct across tests that share one service.
        return UUID.randomUUID().toString();
    }

    private static String email( )
    {
        return unique() + "@example.com";
    }

    /**
     * The payload of the last event with this code.
     */
    private JSONObject result( String code ) throws Exception
    {
        // The loop scans every event and keeps overwriting, so the payload of the latest matching
        // event wins; each event is read as its code at index 0 and its payload at index 1. With
        // no match, level stays null and the JSONObject constructor is given null.
        String level = null;
        for (String[] event : ctx.statusEvents)
        {
            if (event[0].equals( code )) level = event[1];
        }
        return new JSONObject( level );
    }

    private JSONObject currentUser( ) throws Exception
    {
        // The call's result is parsed as a JSON string. getAsString is called on it without a null
        // check, so this helper is only for moments when someone is signed in.
        return new JSONObject( call( ctx, "getCurrentUser" ).getAsString() );
    }

    private static AuthCredential credential( FREObject object ) throws Exception
    {
        // Converts an AIR object made by TestHost.object into an AuthCredential with
        // FirebaseUtils, for controller methods that take a credential directly.
        return FirebaseUtils.authCredentialFromFREObject( object );
    }

    @Test
    public void licenceCheckRefusesAKeyAndKeepsEveryFunctionIdle( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        String other = email();
        // Creates an account while ctx.v is true. Its email is read back at the end, showing that
        // the refused calls changed nothing.
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );

        // After the refusal ctx.v reads false, and all the calls below are made in that state.
        assertFalse( call( ctx, "vV2", "any-key", 1 ).getAsBool() );
        assertFalse( ctx.v );
        // Clearing here makes the final events check cover only the calls made after the refusal.
        ctx.statusEvents.clear();
        assertFalse( call( ctx, "createUserWithEmailAndPassword", other, "pw" ).getAsBool() );
        assertFalse( call( ctx, "signInWithEmailAndPassword", email, "pw" ).getAsBool() );
        assertFalse( call( ctx, "signInAnonymously" ).getAsBool() );
        assertFalse( call( ctx, "signInWithCredential", object( "providerId", "github.com", "token", unique() ) ).getAsBool() );
        assertFalse( call( ctx, "sendPasswordResetEmail", email ).getAsBool() );
        assertFalse( call( ctx, "signOut" ).getAsBool() );
        // isSignedIn reports false even though the account created above is still signed in, as
        // the end of the test shows.
        assertFalse( call( ctx, "isSignedIn" ).getAsBool() );
        // In this state getCurrentUser returns null rather than a JSON string.
        assertNull( call( ctx, "getCurrentUser" ) );
        assertTrue( events( ctx ).isEmpty() );

        // With ctx.v set back to true, the session from before the refusal is still there. The
        // account for other was never created, so signing in with it fails with "unknown email".
        ctx.v = true;
        assertEquals( email, currentUser().getString( "email" ) );
        call( ctx, "signInWithEmailAndPassword", other, "pw" );
        assertEquals( "unknown email: " + other, result( "auth:signInWithEmailAndPassword:complete" ).getString( "message" ) );
    }

    @Test
    public void createUserWithEmailAndPasswordRefusesATakenEmail( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        assertTrue( call( ctx, "createUserWithEmailAndPassword", email, "pw" ).getAsBool() );
        // A successful create emits three events in this order: the state change, user:signin,
        // then the completion event.
        assertEquals( List.of( CHANGED, "user:signin", "auth:createUserWithEmailAndPassword:complete" ), events( ctx ) );
        assertTrue( result( "auth:createUserWithEmailAndPassword:complete" ).getBoolean( "success" ) );

        // The call still returns true for a taken email. The refusal appears only in the
        // completion payload, with success false and the message "email already in use".
        assertTrue( call( ctx, "createUserWithEmailAndPassword", email, "other" ).getAsBool() );
        JSONObject again = result( "auth:createUserWithEmailAndPassword:complete" );
        assertFalse( again.getBoolean( "success" ) );
        assertEquals( "email already in use", again.getString( "message" ) );
    }

    @Test
    public void signInWithEmailAndPasswordChecksThePassword( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );
        // signOut followed by the clear leaves a signed-out context with no events, so the
        // sequence below is exactly that of one sign-in.
        call( ctx, "signOut" );
        ctx.statusEvents.clear();

        assertTrue( call( ctx, "signInWithEmailAndPassword", email, "pw" ).getAsBool() );
        assertEquals( List.of( CHANGED, "user:signin", "auth:signInWithEmailAndPassword:complete" ), events( ctx ) );
        assertTrue( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );

        // The call also returns true for a wrong password. The failure is reported only as success
        // false with the message "wrong password".
        assertTrue( call( ctx, "signInWithEmailAndPassword", email, "wrong" ).getAsBool() );
        JSONObject wrong = result( "auth:signInWithEmailAndPassword:complete" );
        assertFalse( wrong.getBoolean( "success" ) );
        assertEquals( "wrong password", wrong.getString( "message" ) );
    }

    @Test
    public void signInAnonymouslyGivesAnAnonymousUser( ) throws Exception
    {
        ctx.v = true;
        assertTrue( call( ctx, "signInAnonymously" ).getAsBool() );
        assertTrue( result( "auth:signInAnonymously:complete" ).getBoolean( "success" ) );
        assertTrue( ctx.controller().user().isAnonymous() );
        // An anonymous user has an empty providers array in getCurrentUser's JSON.
        assertEquals( 0, currentUser().getJSONArray( "providers" ).length() );
    }

    @Test
    public void signInWithCredentialTakesEachKnownProvider( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        String token = unique();
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );

        // Each row holds the AIR credential object, the providerId expected in the first provider
        // entry, and the identifier expected there. The identifier is the email for password and
        // the token or access token for the others. Google is given an empty idToken and is
        // expected to report its accessToken as the identifier.
        Object[][] credentials = {
                { object( "providerId", "password", "email", email, "password", "pw" ), "password", email },
                { object( "providerId", "google.com", "idToken", "", "accessToken", token ), "google.com", token },
                { object( "providerId", "facebook.com", "accessToken", token ), "facebook.com", token },
                { object( "providerId", "twitter.com", "token", token, "secret", "s" ), "twitter.com", token },
                { object( "providerId", "github.com", "token", token ), "github.com", token },
        };
        for (Object[] credential : credentials)
        {
            // Cleared per row, so a row that emits no completion event cannot pass on the previous
            // row's payload.
            ctx.statusEvents.clear();
            assertTrue( call( ctx, "signInWithCredential", credential[0] ).getAsBool() );
            assertTrue( result( "auth:signInWithCredential:complete" ).getBoolean( "success" ) );
            // Only the first provider entry is checked, so each sign-in is expected to list its
            // own provider first.
            JSONObject provider = currentUser().getJSONArray( "providers" ).getJSONObject( 0 );
            assertEquals( credential[1], provider.getString( "providerId" ) );
            assertEquals( credential[2], provider.getString( "identifier" ) );
        }

        ctx.statusEvents.clear();
        // An unknown providerId makes the call return false and emit no events at all.
        assertFalse( call( ctx, "signInWithCredential", object( "providerId", "example.com", "token", token ) ).getAsBool() );
        assertTrue( events( ctx ).isEmpty() );
    }

    @Test
    public void signOutEndsTheSession( ) throws Exception
    {
        ctx.v = true;
        call( ctx, "signInAnonymously" );
        assertTrue( call( ctx, "isSignedIn" ).getAsBool() );
        ctx.statusEvents.clear();

        assertTrue( call( ctx, "signOut" ).getAsBool() );
        // A sign-out emits the state change and then user:signout, with no completion event.
        assertEquals( List.of( CHANGED, "user:signout" ), events( ctx ) );
        assertFalse( call( ctx, "isSignedIn" ).getAsBool() );
    }

    @Test
    public void getCurrentUserDescribesTheSignedInUser( ) throws Exception
    {
        ctx.v = true;
        // Before any sign-in the call returns null, not an empty JSON string.
        assertNull( call( ctx, "getCurrentUser" ) );
        String email = email();
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );

        JSONObject user = currentUser();
        assertEquals( ctx.controller().getCurrentUser().getUid(), user.getString( "identifier" ) );
        assertEquals( email, user.getString( "email" ) );
        // When the user has no displayName, the key is absent from the JSON rather than written
        // with a null value.
        assertFalse( user.has( "displayName" ) );
        JSONArray providers = user.getJSONArray( "providers" );
        // An email account has exactly one provider, password, and its entry carries the email.
        assertEquals( 1, providers.length() );
        assertEquals( "password", providers.getJSONObject( 0 ).getString( "providerId" ) );
        assertEquals( email, providers.getJSONObject( 0 ).getString( "email" ) );
    }

    @Test
    public void sendPasswordResetEmailNeedsAKnownEmail( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );

        assertTrue( call( ctx, "sendPasswordResetEmail", email ).getAsBool() );
        assertTrue( result( "auth:sendPasswordResetEmail:complete" ).getBoolean( "success" ) );
        // An unknown email still makes the call return true. The failure shows only as success
        // false in the completion payload.
        assertTrue( call( ctx, "sendPasswordResetEmail", "nobody@example.com" ).getAsBool() );
        assertFalse( result( "auth:sendPasswordResetEmail:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void userOperationsNeedSomeoneSignedIn( ) throws Exception
    {
        // This test runs without setting ctx.v and with no one signed in after setUp. Each
        // controller method below returns false, and no event is emitted.
        FirebaseUserController user = ctx.controller().user();
        AuthCredential google = credential( object( "providerId", "google.com", "idToken", unique() ) );
        assertFalse( user.getToken( false ) );
        assertFalse( user.updateEmail( email() ) );
        assertFalse( user.updatePassword( "pw" ) );
        assertFalse( user.updateProfile( new UserProfileChangeRequest.Builder().setDisplayName( "Ann" ).build() ) );
        assertFalse( user.deleteUser() );
        // isAnonymous is false, not true, when no user is signed in.
        assertFalse( user.isAnonymous() );
        assertFalse( user.linkWithCredential( google ) );
        assertFalse( user.reauthenticate( google ) );
        assertFalse( user.sendEmailVerification() );
        assertFalse( user.unlink( "google.com" ) );
        assertTrue( events( ctx ).isEmpty() );
    }

    @Test
    public void getTokenRefreshesOnlyWhenForced( ) throws Exception
    {
        ctx.v = true;
        call( ctx, "createUserWithEmailAndPassword", email(), "pw" );
        FirebaseUserController user = ctx.controller().user();

        // The first call fetches a token. A second, unforced call must give the same string, and a
        // forced call a different one. Each is read from the data field of the latest
        // user:getToken:complete payload.
        assertTrue( user.getToken( false ) );
        String token = result( "user:getToken:complete" ).getString( "data" );
        user.getToken( false );
        assertEquals( token, result( "user:getToken:complete" ).getString( "data" ) );
        user.getToken( true );
        assertNotEquals( token, result( "user:getToken:complete" ).getString( "data" ) );

        // sendEmailVerification succeeds for the signed-in email account.
        assertTrue( user.sendEmailVerification() );
        assertTrue( result( "user:sendEmailVerification:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void updatesChangeTheSignedInUser( ) throws Exception
    {
        ctx.v = true;
        call( ctx, "createUserWithEmailAndPassword", email(), "pw" );
        FirebaseUserController user = ctx.controller().user();
        // A second random email, the target of updateEmail, distinct from the one the account was
        // created with.
        String email = email();

        assertTrue( user.updateEmail( email ) );
        assertTrue( result( "user:updateEmail:complete" ).getBoolean( "success" ) );
        assertTrue( user.updatePassword( "pw2" ) );
        assertTrue( result( "user:updatePassword:complete" ).getBoolean( "success" ) );
        assertTrue( user.updateProfile( new UserProfileChangeRequest.Builder().setDisplayName( "Ann" ).build() ) );
        assertTrue( result( "user:updateProfile:complete" ).getBoolean( "success" ) );
        assertEquals( email, currentUser().getString( "email" ) );
        assertEquals( "Ann", currentUser().getString( "displayName" ) );

        // Signing out and then back in with the new email and pw2 shows that both updates persist
        // past the session.
        call( ctx, "signOut" );
        call( ctx, "signInWithEmailAndPassword", email, "pw2" );
        assertTrue( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void linkReauthenticateAndUnlinkFollowTheLinkedProviders( ) throws Exception
    {
        ctx.v = true;
        call( ctx, "signInAnonymously" );
        FirebaseUserController user = ctx.controller().user();
        AuthCredential google = credential( object( "providerId", "google.com", "idToken", unique() ) );

        // Linking google to an anonymous user makes the user no longer anonymous.
        assertTrue( user.linkWithCredential( google ) );
        assertTrue( result( "user:linkWithCredential:complete" ).getBoolean( "success" ) );
        assertFalse( user.isAnonymous() );
        // reauthenticate succeeds only with a linked provider: google passes, while a github
        // credential reports success false.
        assertTrue( user.reauthenticate( google ) );
        assertTrue( result( "user:reauthenticate:complete" ).getBoolean( "success" ) );
        user.reauthenticate( credential( object( "providerId", "github.com", "token", unique() ) ) );
        assertFalse( result( "user:reauthenticate:complete" ).getBoolean( "success" ) );

        // Unlinking a provider that was never linked still returns true from the call, but reports
        // success false with the provider named in the message.
        assertTrue( user.unlink( "github.com" ) );
        JSONObject never = result( "user:unlink:complete" );
        assertFalse( never.getBoolean( "success" ) );
        assertEquals( "no such linked provider: github.com", never.getString( "message" ) );
        // Unlinking the only linked provider makes the user anonymous again.
        user.unlink( "google.com" );
        assertTrue( result( "user:unlink:complete" ).getBoolean( "success" ) );
        assertTrue( user.isAnonymous() );
    }

    @Test
    public void deleteUserSignsTheUserOut( ) throws Exception
    {
        ctx.v = true;
        String email = email();
        call( ctx, "createUserWithEmailAndPassword", email, "pw" );
        ctx.statusEvents.clear();

        assertTrue( ctx.controller().user().deleteUser() );
        // Deleting emits the state change and user:signout before user:deleteUser:complete.
        // Afterwards the account can no longer sign in.
        assertEquals( List.of( CHANGED, "user:signout", "user:deleteUser:complete" ), events( ctx ) );
        assertTrue( result( "user:deleteUser:complete" ).getBoolean( "success" ) );
        assertFalse( call( ctx, "isSignedIn" ).getAsBool() );
        call( ctx, "signInWithEmailAndPassword", email, "pw" );
        assertFalse( result( "auth:signInWithEmailAndPassword:complete" ).getBoolean( "success" ) );
    }

    @Test
    public void disposeStopsTheStateEvents( ) throws Exception
    {
        // The first context is disposed before a second one signs in. events(ctx) must stay empty,
        // so a disposed context receives no state events from activity in another context.
        ctx.dispose();
        AuthContext other = start( new AuthExtension() );
        other.v = true;
        call( other, "signInAnonymously" );
        // other is disposed here because tearDown disposes only ctx.
        other.dispose();
        assertTrue( events( ctx ).isEmpty() );
    }
}
