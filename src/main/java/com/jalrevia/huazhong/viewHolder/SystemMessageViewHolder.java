package com.jalrevia.huazhong.viewHolder;

/**
 * Row holder of a system message list: kept as the row view's tag, it carries the listener that
 * SystemMessageAdapter hands to every row.
 */
public class SystemMessageViewHolder {

    private SystemMessageListener listener;

    public interface SystemMessageListener {
    }

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }
}
