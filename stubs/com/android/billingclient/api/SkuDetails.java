/*
 * Stand-in for the billing library's sku details (shrunk names kept): a() is the sku.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String a() {
        return sku;
    }

    String getType() {
        return type;
    }
}
