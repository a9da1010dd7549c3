/*
 * Stand-in for the Cocos2d-x JS bridge (the engine and its JS game are not here): evalString logs each script
 * that Java asks the game to run, under the tag "JSBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("JSBridge", script);
    }
}
