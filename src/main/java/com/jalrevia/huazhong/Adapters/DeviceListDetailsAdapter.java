/*
 * Binds one booking's review-project list to a ListView using the ViewHolder pattern. A row is
 * inflated once with its two TextViews cached in the tag. Each bind sets the project name and
 * shows or hides the detail line. The list reference is kept as given.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DevaiceListDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * ListView adapter for the inspection projects of one booking: the project name, and its detail
 * on a second line when there is one.
 */
public class DeviceListDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DevaiceListDetailsBean.ResultMapBean.ReviewInfoBean.RpListBean> rpListBeanList;

    public DeviceListDetailsAdapter(Context context, List<DevaiceListDetailsBean.ResultMapBean.ReviewInfoBean.RpListBean> rpListBeans) {
        this.mContext = context;
        this.rpListBeanList = rpListBeans;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. The other methods index the list directly and rely on
        // positions under this count.
        return rpListBeanList == null ? 0 : rpListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return rpListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_list_details, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mProjectText = (TextView) convertView.findViewById(R.id.tv_projectName);
            viewHolder.mProjectDetailText = (TextView) convertView.findViewById(R.id.tv_projectDetail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DevaiceListDetailsBean.ResultMapBean.ReviewInfoBean.RpListBean rpListBean = rpListBeanList.get(position);
        viewHolder.mProjectText.setText(rpListBean.getProject());
        // TextUtils.isEmpty covers both null and "", so either one hides the detail line with
        // GONE, letting the row shrink to one line.
        if (TextUtils.isEmpty(rpListBean.getProjectDetail())) {
            viewHolder.mProjectDetailText.setVisibility(View.GONE);
        } else {
            // Visibility is set again here because rows are recycled. A row last used for a
            // project without detail would otherwise stay hidden.
            viewHolder.mProjectDetailText.setVisibility(View.VISIBLE);
            viewHolder.mProjectDetailText.setText(rpListBean.getProjectDetail());
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView mProjectText;
        public TextView mProjectDetailText;
    }
}
