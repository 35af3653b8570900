/*
 * Hosts two tab fragments in one container and a navigation drawer at the start edge. onCreate
 * either finds both fragments by tag, as after the activity is recreated, or adds new instances;
 * then showTab(0) shows the first, hides the second and colors the tab labels. Clicks on the two
 * labels switch tabs through actionTab. Clicks on drawer entries open other screens through
 * actionMenu, which then closes the drawer.
 */
package com.meldebex.jiayuntong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.fragment.FirstTab;
import com.meldebex.jiayuntong.fragment.SecondTabNew;
import com.meldebex.jiayuntong.util.IntentUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @ViewInject(R.id.tv_tab_first)
    TextView tvTabFirst;
    @ViewInject(R.id.tv_tab_second)
    TextView tvTabSecond;
    Fragment firstTab;
    Fragment secondTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragments under these tags, so
        // reusing them avoids adding duplicate copies to the container.
        firstTab = fm.findFragmentByTag("first");
        secondTab = fm.findFragmentByTag("second");
        // Both fragments are added in one transaction, so the code treats the first one's presence
        // as proof that the second exists too.
        if (firstTab == null) {
            firstTab = FirstTab.getInstance();
            secondTab = SecondTabNew.getInstance();
            fm.beginTransaction()
                    .add(R.id.fl_content, firstTab, "first")
                    .add(R.id.fl_content, secondTab, "second")
                    .commit();
        }
        // Runs on every creation, so a recreated activity always reopens on the first tab.
        showTab(0);
    }

    /**
     * Shows one fragment and hides the other in a single transaction, then recolors both labels.
     * Example: showTab(1) shows secondTab, hides firstTab, paints tvTabSecond with colorPrimary
     * and paints tvTabFirst with the fixed value normal.
     */
    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction()
                .show(index == 0 ? firstTab : secondTab)
                .hide(index == 0 ? secondTab : firstTab)
                .commit();
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        int normal = 0xFF757575;
        tvTabFirst.setTextColor(index == 0 ? selected : normal);
        tvTabSecond.setTextColor(index == 1 ? selected : normal);
    }

    /**
     * Opens the drawer at the start edge when it is closed and closes it when it is open; it acts
     * on the layout passed in, which need not be the field.
     */
    public void toggle(DrawerLayout drawerLayout) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Event({R.id.tv_tab_first, R.id.tv_tab_second})
    private void actionTab(View view) {
        showTab(view.getId() == R.id.tv_tab_first ? 0 : 1);
    }

    @Event({R.id.tv_my_info, R.id.tv_change_pass, R.id.tv_jihuo, R.id.tv_comment,
            R.id.tv_second_list, R.id.tv_about_us})
    private void actionMenu(View view) {
        switch (view.getId()) {
            case R.id.tv_my_info:
                IntentUtil.startActivity(this, MyInfoActivity.class);
                break;
            case R.id.tv_change_pass:
                // The change-password screen learns its mode from the "userNumber" extra, which
                // holds ReSetPassOrBindPhone.FLAG_UPDATE_PASS.
                Intent intent = new Intent(this, ReSetPassOrBindPhone.class);
                intent.putExtra("userNumber", ReSetPassOrBindPhone.FLAG_UPDATE_PASS);
                startActivity(intent);
                break;
            case R.id.tv_jihuo:
                IntentUtil.startActivity(this, AcountJiHuoActivity.class);
                break;
            case R.id.tv_comment:
                IntentUtil.startActivity(this, CommentActivity.class);
                break;
            case R.id.tv_second_list:
                IntentUtil.startActivity(this, SecondListActivity.class);
                break;
            case R.id.tv_about_us:
                IntentUtil.startActivity(this, AboutUsActivity.class);
                break;
        }
        // Closes the drawer after every handled menu click.
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
