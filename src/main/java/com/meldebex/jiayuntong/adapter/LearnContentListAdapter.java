/*
 * Binds LearnContent items to search-style list rows, each showing an image, a title, a second
 * line with the intro text, a start time and a progress label. It is also the IDataAdapter fed by
 * LearnContentListDataSource through the shizhefei MVC helper. notifyDataChanged clears the list
 * on refresh or appends to it on load-more, then tells the list view to redraw.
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
import com.meldebex.jiayuntong.entity.LearnContent;
import com.meldebex.jiayuntong.util.ViewHolder;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class LearnContentListAdapter extends BaseAdapter implements IDataAdapter<List<LearnContent>> {

    private LayoutInflater inflater;
    /**
     * Starts empty; the second constructor swaps in the caller's list, which later refreshes and
     * appends then modify in place.
     */
    private List<LearnContent> learnContents = new ArrayList<>();
    private Context context;

    public LearnContentListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    public LearnContentListAdapter(Context context,List<LearnContent> learnContents) {
        this.inflater = LayoutInflater.from(context);
        this.learnContents = learnContents;
        this.context = context;
    }


    public int getCount() {
        return learnContents.size();
    }

    public LearnContent getItem(int position) {
        return learnContents.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted before
        // it.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view to offer; attachToRoot is
        // false because the list attaches rows itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_search, parent, false);
        }
        LearnContent learnContent = learnContents.get(position);
        ImageView img = ViewHolder.get(convertView,R.id.iv_img);
        TextView name = ViewHolder.get(convertView,R.id.tv_tittle);
        TextView tittle = ViewHolder.get(convertView,R.id.tv_second_tittle);
        TextView time = ViewHolder.get(convertView,R.id.tv_time);
        TextView progress = ViewHolder.get(convertView,R.id.tv_progress);
        // The image is loaded by the xUtils image loader from the URL that
        // MyApplication.getFullImageURL builds from the item's path.
        x.image().bind(img, MyApplication.getFullImageURL(learnContent.getPath()));
        name.setText(learnContent.getTitle());
        tittle.setText(learnContent.getIntrod());
        time.setText(learnContent.getStart_times());
        // The progress text is a fixed label followed by the plan value as it stands.
        progress.setText("学习进度："+learnContent.getPlan());
        return convertView;
    }


    @Override
    public void notifyDataChanged(List<LearnContent> data, boolean isRefresh) {
        // Refresh replaces the rows and load-more appends to them. For example, 15 rows followed
        // by a refresh that brings 10 rows leaves 10.
        if (isRefresh) {
            learnContents.clear();
        }
        learnContents.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public List<LearnContent> getData() {
        // Returns the backing list itself, so callers see later updates.
        return learnContents;
    }
}
