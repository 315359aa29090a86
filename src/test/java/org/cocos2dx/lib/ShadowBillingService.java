/*
 * Replaces BillingService's native callbacks. Each callback appends its name and argument to the
 * static calls list and logs it under the tag native, so tests compare exact strings and
 * GameExample prints them. The list lives for the whole run, so users of it clear it themselves.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's native side under Robolectric: BillingService's native methods belong to the game's
 * C++ code, so this shadow records and logs each call that would reach it.
 */
@Implements(BillingService.class)
public class ShadowBillingService {
    /**
     * Written by the fetch thread while tests read it; a copy-on-write list lets a test iterate it
     * during an add.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String call) {
        calls.add(call);
        Log.i("native", call);
    }

    @Implementation
    protected void buyFailed() {
        record("buyFailed()");
    }

    @Implementation
    protected void onFetchInapp(String skuSplitBySemicolon) {
        record("onFetchInapp(" + skuSplitBySemicolon + ")");
    }

    @Implementation
    protected void onFetchSubs(String skuSplitBySemicolon) {
        record("onFetchSubs(" + skuSplitBySemicolon + ")");
    }

    @Implementation
    protected void buySucceeded(String sku) {
        record("buySucceeded(" + sku + ")");
    }

    @Implementation
    protected void buyConsumed(String sku) {
        record("buyConsumed(" + sku + ")");
    }
}
