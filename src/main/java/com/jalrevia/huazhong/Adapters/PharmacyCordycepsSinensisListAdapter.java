/*
 * Builds a fixed two-row RecyclerView from one list of drug entries. Row 0 is a header that shows
 * entries 0 and 1, each with title, memo and banner image, and row 1 shows entries 2 to 5 with
 * title and image only. The list arrives through addList, and getItemCount reports no rows until
 * the list holds at least six entries, which keeps the hard-coded indexes in onBindViewHolder in
 * range. getItemViewType maps position 0 to the header type and any other position to the content
 * type, and onCreateViewHolder inflates the matching layout. Each tap reports the tapped entry's
 * list index, from 0 to 5, to the optional OnItemClickListener.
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
import com.jalrevia.huazhong.Beans.NewPharmacyContentBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class PharmacyCordycepsSinensisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for Glide image loads; the layouts are inflated from the parent's own context.
     */
    private Context context;
    /**
     * Null until addList is called; only indexes 0 to 5 are ever read, so any further entries are
     * never shown.
     */
    private List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> cordycepsSinensisListBeanList;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; position 0
     * gets ITEM_HEAD.
     */
    private static final int ITEM_HEAD = 0;
    private static final int ITEM_CONTENT = 1;
    /**
     * Optional; every click handler checks it for null, so taps do nothing until one is set.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The list is not taken here; nothing is shown until addList supplies at least six entries and
     * the adapter is refreshed.
     */
    public PharmacyCordycepsSinensisListAdapter(Context context) {

        this.context = context;

    }

    /**
     * Can be set before or after binding, because the handlers read this field when tapped rather
     * than copying it at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The view type i comes from getItemViewType, which only yields ITEM_HEAD or ITEM_CONTENT, so
     * one of the two branches always returns. Both layouts are inflated against the parent without
     * attaching, so the parent's layout params apply to the row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        if (i == ITEM_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pharmacy_cordyceps, viewGroup, false));
        } else

        if (i == ITEM_CONTENT) {
            return new ListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pharmacy_cordyceps_list, viewGroup, false));
        }

        return null;

    }

    /**
     * Branches on the holder class rather than on the position; with getItemCount capped at two,
     * the header holder is bound at position 0 and the list holder at position 1. Click listeners
     * are replaced on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myHolder, int i) {


        // Entries 0 and 1 fill the header's two cards, each with title, memo and banner.
        if (myHolder instanceof HeadViewHolder) {

            ((HeadViewHolder) myHolder).mCordycepsOneTitle.setText(cordycepsSinensisListBeanList.get(0).getTitle());
            ((HeadViewHolder) myHolder).mCordycepsOneContent.setText(cordycepsSinensisListBeanList.get(0).getMemo());

            // Glide loads the banner asynchronously into the image view; the text fields are set
            // at once.
            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(0).getBannerUrl())
                    .into(((HeadViewHolder) myHolder).mCordycepsOneImg);

            ((HeadViewHolder) myHolder).mCordycepsTwoTitle.setText(cordycepsSinensisListBeanList.get(1).getTitle());
            ((HeadViewHolder) myHolder).mCordycepsTwoContent.setText(cordycepsSinensisListBeanList.get(1).getMemo());

            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(1).getBannerUrl())
                    .into(((HeadViewHolder) myHolder).mCordycepsTwoImg);


            ((HeadViewHolder) myHolder).mCordycepsOneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports list index 0 for the first header card; the argument is always the
                    // entry's index in the list given to addList, not the adapter position.
                    if (onItemClickListener!=null){
                        onItemClickListener.setOnItemClickListener(0);
                    }

                }
            });

            ((HeadViewHolder) myHolder).mCordycepsTwoClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        // The second header card maps to list index 1.
                        onItemClickListener.setOnItemClickListener(1);
                    }
                }
            });

        } else if (myHolder instanceof ListViewHolder) {

            ((ListViewHolder) myHolder).mCordycepsListOneTitle.setText(cordycepsSinensisListBeanList.get(2).getTitle());
            // Entry 2's title was set just above; its banner goes to the first of four cells, and
            // entries 3, 4 and 5 fill cells two to four in the same way. This row shows no memo.
            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(2).getBannerUrl())
                    .into(((ListViewHolder) myHolder).mCordycepsListOneImg);


            ((ListViewHolder) myHolder).mCordycepsListTwoTitle.setText(cordycepsSinensisListBeanList.get(3).getTitle());

            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(3).getBannerUrl())
                    .into(((ListViewHolder) myHolder).mCordycepsListTwoImg);

            ((ListViewHolder) myHolder).mCordycepsListThreeTitle.setText(cordycepsSinensisListBeanList.get(4).getTitle());
            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(4).getBannerUrl())
                    .into(((ListViewHolder) myHolder).mCordycepsListThreeImg);

            ((ListViewHolder) myHolder).mCordycepsListFourTitle.setText(cordycepsSinensisListBeanList.get(5).getTitle());
            Glide.with(context)
                    .load(cordycepsSinensisListBeanList.get(5).getBannerUrl())
                    .into(((ListViewHolder) myHolder).mCordycepsListFourImg);


            ((ListViewHolder) myHolder).mCordycepsListOneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener!=null){
                        // Content cells report indexes 2 to 5, continuing after the header's 0 and
                        // 1, so the listener can call get(index) on the same list directly.
                        onItemClickListener.setOnItemClickListener(2);
                    }

                }
            });

            ((ListViewHolder) myHolder).mCordycepsListTwoClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.setOnItemClickListener(3);
                    }
                }
            });

            ((ListViewHolder) myHolder).mCordycepsListThreeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener!=null){
                        onItemClickListener.setOnItemClickListener(4);
                    }

                }
            });

            ((ListViewHolder) myHolder).mCordycepsListFourClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener!=null){
                        onItemClickListener.setOnItemClickListener(5);
                    }

                }
            });

        }


    }

    /**
     * Stores the caller's list by reference and calls no notify method, so the caller must refresh
     * the adapter afterwards. A list shorter than six keeps getItemCount at zero.
     */
    public void addList(List<NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean> cordycepsSinensisListBeanList){

        this.cordycepsSinensisListBeanList=cordycepsSinensisListBeanList;

    }

    @Override
    public int getItemViewType(int i) {


        // Position 0 is the header. Any other position, which with two rows can only be position
        // 1, is the content row.
        if (i == 0) {

            return ITEM_HEAD;

        }

        return ITEM_CONTENT;


    }

    @Override
    public int getItemCount() {

        // Two rows, head and content, once the list holds the six entries they bind; none before.
        if (cordycepsSinensisListBeanList == null || cordycepsSinensisListBeanList.size() < 6) {
            // Returning zero keeps onBindViewHolder's reads of get(0) to get(5) from running on a
            // missing or short list. For example, five entries give no rows, while six or sixty
            // give two.
            return 0;
        }
        return 2;
    }


    /**
     * Holds the header layout's two cards, each with a clickable container, a title, a memo text
     * and an image; the views are looked up once here so each bind only sets content.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mCordycepsTwoImg;
        private final TextView mCordycepsTwoContent;
        private final TextView mCordycepsTwoTitle;
        private final ImageView mCordycepsOneImg;
        private final LinearLayout mCordycepsTwoClick;
        private final LinearLayout mCordycepsOneClick;
        private final TextView mCordycepsOneContent;
        private final TextView mCordycepsOneTitle;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);

            mCordycepsOneClick=itemView.findViewById(R.id.ll_cordycepsOneClick);
            mCordycepsTwoClick=itemView.findViewById(R.id.ll_cordycepsTwoClick);
            mCordycepsOneTitle=itemView.findViewById(R.id.tv_cordycepsOneTitle);
            mCordycepsTwoTitle=itemView.findViewById(R.id.tv_cordycepsTwoTitle);
            mCordycepsOneContent=itemView.findViewById(R.id.tv_cordycepsOneContent);
            mCordycepsTwoContent=itemView.findViewById(R.id.tv_cordycepsTwoContent);
            mCordycepsOneImg=itemView.findViewById(R.id.iv_cordycepsOneImg);
            mCordycepsTwoImg=itemView.findViewById(R.id.iv_cordycepsTwoImg);

        }
    }

    /**
     * Holds the content layout's four cells, each a clickable container, a title and an image;
     * cells One to Four show list entries 2 to 5.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCordycepsListOneTitle;
        private final ImageView mCordycepsListOneImg;
        private final LinearLayout mCordycepsListTwoClick;
        private final TextView mCordycepsListTwoTitle;
        private final ImageView mCordycepsListTwoImg;
        private final LinearLayout mCordycepsListOneClick;
        private final LinearLayout mCordycepsListThreeClick;
        private final TextView mCordycepsListThreeTitle;
        private final ImageView mCordycepsListThreeImg;
        private final TextView mCordycepsListFourTitle;
        private final ImageView mCordycepsListFourImg;
        private final LinearLayout mCordycepsListFourClick;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            mCordycepsListOneClick=itemView.findViewById(R.id.ll_cordycepsListOneClick);
            mCordycepsListTwoClick=itemView.findViewById(R.id.ll_cordycepsListTwoClick);
            mCordycepsListThreeClick=itemView.findViewById(R.id.ll_cordycepsListThreeClick);
            mCordycepsListFourClick=itemView.findViewById(R.id.ll_cordycepsListFourClick);
            mCordycepsListOneTitle=itemView.findViewById(R.id.tv_cordycepsListOneTitle);
            mCordycepsListTwoTitle=itemView.findViewById(R.id.tv_cordycepsListTwoTitle);
            mCordycepsListThreeTitle=itemView.findViewById(R.id.tv_cordycepsListThreeTitle);
            mCordycepsListFourTitle=itemView.findViewById(R.id.tv_cordycepsListFourTitle);
            mCordycepsListOneImg=itemView.findViewById(R.id.iv_cordycepsListOneImg);
            mCordycepsListTwoImg=itemView.findViewById(R.id.iv_cordycepsListTwoImg);
            mCordycepsListThreeImg=itemView.findViewById(R.id.iv_cordycepsListThreeImg);
            mCordycepsListFourImg=itemView.findViewById(R.id.iv_cordycepsListFourImg);

        }
    }

    /**
     * Receives the tapped entry's index into the list given to addList, from 0 to 5.
     */
    public interface OnItemClickListener {

        void setOnItemClickListener(int i);

    }



}
