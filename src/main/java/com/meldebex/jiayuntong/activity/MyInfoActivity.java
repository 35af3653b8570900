package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.User;
import com.meldebex.jiayuntong.util.ACache;
import com.meldebex.jiayuntong.util.MyConstant;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Profile screen that fills its text views with labelled fields from the User that LoginActivity
 * cached under "user".
 */
@ContentView(R.layout.activity_myinfo)
public class MyInfoActivity extends BaseActivity {

    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.tv_card_number)
    TextView tv_card_number;
    @ViewInject(R.id.tv_in_company)
    TextView tv_in_company;
    @ViewInject(R.id.tv_car_number)
    TextView tv_car_number;
    @ViewInject(R.id.tv_car_struct_number)
    TextView tv_car_struct_number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initGoBackWithTittle("我的资料");
        // If no cached User is found, the text views keep whatever the layout defines. Otherwise
        // each value is shown after its label, for example the card number after "身份证号：".
        User user = (User) ACache.get(this).getAsObject("user");
        if (MyConstant.objectNotNull(user)){
            tv_user_name.setText("姓名："+user.getRealname());
            tv_card_number.setText("身份证号："+user.getCard_number());
            // The company line shows the raw value returned by getYunshuid.
            tv_in_company.setText("所在公司："+user.getYunshuid());
            tv_car_number.setText("车牌号："+user.getCar_path());
            tv_car_struct_number.setText("车辆类型："+user.getCar_type());
        }
    }
}
