package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.MessageListsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Shows one row per message group: title, a preview of the first message, its time, an unread
 * badge, and an icon picked by title.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageListsBean.ResultMapBean.ListBean> listBean;
    private int isShow = 0;

    public MessageListAdapter(Context mContext, List<MessageListsBean.ResultMapBean.ListBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
    }

    /**
     * isShow 1 hides every unread badge but leaves the totals untouched.
     */
    public void ChangeMessageCountIsShow(int isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listBean.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_lsit_item, null);
            viewHolder = new ViewHolder();

            viewHolder.mMessageTitleText = convertView.findViewById(R.id.tv_messageTitle);
            viewHolder.mMessageTimeText = convertView.findViewById(R.id.tv_messageTime);
            viewHolder.mMessageContent = convertView.findViewById(R.id.tv_messageContent);
            viewHolder.mMessageContentCount = convertView.findViewById(R.id.tv_messageUnread);
            viewHolder.mMessageTitleImg = convertView.findViewById(R.id.iv_messageImg);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mMessageTitleText.setText(listBean.get(position).getTitle());
        List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> messageList = listBean.get(position).getMessageList();

        // The preview and time come from the first message only. A null or empty list shows "暂无消息"
        // with no time.
        if (messageList != null && messageList.size() > 0) {
            try {
                String content = listBean.get(position).getMessageList().get(0).getContent();


                if (!TextUtils.isEmpty(content)) {
                    final Type type = new TypeToken<MessageContentBean>() {
                    }.getType();
                    // Content that isn't valid JSON makes Gson throw. The catch then shows the raw
                    // string, or "暂无消息" when it is empty.
                    MessageContentBean fromJson = new Gson().fromJson(content, type);
                    viewHolder.mMessageContent.setText(fromJson.getContent());
                } else {
                    viewHolder.mMessageContent.setText("暂无消息");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Not JSON: show the raw content
                String s = listBean.get(position).getMessageList().get(0).getContent();

                if (TextUtils.isEmpty(s)) {
                    viewHolder.mMessageContent.setText("暂无消息");
                } else {
                    viewHolder.mMessageContent.setText(s);
                }

            }
            // creatTime must match "yyyy-MM-dd HH:mm:ss", and only the hour and minute are kept,
            // so 14:05:30 shows as "14:05". An empty result clears the time.
            String dateToString = DateUtil.getDateToString(DateUtil.getStringToDate(listBean.get(position).getMessageList().get(0).getCreatTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
            if (TextUtils.isEmpty(dateToString)) {
                viewHolder.mMessageTimeText.setText("");
            } else {
                viewHolder.mMessageTimeText.setText(dateToString);
            }
        } else {
            viewHolder.mMessageContent.setText("暂无消息");
            viewHolder.mMessageTimeText.setText("");
        }

        // A total of 0 hides the badge.
        if (listBean.get(position).getTotal() == 0) {
            viewHolder.mMessageContentCount.setVisibility(View.GONE);
        } else {
            viewHolder.mMessageContentCount.setVisibility(View.VISIBLE);
            // The total is appended to "" because setText(int) would treat the number as a string
            // resource id.
            viewHolder.mMessageContentCount.setText(listBean.get(position).getTotal() + "");
        }
        // This comes after the total check so hiding overrides the count.
        if (isShow == 1) {
            viewHolder.mMessageContentCount.setVisibility(View.GONE);
        }

        // getTitle must be non-null. The icon is chosen by exact title text, and other titles load
        // no image, leaving the view as it was.
        if (listBean.get(position).getTitle().equals("通知")) {
            // Only the 通知 icon is circle-cropped, shows a placeholder, falls back to white on
            // error, and caches all variants on disk.
            RequestOptions optionsAll = new RequestOptions().centerCrop().circleCrop().placeholder(R.mipmap.default_img).error(R.color.white).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(R.mipmap.img_referral_open).apply(optionsAll).into(viewHolder.mMessageTitleImg);
        } else if (listBean.get(position).getTitle().equals("远程会诊")) {
            Glide.with(mContext).load(R.mipmap.img_remote_consultation_open).into(viewHolder.mMessageTitleImg);
        } else if (listBean.get(position).getTitle().equals("预约检查")) {
            Glide.with(mContext).load(R.mipmap.img_online_clinic_open).into(viewHolder.mMessageTitleImg);
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView mMessageTitleText;
        private TextView mMessageTimeText;
        private TextView mMessageContent;
        private TextView mMessageContentCount;
        private ImageView mMessageTitleImg;
    }
}
