/*
 * Base for fragments whose layout is declared with xUtils annotations. onAttach stores the
 * context. onCreateView lets xUtils inflate the layout and fill the annotated fields, then calls
 * the onCreateView(Bundle) hook, which returns nothing and is where subclasses do their setup.
 * onRequestFinished supplies a default reaction to HTTP callbacks.
 */
package com.meldebex.jiayuntong.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.x;

public class BaseFragment extends Fragment implements MyHttpRequestCallBack.HttpCallbackResult {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses, which use it to build adapters, intents and toasts; it is set
        // before any view is created.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Called after injection, so an overriding hook can already use the annotated view fields.
        onCreateView(savedInstanceState);
        return view;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    protected void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // These four colors take turns in the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
    }

    @Override
    public void onRequestFinished(boolean isError, String str, int requestCode) {
        // Only a failed request with a non-empty message shows a toast; successes and empty
        // messages are left to subclasses.
        if (isError && !TextUtils.isEmpty(str)) {
            ToastUtil.showLongToast(context, str);
        }
    }
}
