/*
 * Screen with two tabbed pages, an online and an offline fragment, inside a ViewPager, plus a
 * filter panel of four text fields that is shown and hidden on demand. Every field passes typed or
 * pasted text through two input filters that drop the whole inserted chunk and show a toast when
 * it holds a character they reject. Opening or closing the panel empties the fields. Confirming
 * posts a ScreenBean on the default EventBus, tagged 1 when the first tab is selected and 2
 * otherwise, and then hides the panel.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Adapters.MyPagerAdapter;
import com.jalrevia.huazhong.Beans.ScreenBean;
import com.jalrevia.huazhong.Fragments.OffLineFragment;
import com.jalrevia.huazhong.Fragments.OnLineFragment;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class NewSafetymonitoringActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The filter fields; their text is read only when the confirm button is tapped.
     */
    private EditText mSearchUserName,mSearchUserPhone,mSearchUserSex,mSearchUserAge;
    private TabLayout mSafetyMonitoringTab;
    private ViewPager mSafetyMonitoringPager;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private TextView mSureBtn;
    private ImageView mRightImg2;
    /**
     * Filter panel; the filter icon makes it VISIBLE, and the hide view and the confirm button
     * make it GONE.
     */
    private LinearLayout mHideOrDisplayView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_safetymonitoring);
        initView();
    }

    @Override
    protected void init() {

    }


    private void initView() {
        ImageView mLeftImg = findViewById(R.id.iv_left);
        ImageView mRightImg = findViewById(R.id.iv_right);
        TextView mTitleText = findViewById(R.id.tv_title);
        TextView mLeftText = findViewById(R.id.tv_left_text);
        TextView mRightText = findViewById(R.id.tv_right_Text);
        mRightImg2 = findView(R.id.iv_right2);
        View mHideView = findView(R.id.view_hide);
        mSafetyMonitoringTab = findView(R.id.tl_safetyMonitoringTab);
        mSafetyMonitoringPager = findView(R.id.vp_safetyMonitoringPager);
        mSearchUserName = findView(R.id.et_searchUserName);
        mSearchUserPhone = findView(R.id.et_searchUserPhone);
        mSearchUserSex = findView(R.id.et_searchUserSex);
        mSearchUserAge = findView(R.id.et_searchUserAge);
        mSureBtn = findView(R.id.tv_btnSure);
        mHideOrDisplayView = findView(R.id.ll_hideOrDisplayClick);

        InputFilter filter1 = new InputFilter() {
            // The character class is negated, so a match means the chunk holds at least one
            // character that is not a letter, a digit, in the CJK block U+4E00–U+9FA5, an
            // underscore or one of the listed punctuation marks. A space is not in the list, so
            // pasting "ab c" matches on the space and the whole chunk is dropped.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning null keeps the inserted text as it is. Returning an empty string
                // discards the entire chunk, not just the offending character.
                if (!matcher.find()){
                    return null;
                }else {
                    ToastUtil.showToast(NewSafetymonitoringActivity.this,"只能输入汉字,英文，数字");
                    return "";
                }

            }
        };
        InputFilter filter2 = new InputFilter() {
           // The surrogate-pair ranges cover code points U+1F000 to U+1F7FF, and the
           // single-character range covers U+2600 to U+27FF.
           Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
           @Override
           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
               Matcher emojiMatcher = emoji.matcher(source);
               if (emojiMatcher.find()) {
                   ToastUtil.showToast(NewSafetymonitoringActivity.this,"不支持输入表情");
                   return "";
               }
               return null;
           }
       };
       // Android applies filters in array order and feeds each one's output to the next, so
       // filter1 sees the inserted text first.
       mSearchUserName.setFilters(new InputFilter[]{filter1,filter2});
        mSearchUserSex.setFilters(new InputFilter[]{filter1,filter2});
        mSearchUserAge.setFilters(new InputFilter[]{filter1,filter2});
        mSearchUserPhone.setFilters(new InputFilter[]{filter1,filter2});
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg2.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightImg.setImageResource(R.mipmap.img_xuncha);
        mRightImg2.setImageResource(R.mipmap.img_shaixuan);
        mTitleText.setText("安全监控");
        mRightImg.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        mRightImg2.setOnClickListener(this);
        mHideView.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        // The null checks only avoid re-creating the lists; each call still appends two titles and
        // two fragments.
        if (titleList==null){
            titleList = new ArrayList<>();
        }
        if (fragmentList==null){
            fragmentList = new ArrayList<>();
        }
        // Titles and fragments are added in step, so index 0 pairs the first title with
        // OnLineFragment and index 1 pairs the second with OffLineFragment. onClick relies on tab
        // 0 being the online page.
        titleList.add("在线");
        titleList.add("离线");
        fragmentList.add(new OnLineFragment());
        fragmentList.add(new OffLineFragment());

        mSafetyMonitoringPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));

        //将TabLayout和ViewPager关联起来。
        mSafetyMonitoringTab.setupWithViewPager(mSafetyMonitoringPager);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.iv_right://巡查
                startActivity(new Intent(this,InspectionRecordActivity.class));
                break;
            case R.id.iv_right2://筛选 展开
                // The fields are cleared before the panel is shown, so each filter session starts
                // empty.
                mSearchUserName.setText("");
                mSearchUserPhone.setText("");
                mSearchUserSex.setText("");
                mSearchUserAge.setText("");
                mHideOrDisplayView.setVisibility(View.VISIBLE);
                break;
            // Tapping this view discards the entered criteria and posts nothing.
            case R.id.view_hide:
                mSearchUserName.setText("");
                mSearchUserPhone.setText("");
                mSearchUserSex.setText("");
                mSearchUserAge.setText("");
                mHideOrDisplayView.setVisibility(View.GONE);
                break;
            case R.id.tv_btnSure:
                // Tab 0 is the OnLineFragment page, so 1 marks an online filter and 2 marks
                // anything else. Blank fields are sent as empty strings. The constructor takes
                // name, sex, age and phone in that order, which differs from the order the fields
                // are looked up.
                if (mSafetyMonitoringTab.getTabAt(0).isSelected()){
                    EventBus.getDefault().post(new ScreenBean(1,mSearchUserName.getText().toString(),mSearchUserSex.getText().toString(),mSearchUserAge.getText().toString(),mSearchUserPhone.getText().toString()));
                }else {
                    EventBus.getDefault().post(new ScreenBean(2,mSearchUserName.getText().toString(),mSearchUserSex.getText().toString(),mSearchUserAge.getText().toString(),mSearchUserPhone.getText().toString()));
                }
                mHideOrDisplayView.setVisibility(View.GONE);
                break;
        }
    }
}
