/*
 * Stand-in support, not part of any outside library: the ad, mpsdk and HTTP stand-ins in stubs/ post every
 * callback to the main looper through this class, so no callback runs inside the call that asked for it.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable r) {
        HANDLER.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }
}
