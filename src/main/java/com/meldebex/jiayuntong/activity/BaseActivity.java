package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.AppManager;
import com.meldebex.jiayuntong.util.LoadViewHelper;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, MyHttpRequestCallBack.HttpCallbackResult {
    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Created lazily by the first showProgressDialog call and reused afterwards.
     */
    XProgressDialog mProgressDialog;
    /**
     * Stays null until initLoadViewHelper runs.
     */
    protected LoadViewHelper loadViewHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示加载中的状态
     */
    protected void initLoadViewHelper(View rootView) {
        loadViewHelper = new LoadViewHelper(rootView);
        loadViewHelper.showLoading();
    }

    /**
     * 结束loadViewHelper的状态
     */
    protected void reStore() {
        // Must follow initLoadViewHelper, since loadViewHelper is null until then.
        loadViewHelper.restore();
    }


    public void back() {
       onBackPressed();
    }

    protected void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {

        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
    }

    public void showProgressDialog(String msg) {
        // The message and cancelable flag are applied only when the dialog is first created. A
        // later call with another message reuses the dialog and keeps its original text.
        if (mProgressDialog == null) {
            mProgressDialog = new XProgressDialog(this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setMessage(msg);

        }
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(String msg, boolean cancleble) {
        if (mProgressDialog == null) {
            mProgressDialog = new XProgressDialog(this);
            mProgressDialog.setCancelable(cancleble);
            mProgressDialog.setMessage(msg);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    public String getEditTextValue(EditText et) {
        // Removes surrounding whitespace and every inner space, so " 138 0013 8000 " becomes
        // "13800138000".
        return et.getText().toString().trim().replace(" ", "");
    }

    /**
     * Empty default, so a subclass only needs to override it when it registers this activity as a
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

    public void actionBack(View view) {
        onBackPressed();
    }


    @Override
    public void onRequestFinished(boolean isError, final String str, int requestCode) {
        // Only errors that carry a non-empty message are toasted; successes and blank errors are
        // left to the subclass.
        if (isError && !TextUtils.isEmpty(str)) {
            ToastUtil.showLongToast(this, str);
        }
    }

    /**
     * Needs a layout containing iv_back. It reveals the button and routes its clicks to back().
     */
    protected void initGoBack() {
        ImageView goBack = (ImageView) findViewById(R.id.iv_back);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    protected void initGoBackWithTittle(String title) {
        TextView tittle = (TextView) findViewById(R.id.tv_topTittle);
        tittle.setText(title);
        ImageView goBack = (ImageView) findViewById(R.id.iv_back);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * When btnShow is false the button is hidden, but it still gets its click listener.
     */
    protected void initGoBackWithTittle(String title, boolean btnShow) {
        TextView tittle = (TextView) findViewById(R.id.tv_topTittle);
        tittle.setText(title);
        ImageView goBack = (ImageView) findViewById(R.id.iv_back);
        goBack.setVisibility(btnShow ? View.VISIBLE : View.GONE);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Same as the String overload, except the title is resolved from a string resource id.
     */
    protected void initGoBackWithTittle(int titleId) {
        TextView tittle = (TextView) findViewById(R.id.tv_topTittle);
        tittle.setText(getString(titleId));
        ImageView goBack = (ImageView) findViewById(R.id.iv_back);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
