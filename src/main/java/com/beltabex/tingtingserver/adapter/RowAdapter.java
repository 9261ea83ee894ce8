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

/**
 * The lists' rows: a picture and four texts of layout item_list, filled by each adapter.
 */
public abstract class RowAdapter extends BaseAdapter {

    protected final Context context;

    protected RowAdapter(Context context) {
        this.context = context;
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
        bind(convertView, position);
        return convertView;
    }

    /** Fills the row of this position. */
    protected abstract void bind(View row, int position);

    protected void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** Loads a picture whose path is relative to the server base, as the detail screens do. */
    protected void setImage(View row, String picturePath) {
        Glide.with(context).load(HttpUrlConfig.URL + "/" + picturePath).error(R.mipmap.iv_empty_small)
                .into((ImageView) row.findViewById(R.id.iv_img));
    }
}
