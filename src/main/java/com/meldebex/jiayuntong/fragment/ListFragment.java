/*
 * Shows a pull-to-refresh list of articles for one type. getInstance stores the type in the
 * fragment arguments. onCreateView reads the type back, wires an MVCSwipeRefreshHelper to an
 * ArticleListDataSource and an ArticleListAdapter, and starts the first load; from then on the
 * helper handles swipe refresh and loading more on scroll. Tapping a row opens WebViewActivity
 * with that article.
 */
package com.meldebex.jiayuntong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.WebViewActivity;
import com.meldebex.jiayuntong.adapter.ArticleListAdapter;
import com.meldebex.jiayuntong.datasource.ArticleListDataSource;
import com.meldebex.jiayuntong.entity.Article;
import com.meldebex.jiayuntong.util.MVCSwipeRefreshHelper;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_list)
public class ListFragment extends BaseFragment {

    @ViewInject(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.listView)
    ListView listView;
    MVCSwipeRefreshHelper<List<Article>> listViewHelper;

    public static ListFragment getInstance(String type) {
        ListFragment listFragment = new ListFragment();
        Bundle bundle = new Bundle();
        // Passing the type through arguments rather than a field lets it survive the system
        // recreating the fragment.
        bundle.putString("type", type);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through getInstance.
        String type = getArguments().getString("type");
        initSwipeRefreshLayout(swipeRefreshLayout);
        listViewHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        listViewHelper.setDataSource(new ArticleListDataSource(type));
        listViewHelper.setAdapter(new ArticleListAdapter(context));
        // Starts loading as soon as the view is set up, showing the refresh spinner in the
        // meantime.
        listViewHelper.refresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from ArticleListAdapter, so each item is cast to Article.
                Article article = (Article) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, WebViewActivity.class);
                // The extra key is spelled "tittle"; the receiving activity must read it with the
                // same spelling.
                intent.putExtra("tittle", article.getTitle());
                intent.putExtra("content", article.getContent());
                intent.putExtra("url", article.getUrl());
                startActivity(intent);
            }
        });
    }
}
