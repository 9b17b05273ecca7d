/*
 * Lets the user view examination sites received as the "eInfotList" extra, shown in an expandable
 * list through ExaminationSiteSecondListAdapter. Each site carries an isHide flag. Tapping a group
 * header flips that flag and redraws the adapter. The handler reports the click as consumed, so
 * the list never expands or collapses on its own. Save posts a list over EventBus and closes the
 * screen, while the left icon closes it without posting.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Adapters.ExaminationSiteSecondListAdapter;
import com.jalrevia.huazhong.Beans.DeviceDetailsBean;
import com.jalrevia.huazhong.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查部位
 */
public class ExaminationSiteActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;

    private ExpandableListView mExaminationSiteList;
    private ExaminationSiteSecondListAdapter examinationSiteSecondListAdapter;
    /**
     * Flags are toggled on the elements of this list, the same list passed to the adapter, and
     * this list is what Save posts when result is empty.
     */
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> eInfotList;
    private boolean isHide = false;
    /**
     * Posted on Save instead of eInfotList when it holds at least one element.
     */
    private List<DeviceDetailsBean.ResultMapBean.EInfotListBean> result = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_site);
        initView();
    }

    @Override
    protected void init() {

    }

    private void initView() {
        mLeftImg = findView(R.id.iv_left);
        mLeftText = findView(R.id.tv_left_text);
        mTitleText = findView(R.id.tv_title);
        mRightImg = findView(R.id.iv_right);
        mRightText = findView(R.id.tv_right_Text);
        mExaminationSiteList = findView(R.id.lv_examinationSiteList);

        mTitleText.setText("检查部位");
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("保存");
        mRightText.setTextColor(this.getResources().getColor(R.color.rightTextColor));
        mLeftImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        // The extra must be present: the loops below call size() on it without a null check.
        eInfotList = (List<DeviceDetailsBean.ResultMapBean.EInfotListBean>) getIntent().getSerializableExtra("eInfotList");
        // Passing null removes the default group arrow.
        mExaminationSiteList.setGroupIndicator(null);
        examinationSiteSecondListAdapter = new ExaminationSiteSecondListAdapter(ExaminationSiteActivity.this, eInfotList);
        mExaminationSiteList.setAdapter(examinationSiteSecondListAdapter);
        // For each group flagged isHide, the group is expanded; if it is still not expanded
        // afterwards, the flag is flipped, and because the inner test repeats the outer one that
        // flip sets it to false.
        for (int i = 0; i < eInfotList.size(); i++) {
            if (eInfotList.get(i).getIsHide()) {
                mExaminationSiteList.expandGroup(i);
                if (!mExaminationSiteList.isGroupExpanded(i)) {
                    if (eInfotList.get(i).getIsHide()) {
                        eInfotList.get(i).setIsHide(false);
                    } else {
                        eInfotList.get(i).setIsHide(true);
                    }
                }
            }
        }
        // Every group is then expanded regardless of its flag, so all groups start open.
        for (int i = 0; i < eInfotList.size(); i++) {
            mExaminationSiteList.expandGroup(i);
        }
        mExaminationSiteList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true below marks the click handled, so ExpandableListView does not
                // change expansion; only the isHide flag flips, e.g. true becomes false, and the
                // adapter redraws from it.
                if (eInfotList.get(groupPosition).getIsHide()) {
                    eInfotList.get(groupPosition).setIsHide(false);
                    examinationSiteSecondListAdapter.notifyDataSetChanged();// 更新UI
                } else {
                    eInfotList.get(groupPosition).setIsHide(true);
                    examinationSiteSecondListAdapter.notifyDataSetChanged();// 更新UI
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                // Subscribers receive the List itself as the event; Save then finishes whichever
                // list was posted.
                if (result != null && result.size() >= 1) {
                    EventBus.getDefault().post(result);
                } else {
                    EventBus.getDefault().post(eInfotList);
                }
                finish();
                break;
        }
    }
}
