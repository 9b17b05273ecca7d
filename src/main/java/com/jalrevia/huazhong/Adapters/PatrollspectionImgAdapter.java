/*
 * Feeds a RecyclerView grid with picked media plus a trailing add cell. getItemCount adds one slot
 * while the list is shorter than selectMax, and getItemViewType marks the slot at index
 * list.size() as that cell. onBindViewHolder switches one shared row layout between a Glide-loaded
 * picture and the add label, and taps on the add cell go to onAddPicClickListener.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures picked so far, followed by an "add" cell while fewer than selectMax are
 * picked. Tapping the add cell calls onAddPicClickListener.
 */
public class PatrollspectionImgAdapter extends RecyclerView.Adapter<PatrollspectionImgAdapter.MyHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9. setSelectMax changes it, and the change takes effect the next time the
     * count is read.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public PatrollspectionImgAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list itself; the caller calls notifyDataSetChanged after changing it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // With selectMax 9, 3 pictures give 4 items (pictures at 0–2, add cell at 3), while 9
        // pictures give 9 items and no add cell. A null list counts as empty, so it shows one add
        // cell when selectMax is above zero.
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = list == null ? 0 : list.size();
        // Picture positions run from 0 to size-1, so only the extra slot equals size. When the
        // grid is full, no position reaches it and no add cell appears.
        return position == size ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same layout, so a holder can be rebound from one type to the
        // other.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patrol_inspection_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mPicImg.setVisibility(View.GONE);
            holder.mAddPicText.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            holder.mAddPicText.setVisibility(View.GONE);
            holder.mPicImg.setVisibility(View.VISIBLE);
            // Because of that reuse, a holder last bound as the add cell would otherwise still
            // open the picker when tapped as a picture.
            holder.itemView.setOnClickListener(null);
            Glide.with(mContext).load(list.get(position).getPath()).into(holder.mPicImg);
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mPicImg;
        private final TextView mAddPicText;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mPicImg = itemView.findViewById(R.id.iv_pic);
            mAddPicText = itemView.findViewById(R.id.tv_addPic);
        }
    }
}
