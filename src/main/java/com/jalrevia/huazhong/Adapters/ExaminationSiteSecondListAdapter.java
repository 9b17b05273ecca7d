/*
 * Adapts examination sites to an expandable list. Each group is one site entry showing its project
 * name, its price and a check icon driven by its isHide flag. The group's children are the
 * comma-separated pieces of the entry's detailed info string. Group and child rows reuse
 * convertView, with their looked-up views cached in holder objects stored as the view tag. Group
 * and child ids are simply their positions.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

public class ExaminationSiteSecondListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list;


    public ExaminationSiteSecondListAdapter(@NotNull Context context, List<DeviceDetailsBean.ResultMapBean.EInfotListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {

        return list.size();
    }

    /**
     * The count comes from splitting on commas: "A,B,C" gives 3, a null or empty string gives 0,
     * and "A,B," gives 2 because String.split drops trailing empty pieces.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (!TextUtils.isEmpty(list.get(groupPosition).getDetailedInfo())){
            return list.get(groupPosition).getDetailedInfo().split(",").length;
        }else {
            return 0;
        }

    }



    @Override
    public Object getGroup(int groupPosition) {

        return list.get(groupPosition);
    }

    /**
     * Returns the piece at childPosition as a String, or the Integer 0 when the info is empty, so
     * callers can't assume the result is a String.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (!TextUtils.isEmpty(list.get(groupPosition).getDetailedInfo())){
            return list.get(groupPosition).getDetailedInfo().split(",")[childPosition];
        }else {
            return 0;
        }

    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FatherHolder holder ;
        // Only a newly inflated view gets a new holder; a reused view returns the holder stored in
        // its tag. That is why the tag must always be set right after inflating.
        if (convertView == null) {
            holder = new FatherHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examination_site_list, null);

            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.ll_checkClick = (LinearLayout) convertView.findViewById(R.id.ll_checkClick);
            holder.tv_presentPrice = (TextView)convertView.findViewById(R.id.tv_presentPrice);

            convertView.setTag(holder);

        } else {
            holder = (FatherHolder) convertView.getTag();


        }

        holder.tv_content.setText(list.get(groupPosition).getInspectProject());
        // Converting through BigDecimal to double drops trailing zeros, so a price of 30.00 shows
        // as "¥ 30.0".
        holder.tv_presentPrice.setText("¥ " +new BigDecimal(list.get(groupPosition).getPrice()).doubleValue());

        // The icon is set on every call because convertView may come from another group with a
        // different flag.
        if (list.get(groupPosition).getIsHide())
            holder.iv_check.setVisibility(View.VISIBLE);
        else
            holder.iv_check.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder ;

        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examination_site_two_list, null);
            holder.tv_twoExaminationSiteText = (TextView) convertView.findViewById(R.id.tv_twoExaminationSiteText);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // This is the same comma split as in getChildrenCount, so child positions line up with the
        // count. ExpandableListView only asks for children below that count, so an empty info
        // string never reaches this split.
        holder.tv_twoExaminationSiteText.setText(list.get(groupPosition).getDetailedInfo().split(",")[childPosition]);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's views so that reused convertViews skip findViewById.
     */
    private class FatherHolder {
        TextView tv_content;
        ImageView iv_check;
        LinearLayout ll_checkClick;
        TextView tv_presentPrice;
    }

    private class ChildHolder {
        TextView tv_twoExaminationSiteText;
    }

}
