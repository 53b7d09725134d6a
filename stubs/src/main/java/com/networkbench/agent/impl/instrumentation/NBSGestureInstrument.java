// Stand-in for the Tingyun (networkbench) APM agent: the touch-event probe. No agent runs, so it does
// nothing; the caller still dispatches the event itself.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public class NBSGestureInstrument {

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
