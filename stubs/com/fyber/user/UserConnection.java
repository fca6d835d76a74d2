// Stand-in for the ad SDK's UserConnection (see README).
package com.fyber.user;

public enum UserConnection {
    wifi, cellular
}
