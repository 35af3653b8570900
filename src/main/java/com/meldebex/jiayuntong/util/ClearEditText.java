/*
 * Edit text that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when that icon is tapped. Focus changes and text changes both call updateClearMark, which
 * adds or removes the icon as the right compound drawable. onTouchEvent checks whether a finger
 * lift lands inside the icon's horizontal span.
 */
package com.meldebex.jiayuntong.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meldebex.jiayuntong.R;

public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        // The bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable with the bounds it already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearMark();
    }

    private void updateClearMark() {
        // onTextChanged can run during the superclass constructor, before init has loaded the
        // drawable, so null means the view is not ready yet.
        if (clearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Touches the drawables only when the current state differs from the wanted one, and keeps
        // the left, top and bottom drawables as they were.
        if ((drawables[2] == clearDrawable) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a width of 500, right padding of 20 and an icon 40 wide give a hit span of x
        // from 440 to 480; a lift there clears the text and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
