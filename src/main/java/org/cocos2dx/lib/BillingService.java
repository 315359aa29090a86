/*
 * Connects store purchases to native game code through one static instance that init creates on
 * the UI thread. The constructor passes the instance to the activity lifecycle and builds
 * billingClient. When the connection callback reports result 0, and again on every resume,
 * fetchCurrentPurchases lists existing in-app and subscription purchases on a background thread
 * and reports their skus to native code. buyInapp and buySubs start a purchase for one sku, and
 * onPurchasesUpdated handles the returned result code and purchase list. Both that path and the
 * fetch path pass each purchase to handlePurchase, which splits on consumedSkus and reports
 * buyConsumed or buySucceeded to native code on the GL thread.
 */
package org.cocos2dx.lib;

import L0.b_2;
import L0.h_2;
import L0.j_2;
import L0.k_2;
import L0.l_2;
import L0.m_2;
import L0.n_2;
import L0.o_2;

import android.util.Log;

import androidx.lifecycle.e_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import dev.axmol.lib.AxmolEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;

public class BillingService implements m_2, e_2 {

    /**
     * Set only by init; every static entry point returns quietly while it is null, and the
     * GL-thread tasks check it again before calling native code.
     */
    static private BillingService instance = null;

    /**
     * Set to null by destroyImpl; buyInapp, buySubs and onResumed check for that before using it.
     */
    private a_2 billingClient;

    /**
     * Filled by addConsumeSku; a purchase holding any of these skus takes the consume branch of
     * handlePurchase. It is a HashSet, so registering the same sku twice keeps one entry.
     */
    final Set<String> consumedSkus = new HashSet<>();

