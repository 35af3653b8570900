/*
 * Temporarily puts a loading view, or an empty view with a retry action, in the content view's
 * slot in its parent, and can restore the content view later. Both substitute views are built on
 * first use and then reused. show removes whichever view fills the slot now and inserts the target
 * at the same index with the content view's layout params.
 */
package com.meldebex.jiayuntong.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadViewHelper {
    private final View view;
    /**
     * Whichever of the three views sits in the parent now; it starts as the content view.
     */
    private View current;
    private View loadingView;
    private TextView emptyView;

    public LoadViewHelper(View view) {
        this.view = view;
        this.current = view;
    }

    public void showLoading() {
        if (loadingView == null) {
            Context context = view.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("加载中...");
            layout.addView(text);
            loadingView = layout;
        }
        show(loadingView);
    }

    public void showEmpty(View.OnClickListener retry) {
        if (emptyView == null) {
            emptyView = new TextView(view.getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无数据，点击重试");
        }
        // The listener is replaced on every call, so the latest retry listener wins.
        emptyView.setOnClickListener(retry);
        show(emptyView);
    }

    public void restore() {
        show(view);
    }

    private void show(View target) {
        ViewGroup parent = (ViewGroup) current.getParent();
        // Nothing happens when the target is already shown or when the current view has no parent.
        if (target == current || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        // Reusing the content view's layout params makes each substitute take up the same space.
        parent.addView(target, index, view.getLayoutParams());
        current = target;
    }
}
