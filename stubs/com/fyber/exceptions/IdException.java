// Stand-in for the ad SDK's IdException (see README): an invalid id.
package com.fyber.exceptions;

public class IdException extends IllegalArgumentException {

    public IdException(String message) {
        super(message);
    }
}
