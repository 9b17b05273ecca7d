// Stand-in for NetEase uikit's TAdapterDelegate: makes (or refills) the row view of an item for TAdapter.
package com.netease.nim.uikit.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface TAdapterDelegate {
    View getView(Object item, View convertView, ViewGroup parent);
}
