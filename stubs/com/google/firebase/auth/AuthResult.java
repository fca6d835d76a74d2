// Stand-in for Firebase Auth's AuthResult (see README): the result of a sign-in or link; the
// project reads only whether its task succeeded.
package com.google.firebase.auth;

public class AuthResult
{
}
