/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): an Activity whose content is
 * the game's FrameLayout, where the engine would put its GL view, and runOnGLThread. There is no GL thread;
 * the runnable is posted to the main looper instead, so it still runs after the call that queued it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameLayout = new FrameLayout(this);
        gameLayout.setBackgroundColor(Color.BLACK);
        setContentView(gameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
