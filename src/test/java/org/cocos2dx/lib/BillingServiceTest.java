/*
 * Drives BillingService through a real AppActivity. ShadowBillingService records each native
 * callback in calls, and the a_2 client holds the owned purchases and the paid or unpaid switch.
 * Each test resets the service singleton, the recorded calls and both owned lists, makes flows
 * unpaid, and starts a fresh activity. Owned purchases are fetched on another thread, so tests
 * poll calls with await instead of idling a looper. They sleep where they must show that nothing
 * more arrives.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingService.class)
public class BillingServiceTest {
    /**
     * The shadow's static list, shared by every test and by the fetch thread; start clears it.
     */
    private final List<String> calls = ShadowBillingService.calls;
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // Robolectric keeps the project's and the stand-in's static fields from one test to the next.
        ReflectionHelpers.setStaticField(BillingService.class, "instance", null);
        calls.clear();
        a_2.owned("inapp").clear();
        a_2.owned("subs").clear();
        a_2.setPaying(false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The purchases are fetched on a thread of their own. */
    private void await(String call, int times) throws InterruptedException {
        // Polls every 10 ms up to a 10 s deadline. frequency needs exact matches, so call must
        // include its argument list, as in onFetchSubs().
        long end = System.currentTimeMillis() + 10_000;
        while (Collections.frequency(calls, call) < times) {
            if (System.currentTimeMillis() > end) {
                fail("no " + call + " in " + calls);
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits for onFetchSubs because the inapp fetch is always reported before the subs fetch, so
     * the subs callback marks the end of the initial fetch.
     */
    private void initAndAwaitFetch() throws InterruptedException {
        BillingService.init();
        await("onFetchSubs()", 1);
    }

    @Test
    public void initReportsOwnedPurchasesAndAcknowledgesThem() throws InterruptedException {
        a_2.owned("inapp").add(new Purchase(Arrays.asList("gold")));
        a_2.owned("inapp").add(new Purchase(Arrays.asList("vip")));
        Purchase season = new Purchase(Arrays.asList("season"));
        a_2.owned("subs").add(season);

        BillingService.init();
        await("onFetchSubs(season)", 1);

        // Owned skus of one type are joined with ';' in list order, giving gold;vip.
        assertTrue(calls.contains("onFetchInapp(gold;vip)"));
        // f() is the acknowledged flag, so init acknowledged the subscription it found
        // unacknowledged.
        assertTrue(season.f());
    }

    @Test
    public void paidBuysAreConsumedOrAcknowledged() throws InterruptedException {
        initAndAwaitFetch();
        BillingService.addConsumeSku("coins");
        a_2.setPaying(true);

        BillingService.buyInapp("coins");
        BillingService.buySubs("vip");

        // coins was registered as consumable, so its paid buy is consumed and leaves the owned
        // list; vip was not registered, so it is acknowledged and reported as buySucceeded.
        assertEquals(Arrays.asList("onFetchInapp()", "onFetchSubs()", "buyConsumed(coins)", "buySucceeded(vip)"), calls);
        assertTrue(a_2.owned("inapp").isEmpty());
        // The subs list was emptied in start, so its only purchase is the one vip's buy just
        // added.
        assertTrue(a_2.owned("subs").get(0).f());
    }

    @Test
    public void unpaidBuyFails() throws InterruptedException {
        initAndAwaitFetch();
        // An unpaid flow ends with USER_CANCELED and no purchases, which the service reports as a
        // single buyFailed.
        BillingService.buyInapp("coins");

        assertEquals(Arrays.asList("onFetchInapp()", "onFetchSubs()", "buyFailed()"), calls);
    }

    @Test
    public void purchasesUpdatedWithNothingToFinishFailsOnce() throws InterruptedException {
        Purchase season = new Purchase(Arrays.asList("season"));
        a_2.owned("subs").add(season);
        BillingService.init();
        await("onFetchSubs(season)", 1);
        BillingService service = ReflectionHelpers.getStaticField(BillingService.class, "instance");

        service.onPurchasesUpdated(new d_2(0, ""), null);
        assertEquals(1, Collections.frequency(calls, "buyFailed()"));
        // season was acknowledged during init, so listing it twice still leaves nothing to finish
        // and adds exactly one more buyFailed, not two.
        service.onPurchasesUpdated(new d_2(0, ""), Arrays.asList(season, season));
        assertEquals(2, Collections.frequency(calls, "buyFailed()"));
    }

    @Test
    public void buyWithUnknownTypeSendsNothing() throws InterruptedException {
        initAndAwaitFetch();
        a_2.setPaying(true);
        BillingService service = ReflectionHelpers.getStaticField(BillingService.class, "instance");

        // A type that is neither inapp nor subs buys nothing: calls keeps only the two initial
        // fetches, and no purchase is owned even though flows are paid.
        service.buyImpl("coins", "other");

        assertEquals(2, calls.size());
        assertTrue(a_2.owned("inapp").isEmpty());
    }

    @Test
    public void resumeFetchesAgain() throws InterruptedException {
        initAndAwaitFetch();
        controller.pause().resume();
        await("onFetchSubs()", 2);
        // The resume fires ON_RESUME through the c_2 lifecycle, and that makes the service fetch
        // both types again; the wait shows that no third fetch follows.
        Thread.sleep(300);
        assertEquals(Arrays.asList("onFetchInapp()", "onFetchSubs()", "onFetchInapp()", "onFetchSubs()"), calls);
    }

    @Test
    public void destroyEndsBuysAndFetches() throws InterruptedException {
        initAndAwaitFetch();
        BillingService.destroy();
        a_2.setPaying(true);

        BillingService.buyInapp("coins");
        controller.pause().resume();
        Thread.sleep(300);

        // After destroy, neither a paid buy nor a resume reaches a native method or adds an owned
        // purchase.
        assertEquals(2, calls.size());
        assertTrue(a_2.owned("inapp").isEmpty());
    }
}
