/*
 * Stand-in for the billing library's result (shrunk names kept): b() is the response code, 0 for
 * OK, and a() the debug message.
 */
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;
    private final String debugMessage;

    public d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "response code " + responseCode + ": " + debugMessage;
    }
}
