// Stand-in for Facebook Audience Network's AdError under its obfuscated name
// (com.facebook.ads.b_2): the code and message of a failed load, as the listener receives them.
// The placeholder ads never fail, so nothing makes one yet.
package com.facebook.ads;

public class b_2 {

    private final int errorCode;
    private final String errorMessage;

    public b_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
