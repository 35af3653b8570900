package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Account activation screen: the entered code is sent to the server, and a successful reply sets
 * MyApplication.hasJiHuo and closes the screen.
 */
@ContentView(R.layout.activity_acount_ji_huo)
public class AcountJiHuoActivity extends BaseActivity {

    @ViewInject(R.id.et_jh_code)
    ClearEditText etJHCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("账户激活");
    }

    @Event(R.id.btn_submit_jhma)
    private void actionJiHuo(View view) {
        // getEditTextValue strips all spaces, so "AB 12" is sent as "AB12".
        String code = getEditTextValue(etJHCode);
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "请填写激活码");
        } else {
            // The user id from preferences and the code both go into the URL path, not the request
            // body.
            String url = MyApplication.HOST + "index.php?s=/Code/is_jkou/id/" + AppPreferences.getString("id") + "/code_name/" + code;
            RequestParams requestParams = MyApplication.getDefaultRequestParams(url);
            MyApplication.sendRequest(requestParams, new MyHttpRequestCallBack(this, 0X0001));
            showProgressDialog("激活中...");
        }


    }

    /**
     * The dialog is dismissed on every outcome. On error the base class shows the server message
     * and the screen stays open for another try.
     */
    @Override
    public void onRequestFinished(boolean isError, final String str, int requestCode) {
        super.onRequestFinished(isError, str, requestCode);
        cancelProgressDialog();
        if (!isError) {
            MyApplication.hasJiHuo = true;
            ToastUtil.showToast(this, "恭喜您，激活成功!");
            finish();
        }
    }


}
