/*
 * Shows one cell per equipment type with its image and type name. A tap passes both the position
 * and the type name to an optional listener. The list is fixed at construction and read directly
 * by getItemCount, so it must be non-null.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Beans.EquipmentTypeListBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class ReservationInspectionAdapter extends RecyclerView.Adapter<ReservationInspectionAdapter.MyHolder> {
    private Context context;
    private List<EquipmentTypeListBean.ResultMapBean.ListBean> reservationImspectionContentBeanList;
    /**
     * Optional; the click handler checks it for null, so taps do nothing until one is set.
     */
    private OnItemClickListener onItemClickListener;

    public ReservationInspectionAdapter(Context context, List<EquipmentTypeListBean.ResultMapBean.ListBean> reservationImspectionContentBeanList) {


        this.context = context;
        this.reservationImspectionContentBeanList = reservationImspectionContentBeanList;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated against the parent without attaching, so the RecyclerView attaches the cell
        // itself and the parent's layout params apply.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_reservation_inspection_list, viewGroup, false));


    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {

        // Glide loads the type image asynchronously, so it can appear after the title.
        Glide.with(context)

                .load(reservationImspectionContentBeanList.get(i).getTypeUrl())
                .into(myHolder.mImg);

        myHolder.mTitle.setText(reservationImspectionContentBeanList.get(i).getEquipmentType());

        // Replaced on every bind, so a recycled cell always reports the entry it is currently
        // showing.
        myHolder.mClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the entry again at tap time to pass its equipment type along with the
                    // position, so the listener does not need the list.
                    onItemClickListener.setOnItemClick(i, reservationImspectionContentBeanList.get(i).getEquipmentType());
                }
            }
        });

    }


    @Override
    public int getItemCount() {

        // Reads the constructor's list directly, so the list must be non-null.
        return reservationImspectionContentBeanList.size();
    }

    /**
     * Looks up the image, title and click container once, so each bind only sets content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTitle;
        private LinearLayout mClick;

        public MyHolder(@NonNull View view) {
            super(view);

            mImg = view.findViewById(R.id.iv_img);
            mTitle = view.findViewById(R.id.tv_title);
            mClick = view.findViewById(R.id.ll_click);
        }

    }

    /**
     * Receives the adapter position and the equipment type text of the tapped cell.
     */
    public interface OnItemClickListener {

        void setOnItemClick(int position, String title);

    }
}
