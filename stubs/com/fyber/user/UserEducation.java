// Stand-in for the ad SDK's UserEducation (see README).
package com.fyber.user;

public enum UserEducation {
    none, school, college, other
}
