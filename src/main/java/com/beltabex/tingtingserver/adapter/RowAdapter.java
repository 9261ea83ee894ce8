package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The lists' rows: a picture and four texts of layout item_list, filled by each adapter.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> list;

    protected RowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        }
        bind(convertView, getItem(position));
        return convertView;
    }

    /** Fills the row of this item. */
    protected abstract void bind(View row, T item);

    protected void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** Loads a picture whose path is relative to the server base, as the detail screens do. */
    protected void setImage(View row, String picturePath) {
        Glide.with(context).load(HttpUrlConfig.URL + "/" + picturePath).error(R.mipmap.iv_empty_small)
                .into((ImageView) row.findViewById(R.id.iv_img));
    }
}
