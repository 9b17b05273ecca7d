/*
 * Fills a RecyclerView with two fixed rows built from exactly seven drug entries: row 0 uses the
 * head layout with three cards for list indexes 0-2, and row 1 uses the content layout with four
 * cards for indexes 3-6. Data arrives only through addData. getItemCount reports no rows until
 * that list holds at least seven entries, so every fixed index the bind code reads is in range.
 * Each card click reports the list index of its own entry, from 0 to 6, to whatever
 * OnItemClickListener is set at the moment of the click. A listener can therefore be attached
 * before or after the rows are bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Beans.NewPharmacyContentBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class TibetanMedicineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType returns them and onCreateViewHolder compares against them
     * to choose a layout.
     */
    private static final int ITEM_HEAD = 0;
    private static final int ITEM_CONTENT = 1;
    /**
     * Used only as the Glide request context when banner images are loaded during binding.
     */
    private Context context;
    /**
     * Null until addData is first called. Only indexes 0-6 are ever read, so any entries past the
     * seventh are never shown.
     */
    private List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> tibetanMedicineListBeanList;
    /**
     * Optional. Every click handler checks it for null when the click happens, so clicks before
     * setOnItemClickListener do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The int passed is an index into the drug list, not the adapter position, which is only ever
     * 0 or 1. For example, the third head card reports 2 and the first content card reports 3.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(int position);
    }

    /**
     * Stores only the context. The adapter shows no rows until addData supplies a list of seven or
     * more entries.
     */
    public TibetanMedicineListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only ever yields ITEM_HEAD or ITEM_CONTENT, so one of these two branches
        // always returns and the trailing null is not reached.
        if (viewType == ITEM_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pharmacy_tibetan_medicine, parent, false));
        } else if (viewType == ITEM_CONTENT) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pharmacy_tibetan_list, parent, false));
        }
        return null;
    }

    /**
     * Chooses which entries to show by the holder's class, not by the position argument. The head
     * always shows indexes 0-2 and the content row always shows 3-6. Because getItemCount stays 0
     * below seven entries, the get(6) call here is never reached with a shorter list.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof HeadViewHolder) {

            // header row shows entries 0-2
            ((HeadViewHolder) holder).mTibetanOneTitle.setText(tibetanMedicineListBeanList.get(0).getTitle());
            ((HeadViewHolder) holder).mTibetanOneContent.setText(tibetanMedicineListBeanList.get(0).getMemo());
            // Glide fetches the banner URL in the background and sets the image into the ImageView
            // when it arrives. The setText calls above take effect at once.
            Glide.with(context).load(tibetanMedicineListBeanList.get(0).getBannerUrl()).into(((HeadViewHolder) holder).mTibetanOneImg);
            ((HeadViewHolder) holder).mTibetanTwoTitle.setText(tibetanMedicineListBeanList.get(1).getTitle());
            ((HeadViewHolder) holder).mTibetanTwoContent.setText(tibetanMedicineListBeanList.get(1).getMemo());
            Glide.with(context).load(tibetanMedicineListBeanList.get(1).getBannerUrl()).into(((HeadViewHolder) holder).mTibetanTwoImg);
            ((HeadViewHolder) holder).mTibetanThreeTitle.setText(tibetanMedicineListBeanList.get(2).getTitle());
            ((HeadViewHolder) holder).mTibetanThreeContent.setText(tibetanMedicineListBeanList.get(2).getMemo());
            Glide.with(context).load(tibetanMedicineListBeanList.get(2).getBannerUrl()).into(((HeadViewHolder) holder).mTibetanThreeImg);
            ((HeadViewHolder) holder).mTibetanOneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(0);
                    }
                }
            });
            ((HeadViewHolder) holder).mTibetanTwoClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(1);
                    }
                }
            });
            ((HeadViewHolder) holder).mTibetanThreeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(2);
                    }
                }
            });

        } else if (holder instanceof MyHolder) {
            // content row shows entries 3-6
            ((MyHolder) holder).mTibetanListOneTitle.setText(tibetanMedicineListBeanList.get(3).getTitle());
            ((MyHolder) holder).mTibetanListOneContent.setText(tibetanMedicineListBeanList.get(3).getMemo());
            // Same title, memo and banner pattern as the head row, shifted to entries 3-6.
            Glide.with(context).load(tibetanMedicineListBeanList.get(3).getBannerUrl()).into(((MyHolder) holder).mTibetanListOneImg);
            ((MyHolder) holder).mTibetanListTwoTitle.setText(tibetanMedicineListBeanList.get(4).getTitle());
            ((MyHolder) holder).mTibetanListTwoContent.setText(tibetanMedicineListBeanList.get(4).getMemo());
            Glide.with(context).load(tibetanMedicineListBeanList.get(4).getBannerUrl()).into(((MyHolder) holder).mTibetanListTwoImg);
            ((MyHolder) holder).mTibetanListThreeTitle.setText(tibetanMedicineListBeanList.get(5).getTitle());
            ((MyHolder) holder).mTibetanListThreeContent.setText(tibetanMedicineListBeanList.get(5).getMemo());
            Glide.with(context).load(tibetanMedicineListBeanList.get(5).getBannerUrl()).into(((MyHolder) holder).mTibetanListThreeImg);
            ((MyHolder) holder).mTibetanListFourTitle.setText(tibetanMedicineListBeanList.get(6).getTitle());
            ((MyHolder) holder).mTibetanListFourContent.setText(tibetanMedicineListBeanList.get(6).getMemo());
            Glide.with(context).load(tibetanMedicineListBeanList.get(6).getBannerUrl()).into(((MyHolder) holder).mTibetanListFourImg);
            ((MyHolder) holder).mTibetanListOneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(3);
                    }
                }
            });
            ((MyHolder) holder).mTibetanListTwoClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(4);
                    }
                }
            });
            ((MyHolder) holder).mTibetanListThreeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(5);
                    }
                }
            });
            ((MyHolder) holder).mTibetanListFourClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.setOnItemClickListener(6);
                    }
                }
            });
        }
    }

    /**
     * Stores the caller's list by reference, so later changes to it show on the next bind.
     * notifyDataSetChanged redraws the rows and picks up the row count for the new list.
     */
    public void addData(List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> tibetanMedicineListBeanList) {
        // Replaces any earlier list instead of appending to it. Passing null or a list shorter
        // than seven makes getItemCount return 0, which empties the view.
        this.tibetanMedicineListBeanList = tibetanMedicineListBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Two rows, head and content, once the list holds the seven entries they bind; none before.
        if (tibetanMedicineListBeanList == null || tibetanMedicineListBeanList.size() < 7) {
            // Example: a six-entry list gives 0 rows, so nothing is bound. A ten-entry list gives
            // 2 rows, and entries 7-9 are not displayed.
            return 0;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head. Because getItemCount is at most 2, the only other position that
        // arrives here is 1, which becomes the content row.
        if (position == 0) {
            return ITEM_HEAD;
        }
        return ITEM_CONTENT;
    }


    /**
     * Looks up the head layout's twelve views once, when the holder is created, so each bind
     * avoids searching the view tree. The first card's click container is a LinearLayout and the
     * other two are RelativeLayouts. Each cast must match the view type in the XML, or creating
     * the holder throws ClassCastException.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mTibetanOneClick;
        private final RelativeLayout mTibetanTwoClick;
        private final RelativeLayout mTibetanThreeClick;
        private final TextView mTibetanOneTitle;
        private final TextView mTibetanTwoTitle;
        private final TextView mTibetanThreeTitle;
        private final TextView mTibetanOneContent;
        private final TextView mTibetanTwoContent;
        private final TextView mTibetanThreeContent;
        private final ImageView mTibetanOneImg;
        private final ImageView mTibetanTwoImg;
        private final ImageView mTibetanThreeImg;

        public HeadViewHolder(View view) {
            super(view);
            mTibetanOneClick = (LinearLayout) view.findViewById(R.id.ll_tibetanOneClick);
            mTibetanTwoClick = (RelativeLayout) view.findViewById(R.id.rl_tibetanTwoClick);
            mTibetanThreeClick = (RelativeLayout) view.findViewById(R.id.rl_tibetanThreeClick);
            mTibetanOneTitle = (TextView) view.findViewById(R.id.tv_tibetanOneTitle);
            mTibetanTwoTitle = (TextView) view.findViewById(R.id.tv_tibetanTwoTitle);
            mTibetanThreeTitle = (TextView) view.findViewById(R.id.tv_tibetanThreeTitle);
            mTibetanOneContent = (TextView) view.findViewById(R.id.tv_tibetanOneContent);
            mTibetanTwoContent = (TextView) view.findViewById(R.id.tv_tibetanTwoContent);
            mTibetanThreeContent = (TextView) view.findViewById(R.id.tv_tibetanThreeContent);
            mTibetanOneImg = (ImageView) view.findViewById(R.id.iv_tibetanOneImg);
            mTibetanTwoImg = (ImageView) view.findViewById(R.id.iv_tibetanTwoImg);
            mTibetanThreeImg = (ImageView) view.findViewById(R.id.iv_tibetanThreeImg);
        }
    }

    /**
     * Caches the content layout's sixteen views: four click containers, titles, memos and images.
     * All four containers are cast to LinearLayout, so the XML must use that type for each of
     * them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mTibetanListOneClick;
        private final LinearLayout mTibetanListTwoClick;
        private final LinearLayout mTibetanListThreeClick;
        private final LinearLayout mTibetanListFourClick;
        private final TextView mTibetanListOneTitle;
        private final TextView mTibetanListTwoTitle;
        private final TextView mTibetanListThreeTitle;
        private final TextView mTibetanListFourTitle;
        private final TextView mTibetanListOneContent;
        private final TextView mTibetanListTwoContent;
        private final TextView mTibetanListThreeContent;
        private final TextView mTibetanListFourContent;
        private final ImageView mTibetanListOneImg;
        private final ImageView mTibetanListTwoImg;
        private final ImageView mTibetanListThreeImg;
        private final ImageView mTibetanListFourImg;

        public MyHolder(@NonNull View view) {
            super(view);
            mTibetanListOneClick = (LinearLayout) view.findViewById(R.id.ll_tibetanListOneClick);
            mTibetanListTwoClick = (LinearLayout) view.findViewById(R.id.ll_tibetanListTwoClick);
            mTibetanListThreeClick = (LinearLayout) view.findViewById(R.id.ll_tibetanListThreeClick);
            mTibetanListFourClick = (LinearLayout) view.findViewById(R.id.ll_tibetanListFourClick);
            mTibetanListOneTitle = (TextView) view.findViewById(R.id.tv_tibetanListOneTitle);
            mTibetanListTwoTitle = (TextView) view.findViewById(R.id.tv_tibetanListTwoTitle);
            mTibetanListThreeTitle = (TextView) view.findViewById(R.id.tv_tibetanListThreeTitle);
            mTibetanListFourTitle = (TextView) view.findViewById(R.id.tv_tibetanListFourTitle);
            mTibetanListOneContent = (TextView) view.findViewById(R.id.tv_tibetanListOneContent);
            mTibetanListTwoContent = (TextView) view.findViewById(R.id.tv_tibetanListTwoContent);
            mTibetanListThreeContent = (TextView) view.findViewById(R.id.tv_tibetanListThreeContent);
            mTibetanListFourContent = (TextView) view.findViewById(R.id.tv_tibetanListFourContent);
            mTibetanListOneImg = (ImageView) view.findViewById(R.id.iv_tibetanListOneImg);
            mTibetanListTwoImg = (ImageView) view.findViewById(R.id.iv_tibetanListTwoImg);
            mTibetanListThreeImg = (ImageView) view.findViewById(R.id.iv_tibetanListThreeImg);
            mTibetanListFourImg = (ImageView) view.findViewById(R.id.iv_tibetanListFourImg);
        }
    }
}
