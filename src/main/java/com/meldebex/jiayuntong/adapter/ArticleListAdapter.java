/*
 * Binds a list of Article items to list rows, each showing an image, a title and a creation time.
 * It also acts as the IDataAdapter for the shizhefei MVC helper. Results from a data source arrive
 * in notifyDataChanged, which replaces the list on refresh or appends to it on load-more, then
 * redraws. getData returns that same backing list.
 */
package com.meldebex.jiayuntong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.entity.Article;
import com.meldebex.jiayuntong.util.ViewHolder;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class ArticleListAdapter extends BaseAdapter implements IDataAdapter<List<Article>> {

    private LayoutInflater inflater;
    /**
     * Starts empty; the second constructor replaces it with the caller's list, so later refreshes
     * and appends change that list directly.
     */
    private List<Article> articles = new ArrayList<>();
    private Context context;

    public ArticleListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    public ArticleListAdapter(Context context,List<Article> articles) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.articles = articles;
    }

    @Override
    public boolean isEmpty() {
        // Also counts a null list as empty.
        return articles == null || articles.isEmpty();
    }

    public int getCount() {
        return articles.size();
    }

    public Article getItem(int position) {
        return articles.get(position);
    }

    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across refreshes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       Article article = articles.get(position);
        // Recycled rows are reused; a row is inflated only when none is supplied, and attachToRoot
        // is false because the list view attaches it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_item, parent, false);
        }

       // Every child view is re-bound on each call, because a recycled row may still show an
       // earlier article.
       ImageView imageView = ViewHolder.get(convertView,R.id.iv_img);
        TextView name =ViewHolder.get(convertView,R.id.tv_msg_tittle);
        TextView time = ViewHolder.get(convertView,R.id.tv_time);
        x.image().bind(imageView, MyApplication.getFullImageURL(article.getPath()));
        time.setText(article.getCreate_time());
        name.setText(article.getTitle());
        return convertView;
    }

    @Override
    public void notifyDataChanged(List<Article> data, boolean isRefresh) {
        // A refresh drops old rows so the first page replaces them, while a load-more appends. For
        // example, 10 rows plus a 10-item load-more gives 20, but a 10-item refresh gives 10.
        if (isRefresh) {
            articles.clear();
        }
        articles.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public List<Article> getData() {
        // This is the live list, not a copy.
        return articles;
    }
}
