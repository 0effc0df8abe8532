// Stand-in for the host's Gender.
package com.yymobile.core.user;

public enum Gender {
    Female, Male, Unknown
}
