/*
 * Checks under Robolectric that starting AppActivity wires it up: the static _appActiviy and the
 * engine both point at it, and the banner built in onCreate carries the activity's ad unit id.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import dev.axmol.lib.AxmolEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startHandsOnTheActivityAndAddsTheBanner() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity._appActiviy);
        assertSame(activity, AxmolEngine.getActivity());
        // android.R.id.content holds the FrameLayout set in onCreate; its first child is a
        // RelativeLayout, and that layout's first child is the banner.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AdView banner = (AdView) ((RelativeLayout) content.getChildAt(0)).getChildAt(0);
        assertEquals(AppActivity.BANNER_AD_UNIT_ID, banner.getAdUnitId());
    }
}
