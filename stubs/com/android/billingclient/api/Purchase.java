/*
 * Stand-in for the billing library's purchase (shrunk names kept): b() is its state (1 purchased),
 * e() its skus, f() whether it is acknowledged and c() its token. A new one is purchased, not yet
 * acknowledged, with a fresh token.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Purchase {
    static final int PURCHASED = 1;

    private final ArrayList<String> skus;
    private final String purchaseToken = UUID.randomUUID().toString();
    private volatile boolean acknowledged;

    public Purchase(List<String> skus) {
        this.skus = new ArrayList<>(skus);
    }

    /**
     * Always 1 here, whereas the library's purchase can also report a pending or unspecified
     * state.
     */
    public int b() {
        return PURCHASED;
    }

    public ArrayList<String> e() {
        return skus;
    }

    public boolean f() {
        return acknowledged;
    }

    public String c() {
        return purchaseToken;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
