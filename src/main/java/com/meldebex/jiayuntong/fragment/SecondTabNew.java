/*
 * News tab that loads the list of news types and turns each one into a tab. getTypeData shows the
 * loading view and sends the request with code 1. On a non-empty reply, onRequestFinished builds a
 * title array and one ListFragment per type in matching order, then binds both to the sliding tab
 * layout over the view pager. A failed or empty reply shows the empty view instead, and tapping it
 * calls getTypeData again.
 */
package com.meldebex.jiayuntong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.MainActivity;
import com.meldebex.jiayuntong.entity.NewType;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.LoadViewHelper;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_second_tab_new)
public class SecondTabNew extends BaseFragment {

    @ViewInject(R.id.tv_topTittle)
    TextView tittle;

    public static SecondTabNew getInstance() {
        return new SecondTabNew();
    }
    String[] tittles;
    @ViewInject(R.id.slidingTabLayout)
    SlidingTabLayout indicator;
    @ViewInject(R.id.moretab_viewPager)
    ViewPager viewPager;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a MainActivity; it is passed
     * to the tab layout when tabs are bound.
     */
    MainActivity context;
    @ViewInject(R.id.layout_parent)
    LinearLayout layoutParent;
    LoadViewHelper loadViewHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (MainActivity) getActivity();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        tittle.setText("新闻");
        loadViewHelper = new LoadViewHelper(layoutParent);
        getTypeData();

    }

    private void getTypeData() {
        loadViewHelper.showLoading();
        RequestParams requestParams = MyApplication.getDefaultRequestParams("http://203.0.113.10:98/index.php?s=/News/type");
        MyApplication.sendRequest(requestParams,new MyHttpRequestCallBack(this, 1));
    }

    /**
     * Filled in the same order as tittles, so index i in both refers to the same news type.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        // An error is turned into a null list, so failures and empty replies both take the
        // empty-view branch below.
        List<NewType> list = isError ? null : JsonUtil.getListFromString(response,NewType.class);
        if (MyConstant.listNotNull(list)){
            loadViewHelper.restore();
            tittles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                NewType newType = list.get(i);
                tittles[i] = newType.getName();
                // Each tab's fragment gets the type value, while its title comes from the name.
                mFragments.add(ListFragment.getInstance(newType.getType()));
            }
            loadViewHelper.restore();
            indicator.setViewPager(viewPager, tittles, context, mFragments);

        }else {
            // The retry callback reruns the whole request, which shows the loading view again.
            loadViewHelper.showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTypeData();
                }
            });
        }

    }
}
