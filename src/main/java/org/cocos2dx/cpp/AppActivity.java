/*
 * Sets up the game's single screen. onCreate registers the activity and starts the engine. It then
 * installs an empty FrameLayout as the content view, and only after that creates Admob, whose
 * banner ends up inside that FrameLayout. After creation, the activity's resume, pause and destroy
 * become c_2 events, which reach every observer registered on the lifecycle that getLifecycle
 * returns.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.c_2;

import dev.axmol.lib.AxmolEngine;

import org.cocos2dx.lib.Admob;

/**
 * The game's activity. The org.cocos2dx.lib classes reach it through the static _appActiviy, add
 * their views through addMyView and observe its lifecycle through getLifecycle.
 */
public class AppActivity extends Activity {
    // The ad SDK documentation's public sample ids.
    static final String PUBLISHER_ID = "ca-app-pub-3940256099942544";
    static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static AppActivity _appActiviy;

    private final c_2 lifecycle = new c_2();
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the engine and Admob can already reach the activity through it while they
        // start.
        _appActiviy = this;
        AxmolEngine.init(this);
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);
        // Must come after setContentView: the banner is added through addMyView into
        // contentLayout, which is still null until then.
        new Admob(PUBLISHER_ID, BANNER_AD_UNIT_ID);
    }

    public void addMyView(View view) {
        contentLayout.addView(view);
    }

    public c_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(c_2.b_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // ON_PAUSE and ON_DESTROY go out before the superclass call, while ON_RESUME goes out
        // after it, so observers always run while the activity is fully resumed.
        lifecycle.handleLifecycleEvent(c_2.b_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(c_2.b_2.ON_DESTROY);
        super.onDestroy();
    }
}
