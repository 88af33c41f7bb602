// Stand-in for Unity's player view: no-op lifecycle; UnitySendMessage is logged.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) { super(context); }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // Real Unity calls the named method on the named GameObject; nothing reaches a scene here.
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }

    public void destroy() {}
    public void pause() {}
    public void resume() {}
    public void start() {}
    public void stop() {}
    public void lowMemory() {}
    public void configurationChanged(Configuration config) {}
    public void windowFocusChanged(boolean hasFocus) {}
    public boolean injectEvent(KeyEvent event) { return false; }
    public boolean injectEvent(MotionEvent event) { return false; }
}
