/*
 * TAdapter list of blacklisted UserInfo items that also carries an event listener. Row views are
 * produced through the given TAdapterDelegate, and holders can fetch the listener through
 * getEventListener to report a removal or a row click back to the owner.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class BlackListAdapter extends TAdapter<UserInfo> {
    private ViewHolderEventListener viewHolderEventListener;

    public BlackListAdapter(Context context, List<UserInfo> items, TAdapterDelegate delegate,
                            ViewHolderEventListener viewHolderEventListener) {
        super(context, items, delegate);
        this.viewHolderEventListener = viewHolderEventListener;
    }

    public interface ViewHolderEventListener {
        void onRemove(UserInfo info);
        void onItemClick(UserInfo info);
    }

    public BlackListAdapter.ViewHolderEventListener getEventListener() {
        return viewHolderEventListener;
    }



}
