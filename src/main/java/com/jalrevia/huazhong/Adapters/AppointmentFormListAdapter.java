/*
 * Adapts a list of inspection-project beans to a ListView. getView inflates a row once, caches its
 * TextView in a ViewHolder stored as the row's tag, and on reuse only rebinds the project name.
 * The list reference is kept as passed.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * ListView adapter for the inspection projects chosen on the appointment form, one project name
 * per row.
 */
public class AppointmentFormListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotListBeanList;

    public AppointmentFormListAdapter(Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotListBeans) {
        this.mContext = context;
        this.eInfotListBeanList = eInfotListBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they rely
        // on positions under this count.
        return eInfotListBeanList == null ? 0 : eInfotListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return eInfotListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row layout's own layout params;
            // ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_form_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mProjectText = (TextView) convertView.findViewById(R.id.tv_projectName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mProjectText.setText(eInfotListBeanList.get(position).getInspectProject());
        return convertView;
    }

    static class ViewHolder {
        public TextView mProjectText;
    }
}
