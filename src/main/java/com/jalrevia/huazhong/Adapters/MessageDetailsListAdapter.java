package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.MessageContentListContentBean;
import com.jalrevia.huazhong.Beans.MessageListsBean;
import com.jalrevia.huazhong.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Lists the messages of one group. Each content string is JSON in one of two bean shapes.
 */
public class MessageDetailsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> wsmessageListBeanList;
    private int isShow = 0, pos;

    public MessageDetailsListAdapter(Context mContext, List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> wsmessageListBeanList) {
        this.mContext = mContext;
        this.wsmessageListBeanList = wsmessageListBeanList;
    }

    /**
     * With isShow 1, the row at Position renders as read. Its ifRead is also set to "1" in the
     * shared list, so it stays read after isShow changes.
     */
    public void ChangeMessageCountIsShow(int isShow, int Position) {
        this.isShow = isShow;
        this.pos = Position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wsmessageListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_details_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTitleText = convertView.findViewById(R.id.tv_title);
            viewHolder.mContentText = convertView.findViewById(R.id.tv_content);
            viewHolder.mIsRead = convertView.findViewById(R.id.v_isRead);

            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTitleText.setText(wsmessageListBeanList.get(position).getTitle());

        // ifRead must be non-null. "0" means unread and shows the dot.
        if (wsmessageListBeanList.get(position).getIfRead().equals("0")) {
            viewHolder.mIsRead.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIsRead.setVisibility(View.GONE);
        }

        // This runs after the ifRead check so it can override the dot for the chosen row.
        if (isShow == 1) {
            if (pos == position) {
                viewHolder.mIsRead.setVisibility(View.GONE);
                wsmessageListBeanList.get(position).setIfRead("1");
            }
        }

        try {
            String s = wsmessageListBeanList.get(position).getContent();
            final Type type = new TypeToken<MessageContentBean>() {
            }.getType();
            // The first attempt parses as MessageContentBean. A parse error or a null result, for
            // example from null content, throws and falls through to the list format.
            MessageContentBean fromJson = new Gson().fromJson(wsmessageListBeanList.get(position).getContent(), type);
            viewHolder.mContentText.setText(fromJson.getContent());
        } catch (Exception ex) {
            ex.printStackTrace();
            // Fall back to the list-content format
            final Type type = new TypeToken<MessageContentListContentBean>() {
            }.getType();
            // This second attempt catches only JsonSyntaxException.
            try {
                MessageContentListContentBean fromJson = new Gson().fromJson(wsmessageListBeanList.get(position).getContent(), type);
                viewHolder.mContentText.setText(fromJson.getContent());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView mTitleText;
        private TextView mContentText;
        private View mIsRead;
    }
}
