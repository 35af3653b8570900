/*
 * Home tab fragment that shows a banner carousel as the header of a pull-to-refresh learning list.
 * onCreateView runs init to set up the title bar, drawer button, loading view and header, then
 * requests banners and builds the list. Banner replies come back through onRequestFinished with
 * request code 1, and each later list refresh asks for banners again. A banner tap either opens a
 * web page, fetches an article under request code 3 and then opens it, or opens LearnActivity,
 * while a list tap opens OnlineFaceDemo only when the account is activated.
 */
package com.meldebex.jiayuntong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.LearnActivity;
import com.meldebex.jiayuntong.activity.MainActivity;
import com.meldebex.jiayuntong.activity.WebViewActivity;
import com.meldebex.jiayuntong.adapter.LearnContentListAdapter;
import com.meldebex.jiayuntong.datasource.LearnContentListDataSource;
import com.meldebex.jiayuntong.entity.Article;
import com.meldebex.jiayuntong.entity.Banner;
import com.meldebex.jiayuntong.entity.LearnContent;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.JsonUtil;
import com.meldebex.jiayuntong.util.LoadViewHelper;
import com.meldebex.jiayuntong.util.MVCSwipeRefreshHelper;
import com.meldebex.jiayuntong.util.MyConstant;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;
import com.meldebex.jiayuntong.view.BannerAutoPlayerView;
import com.meldebex.jiayuntong.voicedemo.faceonline.OnlineFaceDemo;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.OnRefreshStateChangeListener;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_first_tab)
public class FirstTab extends BaseFragment {

    @ViewInject(R.id.tv_topTittle)
    TextView tittle;
    @ViewInject(R.id.iv_back)
    ImageView ivSet;
    @ViewInject(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.listView)
    ListView listView;
    /**
     * Set in onCreate by casting getActivity(), so this fragment must be hosted by a MainActivity;
     * the drawer button and item taps use it.
     */
    MainActivity hostActivity;
    LoadViewHelper loadViewHelper;
    MVCSwipeRefreshHelper listViewHelper;
    BannerAutoPlayerView bannerAutoPlayerView;
    View headerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = (MainActivity) getActivity();
    }

    /**
     * Returns a fresh fragment on every call; it takes no arguments and sets none.
     */
    public static FirstTab getInstance() {
        return new FirstTab();
    }

    /**
     * Request code 1 routes the reply to the banner branch of onRequestFinished.
     */
    private void getBanners(){
        RequestParams params = MyApplication.getDefaultRequestParams("http://203.0.113.10:98/?c=Banner&a=banner_lists");
        MyApplication.sendRequest(params,new MyHttpRequestCallBack(this,1));
    }


    /**
     * init must run first, because getKnowledges uses loadViewHelper and headerView, and the
     * banner reply needs bannerAutoPlayerView, all of which init creates.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        init();
        getBanners();
        getKnowledges();
    }

    private void init() {
        tittle.setText("首页");
        ivSet.setImageResource(R.drawable.ic_menu);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.toggle(hostActivity.drawerLayout);
            }
        });
        initSwipeRefreshLayout(swipeRefreshLayout);
        loadViewHelper = new LoadViewHelper(swipeRefreshLayout);
        // The loading view shown here is restored at the start of getKnowledges, which
        // onCreateView calls right after.
        loadViewHelper.showLoading();
        // Inflated with no parent so it can be added to the ListView as a header; the banner view
        // inside it is kept for when banner data arrives.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_first_fragment_header,null);
        bannerAutoPlayerView = (BannerAutoPlayerView) headerView.findViewById(R.id.banner_view);

    }

    private void getKnowledges() {
        loadViewHelper.restore();
        // addHeaderView(View) registers null as the header's data, which is what the null check in
        // the item click handler relies on.
        listView.addHeaderView(headerView);
        listViewHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        listViewHelper.setDataSource(new LearnContentListDataSource());
        listViewHelper.setAdapter( new LearnContentListAdapter(context));
        // Banners for the first load come from the direct call in onCreateView; the listener below
        // requests them again whenever a later refresh starts.
        listViewHelper.refresh();
        listViewHelper.setOnStateChangeListener(new OnRefreshStateChangeListener<List<LearnContent>>() {
            @Override
            public void onStartRefresh(IDataAdapter<List<LearnContent>> adapter) {
                getBanners();
            }

            @Override
            public void onEndRefresh(IDataAdapter<List<LearnContent>> adapter, List<LearnContent> result) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) == null) {
                    return; // the header row with the banner
                }
                // The static hasJiHuo flag gates the detail screen; without it the tap only shows
                // a toast.
                if (MyApplication.hasJiHuo){//已激活
                    LearnContent learnContent = (LearnContent) parent.getItemAtPosition(position);
                    // The item's id is handed over as a string extra to the face screen.
                    IntentUtil.startActivityWithString(hostActivity,OnlineFaceDemo.class,learnContent.getId());
                }else {
                    ToastUtil.showToast(hostActivity, "您当前账号还未激活，请激活后使用!");
                }
            }
        });
    }

    /**
     * Dispatches on the code given to MyHttpRequestCallBack: 1 is the banner list, 3 is an article
     * opened from a banner, and any other code does nothing here. On error neither branch reacts,
     * so the screen stays as it was.
     */
    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        super.onRequestFinished(isError, response, requestCode);
        switch (requestCode){
            case 1:
                if (!isError){
                    List<Banner> bannerList = JsonUtil.getListFromString(response,Banner.class);
                    // A null or empty list leaves the carousel with whatever banners it had
                    // before.
                    if (MyConstant.listNotNull(bannerList)){
                        bannerAutoPlayerView.setBannerList(bannerList);
                        // The click handler is replaced on every successful banner reply, together
                        // with the list.
                        bannerAutoPlayerView.setOnImageViewClick(new BannerAutoPlayerView.OnImageViewClick() {
                            @Override
                            public void imageViewClick(Banner banner) {

                                // The meaning of ext depends on type: for "1" it is the page URL,
                                // for "2" a news id appended to the article path, and for "3" the
                                // value passed to LearnActivity; any other type does nothing on
                                // tap.
                                switch (banner.getType()){
                                    case "1":
                                        Intent intent = new Intent(context,WebViewActivity.class);
                                        intent.putExtra("url",banner.getExt());
                                        intent.putExtra("tittle","广告详情");
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        RequestParams requestParams = MyApplication.getDefaultRequestParams("http://203.0.113.10:98/index.php?s=/News/content/news_id/" + banner.getExt());
                                        // The reply arrives under code 3, and the article screen
                                        // opens only after it is parsed.
                                        MyApplication.sendRequest(requestParams,new MyHttpRequestCallBack(FirstTab.this,3));
                                        break;
                                    case "3":
                                        IntentUtil.startActivityWithString(hostActivity,LearnActivity.class,banner.getExt());
                                        break;
                                }

                            }
                        });
                        bannerAutoPlayerView.initData();
                    }
                }break;
            case 3:
                if (!isError){
                    // Title, content and url all go to the same WebViewActivity, unlike banner
                    // type 1, which passes only a url and a fixed title.
                    Article article = JsonUtil.getObjectFromString(response,Article.class);
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("tittle",article.getTitle());
                    intent.putExtra("content",article.getContent());
                    intent.putExtra("url",article.getUrl());
                    startActivity(intent);

                }
        }

    }
}
