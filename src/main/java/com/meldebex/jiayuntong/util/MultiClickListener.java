/*
 * Touch listener that sends each touch on a view through a gesture detector and turns confirmed
 * single taps, double taps and long presses into the onClick, onDoubleClick and onLongClick hooks,
 * which subclasses override and which do nothing by default.
 */
package com.meldebex.jiayuntong.util;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义view的点击事件,可监听单击、双击、长按事件
 */

public class MultiClickListener implements View.OnTouchListener {

    //手势检测器
    private GestureDetectorCompat gestureDetector;

    public void onClick(View v) {

    }

    public void onLongClick(View v) {
    }

    public void onDoubleClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Built lazily on the first touch, so the detector's context and the view passed to every
        // hook come from that first view.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(v.getContext(), new MyGestureListener(v));
        }
        gestureDetector.onTouchEvent(event);
        // Consuming every event, including the initial down, lets the detector see whole gestures.
        return true;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        View view;

        MyGestureListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            MultiClickListener.this.onClick(view);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            MultiClickListener.this.onDoubleClick(view);
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MultiClickListener.this.onLongClick(view);
        }
    }
}
