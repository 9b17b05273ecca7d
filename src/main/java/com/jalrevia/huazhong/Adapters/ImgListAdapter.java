/*
 * Shows a list of image sources, one Glide-loaded image per row, with no tap handling. Item count
 * and content come straight from the list given to the constructor.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.R;

import java.util.List;

public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.MyHolder> {

    private Context mContext;
    private List<String> mImgList;

    public ImgListAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.mImgList = imgList;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imglist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        // Each string is handed to Glide as the load source; a new load into the same ImageView
        // replaces the earlier request when the row is recycled.
        Glide.with(mContext).load(mImgList.get(i)).into(holder.mFiv);
    }

    @Override
    public int getItemCount() {
        // Counts from the held list directly, so a null list would fail here.
        return mImgList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mFiv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mFiv = itemView.findViewById(R.id.fiv);
        }
    }
}
