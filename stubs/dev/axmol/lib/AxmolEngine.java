/*
 * Stand-in for the game engine's Java side (the engine itself is C++ and not part of this project).
 * It keeps the activity that AppActivity hands it and runs GL-thread work at once, on the caller's
 * thread, because there is no GL thread here.
 */
package dev.axmol.lib;

import android.app.Activity;

public class AxmolEngine {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
