/*
 * Collects vehicle details for the second registration step, adds them to the RegisterInfo passed
 * in from the first step, and posts the whole record to the server. Car type and colour come from
 * fixed option pickers built in onCreate, the company comes back from SearchCompany through
 * onActivityResult, and the plate number is typed. The fields type, carColor and company are
 * shared by the picker listeners, the result callback and actionFinish, which checks all of them
 * before sending. The server reply arrives in onRequestFinished under request code 2 and leads on
 * to MainActivity or LoginActivity.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.qqtheme.framework.picker.OptionPicker;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.Company;
import com.meldebex.jiayuntong.entity.RegisterInfo;
import com.meldebex.jiayuntong.entity.User;
import com.meldebex.jiayuntong.sortlistview.SearchCompany;
import com.meldebex.jiayuntong.sortlistview.SortModel;
import com.meldebex.jiayuntong.util.ACache;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.ClearEditText;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.content_register_step_2)
public class RegisterStep2Activity extends BaseActivity {

    /**
     * carColor and company are only ever set by the picker listener and the activity result, not
     * read back from their text fields, so these fields, not the visible text, are what
     * actionFinish sends.
     */
    String type, carNumber, carColor, company;
    @ViewInject(R.id.et_car_type)
    ClearEditText etCarType;
    @ViewInject(R.id.et_car_color)
    ClearEditText etCarColor;
    @ViewInject(R.id.et_in_company)
    ClearEditText etCompany;
    @ViewInject(R.id.et_car_number)
    ClearEditText etCarNumber;

    RegisterInfo registerInfo = null;
    OptionPicker optionCompanny = null;
    OptionPicker optionCarColor = null;
    OptionPicker optionCarType = null;

    /**
     * Type and colour taps call show() on pickers that initOptin must already have built; the
     * company tap opens SearchCompany with request code 0x31, and its choice returns through
     * onActivityResult.
     */
    @Event({R.id.et_car_type, R.id.et_car_color, R.id.et_in_company})
    private void actionClick(View view) {
        switch (view.getId()) {
            case R.id.et_car_type:
                optionCarType.show();
                break;
            case R.id.et_car_color:
                optionCarColor.show();
                break;
            case R.id.et_in_company:
                Intent intent = new Intent(this, SearchCompany.class);
                startActivityForResult(intent, 0x31);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first step's data arrives serialized under the key "info"; this stays null if the
        // extra is absent.
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra("info");
        initOptin();
    }

    /**
     * Each listener stores the picked item in its field and echoes it into the matching text
     * field, so the picked value and the displayed text agree until the user edits the field.
     */
    private void initOptin() {
        optionCarColor = new OptionPicker(this, new String[]{
                "蓝色", "黄色"
        });
        optionCarColor.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                carColor = item;
                etCarColor.setText(carColor);
            }
        });
        optionCarType = new OptionPicker(this, new String[]{
                "大货", "小货", "危货", "客运", "其他"
        });

        optionCarType.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                type = item;
                etCarType.setText(type);
            }
        });
    }

    /**
     * Type and plate are reread from the text fields here, so a typed car type replaces the picked
     * one; if any of the four values is empty, a toast is shown and no request is sent.
     */
    public void actionFinish(View view) {
        type = getEditTextValue(etCarType);
        carNumber = getEditTextValue(etCarNumber);
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(company) || TextUtils.isEmpty(carNumber) ||
                TextUtils.isEmpty(carColor)) {
            ToastUtil.showToast(RegisterStep2Activity.this, "请认真填写！");
            return;
        }
        // The four vehicle values are copied into the first step's record so that one object
        // carries the full registration.
        if (registerInfo != null) {
            registerInfo.setCarType(type);
            registerInfo.setCarNumber(carNumber);
            registerInfo.setCarCompany(company);
            registerInfo.setCarColor(carColor);
        }
        // The server's field names differ from the entity: the plate goes as car_path and the
        // company id as yunshuid.
        RequestParams rp = new RequestParams("http://203.0.113.10:98/?c=User&a=add_user");
        rp.addBodyParameter("realname", registerInfo.getReal_name());
        rp.addBodyParameter("password", registerInfo.getPassword());
        rp.addBodyParameter("card_number", registerInfo.getCardNumber());
        rp.addBodyParameter("mobile", registerInfo.getMobile());
        rp.addBodyParameter("car_path", registerInfo.getCarNumber());
        rp.addBodyParameter("car_type", registerInfo.getCarType());
        rp.addBodyParameter("yunshuid", registerInfo.getCarCompany());
        rp.addBodyParameter("car_color", registerInfo.getCarColor());
        // Request code 2 sends the reply to case 2 of onRequestFinished, which also closes the
        // progress dialog opened on the next line.
        MyApplication.sendRequest(rp, new MyHttpRequestCallBack(this, 2));
        showProgressDialog("注册中...");
    }

    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        switch (requestCode) {
            // Builds a company picker from a JSON list, showing each realname and storing the id
            // at the same index, so the display list and companyList must keep the same order.
            case 1:
                final List<Company> companyList = JsonUtil.getListFromString(response, Company.class);
                if (MyConstant.listNotNull(companyList)) {
                    List<String> data = new ArrayList<>();
                    for (Company company : companyList) {
                        data.add(company.getRealname());
                    }
                    optionCompanny = new OptionPicker(this, data);
                    optionCompanny.setTextSize(20);
                    optionCompanny.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            etCompany.setText(item);
                            company = companyList.get(index).getId();
                        }
                    });
                }
                break;
            case 2:
                cancelProgressDialog();
                // On an error only the dialog is closed and the user stays on this screen to try
                // again.
                if (!isError) {
                    //注册成功
                    User user = JsonUtil.getObjectFromString(response, User.class);
                    // A parsed user has its id saved to preferences and the object cached under
                    // "user" before MainActivity opens; if the reply gives no user, the login
                    // screen opens instead, and this screen finishes in both cases.
                    if (MyConstant.objectNotNull(user)) {
                        //保存id
                        AppPreferences.putString("id", user.getId());
                        ACache.get(this).put("user", user);
                        Intent intent1 = new Intent(this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivity(intent1);
                        finish();
                    }

                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索公司页面选中公司后返回
        if (resultCode == 0x32) {
            //获取传回来的公司
            SortModel sm = (SortModel) data.getSerializableExtra("sm");
            // Only result code 0x32 is handled, whatever the request code; a returned company sets
            // both the visible name and the id that actionFinish sends.
            if (MyConstant.objectNotNull(sm)) {
                etCompany.setText(sm.getName());
                company = sm.getId();
            }
        }
    }
}