    /**
     * Runs on the UI thread like init, so a destroy posted after init is processed after the
     * instance exists. The static instance is kept, so a later init returns early and buy calls
     * find billingClient null and return.
     */
    public static void destroy() {
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance == null) {
                    return;
                }
                try {
                    instance.destroyImpl();
                } catch (Exception exception) {
                    Log.d("BillingService::init", exception.toString());
                }
            }
        });
    }

    /**
     * A second call finds billingClient already null and only logs.
     */
    private void destroyImpl() {
        if (billingClient != null) {
            billingClient.c();
            billingClient = null;
        }
        Log.d("BillingService", "destroy");
    }

    /**
     * Runs both lookups one after the other on a new thread each time it is called, so a resume
     * that arrives during an earlier fetch starts another thread.
     */
    private void fetchCurrentPurchases() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("BillingService", "fetchCurrentPurchases started");
                fetchCurrentPurchasesThreadImpl("inapp");
                fetchCurrentPurchasesThreadImpl("subs");
            }
        }).start();
    }

    /**
     * Exceptions raised while issuing the request are caught and logged, and the thread ends
     * without any native report. Inside the callback, a non-zero result code also ends it without
     * a report.
     */
    private void fetchCurrentPurchasesThreadImpl(String type) {
        try {
            Log.d("BillingService", "fetchCurrentPurchasesThreadImpl type: " + type);
            billingClient.f(n_2.a().b(type).a(), new l_2() {
                @Override
                public void a(d_2 billingResult, List list) {
                    if (billingResult.b() != 0) {
                        Log.d("BillingService", "fetchCurrentPurchases failed code" + billingResult.b());
                        return;
                    }

                    // Every listed purchase goes to handlePurchase, but only the skus of purchases
                    // in state 1 are collected. For example, two such purchases with skus a and b
                    // give "a;b".
                    ArrayList<String> purchaseSkus = new ArrayList<String>();
                    for (Purchase purchase : (List<Purchase>) list) {
                        handlePurchase(purchase);
                        // 1 = purchased
                        if (purchase.b() == 1) {
                            for (String sku : purchase.e()) {
                                purchaseSkus.add(sku);
                            }
                        }
                    }
                    // Any type other than "inapp" is reported as subscriptions.
                    if (type.equals("inapp")) {
                        onFetchInapp(joinStringArray(purchaseSkus));
                    } else {
                        onFetchSubs(joinStringArray(purchaseSkus));
                    }
                }
            });
            Log.d("BillingService", "fetchCurrentPurchases OK, type: " + type);
        } catch (Exception e) {
            Log.d("BillingService", "fetchCurrentPurchases failed");
            e.printStackTrace();
        }
    }

    /**
     * The separator goes before every element except the first, so ["x","y","z"] becomes "x;y;z"
     * and an empty list gives an empty string.
     */
    private String joinStringArray(ArrayList<String> arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(arr.get(i));
        }
        return sb.toString();
    }

    /**
     * instance is assigned only on the UI thread, and a second call finds it set and returns. If
     * the constructor throws, instance stays null and a later init tries again.
     */
    public static void init() {
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance != null) {
                    return;
                }
                try {
                    instance = new BillingService();
                } catch (Exception exception) {
                    Log.d("BillingService::init", exception.toString());
                }
            }
        });
    }

    /**
     * Sends the failure through the native buyFailed on the GL thread, the same thread the success
     * callbacks use, and checks instance only when the task runs.
     */
    void buyFailedOnGlThread() {
        AxmolEngine.runOnGLThread(new Runnable() {
            public void run() {
                try {
                    if (instance != null) {
                        buyFailed();
                    }
                } catch (Exception e) {
                    Log.d("BillingService", "::onActivityResult " + e.toString());
                }
            }
        });
    }

    public native void buyFailed();

    /**
     * Returns without any failure callback when init has not run or the client was destroyed.
     */
    public static void buyInapp(final String sku) {
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance == null) {
                    return;
                }
                if (instance.billingClient == null) {
                    return;
                }
                try {
                    instance.buyImpl(sku, "inapp");
                } catch (Exception exception) {
                    Log.d("BillingService::init", exception.toString());
                }
            }
        });
    }

    public static void buySubs(final String sku) {
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance == null) {
                    return;
                }
                if (instance.billingClient == null) {
                    return;
                }
                try {
                    instance.buyImpl(sku, "subs");
                } catch (Exception exception) {
                    Log.d("BillingService::init", exception.toString());
                }
            }
        });
    }

    /**
     * Builds a request from a one-element sku list and the given type. In its callback, each
     * returned SkuDetails is wrapped in parameters and passed with the activity to
     * billingClient.d. An empty list starts nothing, and a type other than "inapp" or "subs" is
     * logged and dropped.
     */
    public void buyImpl(final String sku, String skuType) {
        try {
            Log.d("BillingService", "buy1 " + sku);
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            f_2.a_2 params = f_2.c();

            if (skuType.equals("inapp")) {
                params.b(skuList).c("inapp");
            } else if (skuType.equals("subs")) {
                params.b(skuList).c("subs");
            } else {
                Log.d("BillingService", "buyImpl incorrect type" + sku + ", type: " + skuType);
                return;
            }

            Log.d("BillingService", "buy2 " + sku);
            billingClient.g(params.a(), new o_2() {
                @Override
                public void a(d_2 billingResult, List list) {
                    for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                        Log.d("BillingService", "buy3 " + skuDetails.a());

                        c_2 paramsPurchase = c_2.a().
                                b(skuDetails).
                                        a();

                        billingClient.d(AxmolEngine.getActivity(), paramsPurchase);
                        Log.d("BillingService", "buy4 " + skuDetails.a());

                    }
                }
            });
            Log.d("BillingService", "buy5 " + sku);
        } catch (Exception e) {
            Log.d("BillingService", "buyException " + sku + ", " + e.toString());
            return;
        }
    }

    /**
     * Result code 0 with a list sends every purchase through handlePurchase; a null list, any
     * other code, or an exception each end in buyFailed. handlePurchase returns false for
     * purchases not in state 1 or with purchase.f() true. So a list holding one purchase in state
     * 1 and one in another state both handles the first and sends buyFailed.
     */
    @Override
    public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases)
    {
        try {
            int responseCode = billingResult.b();

            if (responseCode == 0) {
                if (purchases == null) {
                    Log.d("BillingService", " ::onPurchasesUpdated purchases==null");
                    buyFailedOnGlThread();
                    return;
                }

                boolean failedAny = false;
                for (Purchase purchase : purchases) {
                    if (!handlePurchase(purchase)) {
                        failedAny = true;
                    }
                }
                if (failedAny) {
                    buyFailedOnGlThread();
                }
            } else {
                Log.d("BillingService", "::onPurchasesUpdated responseCode!=BillingResponse.OK " + billingResult + " " + billingResult.a());
                buyFailedOnGlThread();
                return;
            }
        } catch (Exception e) {
            Log.d("BillingService", "onPurchasesUpdated failed" + e.toString());
            e.printStackTrace();
            buyFailedOnGlThread();
        }
    }

    /**
     * Receives the semicolon-joined skus from fetchCurrentPurchasesThreadImpl; it is called
     * directly inside the fetch callback, not posted to the GL thread.
     */
    public native void onFetchInapp(String skuSplitBySemicolon);

    public native void onFetchSubs(String skuSplitBySemicolon);

    /**
     * Returns true once the consume or non-consume request has been issued, not when it succeeds.
     * The native callback fires later, and only if that request's callback gets result code 0. A
     * failed consume is only logged, and a failed non-consume request reports nothing.
     */
    boolean handlePurchase(Purchase purchase) {
        // 1 = purchased
        if (purchase.b() != 1) {
            Log.d("BillingService", "handlePurchase purchase not purchased " + purchase.e());
            return false;
        }

        if (purchase.f()) {
            Log.d("BillingService", "handlePurchase purchase isAcknowledged " + purchase.e());
            return false;
        }

        // A purchase with several skus takes the consume branch if any one of them was registered,
        // and then every one of its skus is reported through buyConsumed.
        boolean consume = false;
        for (String sku : purchase.e()) {
            if (consumedSkus.contains(sku)) {
                consume = true;
            }
        }

        if (consume) {
            billingClient.b(
                    j_2.b().
                            b(purchase.c()).
                            a(), new k_2() {
                        @Override
                        public void a(d_2 billingResult, String purchaseToken) {
                            Log.d("BillingService", "onConsumeResponse: " + purchaseToken + " " + billingResult.a());
                            if (billingResult.b() == 0) {
                                AxmolEngine.runOnGLThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (instance != null) {
                                                for (String sku : purchase.e()) {
                                                    buyConsumed(sku);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.d("BillingService", "::onActivityResult" + e.toString());
                                        }
                                    }
                                });
                                Log.d("BillingService", "buyConsumed " + purchase.e());
                            } else {
                                Log.w("BillingService", "Failed to consume product with code " + billingResult.a());
                            }
                        }
                    });
            return true;
        } else {
            Log.d("BillingService", "buySucceeded no consume "
                    + purchase.e() + ", consumedSkus size: " + consumedSkus.size());
            {
                // Every other purchase in state 1 goes through billingClient.a with a request
                // built from purchase.c(); on result 0, buySucceeded is posted once per sku.
                L0.a_2 params = L0.a_2.b().b(purchase.c()).a();
                billingClient.a(params, new b_2() {
                    @Override
                    public void a(d_2 billingResult) {
                        if (billingResult.b() == 0) {
                            AxmolEngine.runOnGLThread(new Runnable() {
                                public void run() {
                                    try {
                                        if (instance != null) {
                                            for (String sku : purchase.e()) {
                                                buySucceeded(sku);
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.d("BillingService", "::handlePurchase" + e.toString());
                                    }
                                }
                            });
                        }
                    }
                });
            }
            return true;
        }
    }

    /**
     * Called on the GL thread once for each sku of a purchase that took the non-consume branch.
     */
    public native void buySucceeded(String sku);

    /**
     * Called on the GL thread once for each sku of a purchase that took the consume branch.
     */
    public native void buyConsumed(String sku);



    /**
     * Logs at once but adds the sku on the UI thread, so it is in the set only after the posted
     * task runs, and a call made before init has created the instance is dropped. Consumable skus
     * must be registered before their purchases arrive, or those purchases go to the buySucceeded
     * branch.
     */
    public static void addConsumeSku(final String sku) {
        Log.d("BillingService", "::addConsumeSku1 sku: " + sku);
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance == null) {
                    return;
                }
                try {
                    instance.consumedSkus.add(sku);
                    Log.d("BillingService", "::addConsumeSku2 sku: " + sku + ", size: " + instance.consumedSkus.size());
                } catch (Exception exception) {
                    Log.d("BillingService::init", exception.toString());
                }
            }
        });
    }


    /**
     * Private, so only init builds it. Only result code 0 in the callback given to h starts the
     * first fetch; any other code leaves purchases unfetched until the next resume.
     */
    private BillingService() {
        AppActivity._appActiviy.getLifecycle().a(this);

        Log.d("BillingService", "start initialized");
        billingClient = a_2.e(AxmolEngine.getActivity())
                .d(this).
                b().
                        a();
        billingClient.h(
                new h_2() {
                    @Override
                    public void a(d_2 billingResult) {
                        int resultCode = billingResult.b();
                        if (resultCode != 0) {
                            return;
                        }
                        fetchCurrentPurchases();
                    }

                    @Override
                    public void b() {
                    }
                });

        Log.d("BillingService", "initialized");
    }


    /**
     * While billingClient is still set, every resume fetches existing purchases again, so
     * handlePurchase and the native fetch callbacks run again each time.
     */
    @androidx.lifecycle.m_2(androidx.lifecycle.c_2.b_2.ON_RESUME)
    void onResumed() {
        Log.d("BillingService", "::onResumed 01");
        if(billingClient!=null)
        {
            fetchCurrentPurchases();
        }
    }

    @androidx.lifecycle.m_2(androidx.lifecycle.c_2.b_2.ON_PAUSE)
    void onPaused() {
        Log.d("BillingService", "::onPaused 01");
    }

    /**
     * Only logs; releasing the client is left to the static destroy.
     */
    @androidx.lifecycle.m_2(androidx.lifecycle.c_2.b_2.ON_DESTROY)
    void onDestroyed() {
        Log.d("BillingService", "::onDestroyed 01");
    }


}
