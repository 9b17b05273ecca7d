/*
 * ListView adapter that shows device entries with an image, a hospital name and an appointment
 * status text. Rows reuse convertView, with a ViewHolder stored in the view tag so findViewById
 * runs only when a row is first inflated. getItem and getItemId return placeholders, so callers
 * must read entries from their own list by position.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DeviceListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

public class CRListAdapter extends BaseAdapter {
    private List<DeviceListBean.ResultMapBean.ListBean> crListBeanList;
    private Context context;

    public CRListAdapter(Context context, List<DeviceListBean.ResultMapBean.ListBean> crListBeanList) {
        this.context = context;
        this.crListBeanList = crListBeanList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, as its size is read directly.
        return crListBeanList.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cr_list, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_crImg);
            holder.title = (TextView) convertView.findViewById(R.id.tv_crTitle);
            holder.isAppointment = convertView.findViewById(R.id.tv_crIsAppointment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded through GlideUtil every time, since a reused view still shows the
        // previous row's image.
        GlideUtil.loadRoundCircleImage(context, crListBeanList.get(position).getEquipmentUrl(), holder.img);
        holder.title.setText(crListBeanList.get(position).getHospital());
        // getYyzt must return non-null here because equals is called on it; the status text is
        // then shown as is.
        if (crListBeanList.get(position).getYyzt().equals("已满")) {
            holder.isAppointment.setText(crListBeanList.get(position).getYyzt());
        } else {
            holder.isAppointment.setText(crListBeanList.get(position).getYyzt());
        }
        return convertView;
    }

    /**
     * Cached child views for one row, stored in the row's tag when the row is first inflated.
     */
    static class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView isAppointment;
    }

}
