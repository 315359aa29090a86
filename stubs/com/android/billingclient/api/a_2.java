/*
 * Stand-in for the billing library's client (shrunk names kept); no store is reached. The owned
 * purchases of each type are kept here, as the store keeps them for the user. It answers unpaid:
 * a launched purchase flow ends in onPurchasesUpdated with USER_CANCELED and no purchase, unless a
 * test's own call to setPaying made flows paid. A paid flow adds a new purchase to the owned ones
 * of its sku's type; consuming removes it and acknowledging marks it. Listeners are called at
 * once, on the caller's thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import L0.b_2;
import L0.h_2;
import L0.j_2;
import L0.k_2;
import L0.l_2;
import L0.m_2;
import L0.n_2;
import L0.o_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    // The library's response codes.
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;
    static final int SERVICE_DISCONNECTED = -1;

    private static final Map<String, List<Purchase>> OWNED = new ConcurrentHashMap<>();
    private static volatile boolean paying;

    private final m_2 purchasesUpdatedListener;
    private volatile boolean connected;

    private a_2(m_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: whether launched purchase flows are paid. */
    public static void setPaying(boolean paid) {
        paying = paid;
    }

    /** The purchases owned under a type; a test may add to it or clear it. */
    public static List<Purchase> owned(String type) {
        return OWNED.computeIfAbsent(type, t -> Collections.synchronizedList(new ArrayList<>()));
    }

    public static a e(Context context) {
        return new a();
    }

    public static class a {
        private m_2 listener;

        public a d(m_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are accepted; this stand-in makes none. */
        public a b() {
            return this;
        }

        /**
         * This builder never throws, unlike the library's, which refuses a missing purchases
         * listener or pending purchases left disabled.
         */
        public a_2 a() {
            return new a_2(listener);
        }
    }

    private static d_2 ok() {
        return new d_2(OK, "");
    }

    private static d_2 disconnected() {
        return new d_2(SERVICE_DISCONNECTED, "Service disconnected");
    }

    /**
     * This always connects with OK and never calls b() on h_2. The library's connection can fail,
     * for example with billing unavailable, and can later report a lost service through b().
     */
    public void h(h_2 listener) {
        connected = true;
        listener.a(ok());
    }

    public void c() {
        connected = false;
    }

    public void f(n_2 params, l_2 listener) {
        if (!connected) {
            listener.a(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = owned(params.getProductType());
        synchronized (purchases) {
            purchases = new ArrayList<>(purchases);
        }
        listener.a(ok(), purchases);
    }

    public void g(f_2 params, o_2 listener) {
        if (!connected) {
            listener.a(disconnected(), new ArrayList<>());
            return;
        }
        // Every sku asked for gets details here, even one the store does not sell; the library
        // returns details only for skus it knows.
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        listener.a(ok(), details);
    }

    public d_2 d(Activity activity, c_2 params) {
        if (!connected) {
            return disconnected();
        }
        if (!paying) {
            purchasesUpdatedListener.onPurchasesUpdated(new d_2(USER_CANCELED, "User canceled"), null);
            return ok();
        }
        SkuDetails details = params.skuDetails;
        Purchase purchase = new Purchase(Collections.singletonList(details.a()));
        owned(details.getType()).add(purchase);
        purchasesUpdatedListener.onPurchasesUpdated(ok(), new ArrayList<>(Collections.singletonList(purchase)));
        return ok();
    }

    public void b(j_2 params, k_2 listener) {
        Purchase purchase = connected ? find(params.getPurchaseToken()) : null;
        if (purchase != null) {
            for (List<Purchase> purchases : OWNED.values()) {
                purchases.remove(purchase);
            }
        }
        listener.a(result(purchase), params.getPurchaseToken());
    }

    public void a(L0.a_2 params, b_2 listener) {
        Purchase purchase = connected ? find(params.getPurchaseToken()) : null;
        if (purchase != null) {
            purchase.acknowledge();
        }
        listener.a(result(purchase));
    }

    private d_2 result(Purchase found) {
        if (!connected) {
            return disconnected();
        }
        return found == null ? new d_2(ITEM_NOT_OWNED, "Item not owned") : ok();
    }

    private static Purchase find(String purchaseToken) {
        for (List<Purchase> purchases : OWNED.values()) {
            synchronized (purchases) {
                for (Purchase purchase : purchases) {
                    if (purchase.c().equals(purchaseToken)) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }
}
