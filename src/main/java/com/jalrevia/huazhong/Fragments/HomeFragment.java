/*
 * Builds the home screen: a title bar with scan and message icons, and two non-scrolling
 * three-column grids of six shortcut items each. initView turns the parallel text and icon arrays
 * into bean lists and hands them to the two adapters. onClick handles the title-bar icons, and
 * only the message icon opens anything.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.MessageActivity;
import com.jalrevia.huazhong.Adapters.HomeBottomRVAdapter;
import com.jalrevia.huazhong.Adapters.HomeTopRVAdapter;
import com.jalrevia.huazhong.Beans.HomeTopAndBottomBean;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView mRecyclerTopContent;
    private RecyclerView mRecyclerBottomContent;

    private List<HomeTopAndBottomBean.TopContentBean> mTopContentBean = new ArrayList<>();
    private List<HomeTopAndBottomBean.BottomContentBean> mBottomContentBean = new ArrayList<>();
    /**
     * The four arrays are parallel: entry i of a text array pairs with entry i of its icon array.
     * All four must be the same length because one loop indexes them all.
     */
    private String[] mTopContentText = {"患者管理", "安全监控", "关怀服务", "应急处理", "就医咨询", "诊后随访"};
    private String[] mBottomContentText = {"预约检查", "报告查询", "预约挂号", "会诊", "转诊", "健康咨询"};
    private int[] mTopContentImg = {R.mipmap.new_btn_patient,R.mipmap.new_btn_home_safetymonitoring,R.mipmap.img_new_btn_home_care,R.mipmap.img_new_btn_home_emergency,
            R.mipmap.imt_new_btn_home_consultation,R.mipmap.img_new_btn_home_follow};
    private int[] mBottomContentImg = {R.mipmap.img_new_btn_home_appointment,R.mipmap.img_new_btn_home_presentation,R.mipmap.img_new_btn_home_register,R.mipmap.img_new_btn_home_diagnosis,
            R.mipmap.img_new_btn_home_referral,R.mipmap.img_new_btn_home_healthy};

    private TextView mTitleText;
    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;

    private TextView mRightText;

    @Override
    public View initView() {

        view = View.inflate(getContext(), R.layout.fragment_home, null);

        // Clearing first keeps a second initView from doubling each list to twelve items.
        mTopContentBean.clear();
        mBottomContentBean.clear();

        // One pass fills both lists because every array has six entries. A shorter bottom or icon
        // array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTopContentText.length; i++) {
            HomeTopAndBottomBean.TopContentBean topContentBean = new HomeTopAndBottomBean.TopContentBean();
            HomeTopAndBottomBean.BottomContentBean bottomContentBean = new HomeTopAndBottomBean.BottomContentBean();

            topContentBean.setHomeContentText(mTopContentText[i]);
            topContentBean.setImg(mTopContentImg[i]);

            bottomContentBean.setHomeContentText(mBottomContentText[i]);
            bottomContentBean.setImg(mBottomContentImg[i]);

            mTopContentBean.add(topContentBean);
            mBottomContentBean.add(bottomContentBean);
        }


        mRecyclerTopContent = (RecyclerView) view.findViewById(R.id.rv_top_content);
        mRecyclerBottomContent = (RecyclerView) view.findViewById(R.id.rv_bottom_content);

        mTitleText = (TextView) view.findViewById(R.id.tv_title);
        mTitleText.setText("首页");
        mLeftImg = (ImageView) view.findViewById(R.id.iv_left);

        mRightImg = (ImageView) view.findViewById(R.id.iv_right);
        mLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mRightText = (TextView) view.findViewById(R.id.tv_right_Text);
        // The shared title bar shows images on both sides and hides both text labels.
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.new_scan);
        mRightImg.setImageResource(R.mipmap.new_message);
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);


        // Vertical scrolling is disabled, so the grid never scrolls on its own. With 3 columns,
        // the six items lay out as two rows of three.
        mRecyclerTopContent.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecyclerTopContent.setAdapter(new HomeTopRVAdapter(getActivity(), mTopContentBean));

        // The bottom items use the same fixed three-column, non-scrolling grid.
        mRecyclerBottomContent.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecyclerBottomContent.setAdapter(new HomeBottomRVAdapter(getActivity(), mBottomContentBean));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            扫一扫
            case R.id.iv_left:
                // The scan icon's click is received but does nothing.
                break;
//                消息
            case R.id.iv_right:
                // The message icon opens MessageActivity from the hosting activity.
                Intent intent1 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent1);

                break;
        }
    }
}
