// Stand-in for the ad SDK's UserGender (see README).
package com.fyber.user;

public enum UserGender {
    male, female, other
}
