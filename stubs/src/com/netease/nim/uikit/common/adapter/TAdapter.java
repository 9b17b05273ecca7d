// Stand-in for NetEase uikit's TAdapter: a list adapter over the data that asks its delegate for each row view.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final TAdapterDelegate delegate;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows come from the delegate here; uikit's TAdapter builds each from a TViewHolder the
     * delegate names.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(getItem(position), convertView, parent);
    }
}
