/*
 * Feeds synthetic touch events to a MultiClickListener and checks that a tap, a double tap and a
 * long press each reach only their own callback. touch() advances the main looper's clock after
 * each event, so the listener's delayed messages fire in order. Each callback appends its word to
 * heard, or "?" if it gets a different view.
 */
package com.meldebex.jiayuntong.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meldebex.jiayuntong.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MultiClickListenerTest extends AppTestBase {
    final View view = new View(RuntimeEnvironment.getApplication());
    final StringBuilder heard = new StringBuilder();
    final MultiClickListener listener = new MultiClickListener() {
        @Override
        public void onClick(View v) {
            heard.append(v == view ? "click " : "?");
        }

        @Override
        public void onDoubleClick(View v) {
            heard.append(v == view ? "double " : "?");
        }

        @Override
        public void onLongClick(View v) {
            heard.append(v == view ? "long " : "?");
        }
    };

    long down;

    /**
     * down is set only on ACTION_DOWN, so the following ACTION_UP carries the same gesture start
     * time, as MotionEvent expects.
     */
    void touch(int action, long afterMs) {
        if (action == MotionEvent.ACTION_DOWN) {
            down = SystemClock.uptimeMillis();
        }
        listener.onTouch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
    }

    @Test
    public void tapDoubleTapAndLongPressReachTheirCallbacks() {
        // A tap followed by 1000 ms of quiet gives "click"; two taps 100 ms apart give one
        // "double"; a press held for 1000 ms gives "long".
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 1000);
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 100);
        touch(MotionEvent.ACTION_DOWN, 50);
        touch(MotionEvent.ACTION_UP, 1000);
        touch(MotionEvent.ACTION_DOWN, 1000);
        touch(MotionEvent.ACTION_UP, 1000);
        assertEquals("click double long ", heard.toString());
    }
}
