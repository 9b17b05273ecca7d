/*
 * Binds a list of inspection-appointment review records to ListView rows, recycling row views
 * through a ViewHolder kept as each row's tag. On each getView call, the row's text and image are
 * cleared, then filled from the record at that position. Which action buttons show, and their
 * labels, are chosen from the types string given at construction. Taps on either button go to a
 * ClickInterface registered with setOnclick, along with the row position and the first button's
 * label, so the host screen decides what each action does. The list is stored by reference, so
 * edits to it show once the host calls notifyDataSetChanged.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DevicesListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;

import java.util.List;

/**
 * 预约巡检列表适配器
 */
public class ReservationInspectionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing records, held by reference. It must be non-null, since getCount and getView read it
     * without a check.
     */
    private List<DevicesListBean.ResultMapBean.ReviewListBean> reservationInspectionListBeanList;
    /**
     * Optional listener; while it is null, button taps do nothing.
     */
    private ClickInterface clickInterface;
    /**
     * Picks the button layout in getView: "1", "2" and "3" each get their own, and any other value
     * hides both buttons. It must be non-null, because getView calls equals on it.
     */
    private String types;

    public ReservationInspectionListAdapter(Context context, List<DevicesListBean.ResultMapBean.ReviewListBean> reservationInspectionListBeanList,
                                            String types) {
        this.context = context;
        this.reservationInspectionListBeanList = reservationInspectionListBeanList;
        this.types = types;
    }

    @Override
    public int getCount() {
        return reservationInspectionListBeanList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A row is inflated only when the ListView offers no recycled view. Its child views are
        // looked up once and cached in the holder tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_inspecation_list, null);
            holder = new ViewHolder();
            holder.mHeadImage = convertView.findViewById(R.id.iv_userHeadPortrait);
            holder.mApplyNumberText = convertView.findViewById(R.id.tv_appointmentNumber);
            holder.mNameText = convertView.findViewById(R.id.tv_userName);
            holder.mInspectionHospitalText = convertView.findViewById(R.id.tv_inspectionHospital);
            holder.mEquipmentTypeText = convertView.findViewById(R.id.tv_equipmentType);
            holder.mInspectionTimeText = convertView.findViewById(R.id.tv_inspectionTime);
            holder.mUserApplyFirstStateClick = convertView.findViewById(R.id.tv_userApplyFirstState);
            holder.mUserApplySecondStateClick = convertView.findViewById(R.id.tv_userApplySecondState);
            holder.mApplyTime = convertView.findViewById(R.id.tv_ApplyTime);
            convertView.setTag(holder);
        }else {
            // Recycled row: reuse the cached holder. Its views still show the previous record's
            // values, which is why they are cleared below.
            holder = (ViewHolder) convertView.getTag() ;
        }

        // Each field is written only when its value is non-empty. Otherwise the view is left
        // blank, so nothing from the row this view last displayed remains.
        holder.mInspectionHospitalText.setText("");
        holder.mEquipmentTypeText.setText("");
        holder.mHeadImage.setImageDrawable(null);
        holder.mApplyNumberText.setText("");
        holder.mNameText.setText("");
        holder.mInspectionTimeText.setText("");
        holder.mApplyTime.setText("");
        // Hospital and equipment type come from the nested equipment info, which may be absent.
        // Both a null object and an empty string leave those fields blank.
        if (reservationInspectionListBeanList.get(position).getEquipmentInfo() != null){
            if(!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getEquipmentInfo().getHospital())){
                holder.mInspectionHospitalText.setText(reservationInspectionListBeanList.get(position).getEquipmentInfo().getHospital());
            }
            if(!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getEquipmentInfo().getEquipmentType())){
                holder.mEquipmentTypeText.setText(reservationInspectionListBeanList.get(position).getEquipmentInfo().getEquipmentType());
            }

        }

        // The avatar is loaded as a round image through GlideUtil only when a URL is present;
        // otherwise the image stays cleared.
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getPatinfoImage())){
            GlideUtil.loadRoundCircleImage(context,reservationInspectionListBeanList.get(position).getPatinfoImage(),holder.mHeadImage);
        }
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getReviewCode())){
            holder.mApplyNumberText.setText(reservationInspectionListBeanList.get(position).getReviewCode());
        }

        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getPatinfoName())){
            holder.mNameText.setText(reservationInspectionListBeanList.get(position).getPatinfoName());
        }
        if (!TextUtils.isEmpty(reservationInspectionListBeanList.get(position).getReviewTime())){
            holder.mInspectionTimeText.setText(reservationInspectionListBeanList.get(position).getReviewTime());
        }
        // An input time of 0 is treated as missing. Any other value is formatted with the pattern
        // yyyy-MM-dd HH:mm.
        if (reservationInspectionListBeanList.get(position).getInputTime() != 0){
            holder.mApplyTime.setText(DateUtil.getDateToString(reservationInspectionListBeanList.get(position).getInputTime(),"yyyy-MM-dd HH:mm"));
        }

        // Type "2" shows both buttons, labelled 爽约 and 完成.
        if (types.equals("2")){
            holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
            holder.mUserApplySecondStateClick.setVisibility(View.VISIBLE);

            holder.mUserApplyFirstStateClick.setText("爽约");
            holder.mUserApplySecondStateClick.setText("完成");

        }else if (types.equals("1")){
            // Type "1" shows only the first button, labelled 已处理. The second is set to GONE, so it
            // takes no space in the row.
            holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
            holder.mUserApplySecondStateClick.setVisibility(View.GONE);

            holder.mUserApplyFirstStateClick.setText("已处理");
        }else if (types.equals("3")){
            // Type "3" depends on the record's own status. A status equal to 已处理 shows that label
            // on the text_bgs background; any other status offers 撤销 on the text_bg_solid
            // background. getReviewStatus must be non-null here.
            if (reservationInspectionListBeanList.get(position).getReviewStatus().equals("已处理")){
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.GONE);
                holder.mUserApplyFirstStateClick.setText("已处理");
                holder.mUserApplyFirstStateClick.setBackground(context.getDrawable(R.drawable.text_bgs));
            }else {
                holder.mUserApplyFirstStateClick.setVisibility(View.VISIBLE);
                holder.mUserApplySecondStateClick.setVisibility(View.GONE);
                holder.mUserApplyFirstStateClick.setText("撤销");
                holder.mUserApplyFirstStateClick.setBackground(context.getDrawable(R.drawable.text_bg_solid));
            }

        }else {
            // Any other type hides both buttons, so neither click listener below can be reached.
            holder.mUserApplyFirstStateClick.setVisibility(View.GONE);
            holder.mUserApplySecondStateClick.setVisibility(View.GONE);
        }


        // Listeners are reattached on every bind, so the captured position matches the record this
        // row now shows.
        holder.mUserApplyFirstStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null){
                    // The current label is passed as the type. Under type "3", this tells the
                    // listener whether the row offered 撤销 or 已处理.
                    clickInterface.onButtonClick1(v,position,holder.mUserApplyFirstStateClick.getText().toString());
                }
            }
        });

        holder.mUserApplySecondStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null){
                    // The second button also reports the first button's label. The two actions are
                    // told apart by which interface method is called.
                    clickInterface.onButtonClick2(v,position,holder.mUserApplyFirstStateClick.getText().toString());
                }
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views; one instance is stored in each inflated row's tag.
     */
    static class ViewHolder {
        private ImageView mHeadImage;
        private TextView mApplyNumberText;
        private TextView mNameText;
        private TextView mInspectionHospitalText;
        private TextView mEquipmentTypeText;
        private TextView mInspectionTimeText;
        private TextView mUserApplyFirstStateClick;
        private TextView mUserApplySecondStateClick;
        private TextView mApplyTime;
    }


    /**
     * The click handlers read the field only when a tap happens, so registering later still
     * affects rows already on screen.
     */
    public void setOnclick(ClickInterface clickInterface){
        this.clickInterface = clickInterface ;
    }

    /**
     * The first button calls onButtonClick1 and the second calls onButtonClick2. Both receive the
     * tapped view and the row position.
     */
    public interface ClickInterface{
        void onButtonClick1(View view,int position,String type);
        void onButtonClick2(View view,int position,String type);
    }

}
