package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast kept on screen for a chosen time (ms), beyond Toast's own short/long lengths, by
 * showing it again until the time is up; hide() ends it early.
 */
public class GenericToast {

    private static final long STEP = 3000;
    private final Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int duration;
    private long remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                toast.cancel();
                return;
            }
            toast.show();
            long step = Math.min(STEP, remaining);
            remaining -= step;
            handler.postDelayed(this, step);
        }
    };

    public GenericToast(Context context, String text, int duration) {
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        this.duration = duration;
    }

    public void show() {
        handler.removeCallbacks(tick);
        remaining = duration;
        handler.post(tick);
    }

    public void hide() {
        handler.removeCallbacks(tick);
        remaining = 0;
        toast.cancel();
    }
}
