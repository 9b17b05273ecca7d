/*
 * Extends NIM UIKit's TAdapter so that, after the base class builds or reuses a row view, that
 * row's SystemMessageViewHolder is given the listener from the constructor.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.jalrevia.huazhong.viewHolder.SystemMessageViewHolder;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {
    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate, SystemMessageViewHolder.SystemMessageListener agreeListener) {
        super(context, data, delegate);
        this.systemMessageListener = agreeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View contentView = super.getView(position, convertView, parent);
        // The listener is set again on every call, so recycled rows get it as well; the view's tag
        // must be a SystemMessageViewHolder or the cast throws.
        if (systemMessageListener != null) {
            ((SystemMessageViewHolder) contentView.getTag()).setListener(systemMessageListener);
        }
        return contentView;
    }
}
