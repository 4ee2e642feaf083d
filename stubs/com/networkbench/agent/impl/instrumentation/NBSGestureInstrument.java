// Stand-in for the NetworkBench (Tingyun) APM agent: touch hook (no-op here).
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public class NBSGestureInstrument {
    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
