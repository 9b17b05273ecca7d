package com.jalrevia.huazhong.Adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One-layout RecyclerView adapter whose rows are bound by the caller through OnDataToViewListener.
 * Rows bound before a listener is set stay as inflated.
 */
public class BaseRecycleAapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private OnDataToViewListener<T, BaseViewHolder> onDataToViewListener;

    public BaseRecycleAapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnDataToViewListener(OnDataToViewListener<T, BaseViewHolder> onDataToViewListener) {
        this.onDataToViewListener = onDataToViewListener;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (onDataToViewListener != null) {
            onDataToViewListener.dataToView(helper, item);
        }
    }

    public interface OnDataToViewListener<T, K> {
        void dataToView(K holder, T item);
    }
}
