/*
 * Shows a form for creating or editing a delivery address, checks the input, and sends an add,
 * update or delete request, then notifies other screens through EventBus. initView reads the mode
 * from the intent extra "flag" (1 creates, 2 edits the address passed as "AddressBean"), fills the
 * form when editing, and loads city.json into three index-aligned lists for the region picker.
 * Picked region names go into provinceText, cityText and countyText, which the request builders
 * prefer over the stored address. Each request runs in a delayed TimerTask, and responses are
 * handled on the UI thread, which dismisses the loading dialog and finishes on success.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.utils.LogUtil;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.jalrevia.huazhong.Beans.AddAddressBean;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.AddressMsgBean;
import com.jalrevia.huazhong.Beans.ChangAdressBean;
import com.jalrevia.huazhong.Beans.ProvinceBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.IsPhoneUtil;
import com.jalrevia.huazhong.Utils.JsonFileReader;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header, save button, region row and the three label
 * chips, and also takes the BottomDialog callbacks for a chosen address, a close request and the
 * selector positions.
 */
public class NewAddressActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener {

    private ImageView mLeftImg;
    private ImageView mRightImg;
    private LinearLayout mConsigneeRegionClick;
    /**
     * The three region names start as "" so that the request builders can test for "" to mean that
     * no new region was picked and fall back to the values of addressBean. A pick from either the
     * wheel picker or the bottom dialog overwrites them.
     */
    private String provinceText = "";
    private String cityText = "";
    private String countyText = "";
    /**
     * Written only by onAddressSelected, where a null street level becomes "".
     */
    private String streetText;
    private TextView mPreservationOrChange;
    private TextView mRightText;
    private int[] i;
    private TextView mCompanyLabel;
    /**
     * The four region codes are filled only by onAddressSelected, again with "" for a null level,
     * and are read back by getSelectedArea to look names up in addressDictManager.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;
    /**
     * Created lazily by PickerCity on first use and then reused, so its listeners and colours are
     * set only once.
     */
    private BottomDialog dialog;
    /**
     * Screen mode from the intent: 1 builds the new-address header and makes save call
     * PreservationAddressResult; 2 builds the edit header with a delete action and makes save call
     * UpDataAddressResult. With the default 0 neither header branch runs and save does nothing
     * after validation.
     */
    private int flag;
    private TextView mConsigneeRegionText;
    private TextView mHomeLabel;
    private TextView mSchooleLabel;
    private TextView mLeftText;
    private TextView mTitleText;
    private EditText mConsigneeEdit;
    private EditText mConsigneePhoneEdit;
    private EditText mConsigneeDetailedAddressEdit;
    private Switch mSwitchDefaultAddress;
    private boolean isHome;
    private boolean isCom;
    private boolean isSchool;
    /**
     * The address being edited; its id, default flag, label, names and region are read in edit
     * mode and by the update and delete requests.
     */
    private AddressListBean.ResultMapBean.ListBean addressBean;
    /**
     * The three optional beans below are the addresses that different callers pass along. After an
     * update or delete, the first non-null one among them is compared by id with addressBean to
     * decide which EventBus message to post.
     */
    private SettlementCartBean.ResultMapBean.AddressBean addressListBean;
    private SettlementBean.ResultMapBean.AddressBean orderAddressList;
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    /**
     * Shared loading dialog. Every request shows it before scheduling and every success, failure
     * and error branch dismisses it.
     */
    private LodingDialog lodingDialog;
    private String userToken;
    /**
     * "1" when the default-address switch is on and "0" when it is off. It is sent as isDefault
     * and also decides whether the no-match update events are posted.
     */
    private String mSwitchFlag = "0";
    /**
     * Each click flag is true when a tap on its chip would select it and false while that chip is
     * the selected one. At most one of the three is false at a time, and it matches the one true
     * is-flag among isHome, isCom and isSchool.
     */
    private boolean homeClick = true;
    private boolean comClick = true;
    private boolean schoolClick = true;
    /**
     * Taken from a throwaway AddressSelector instance and used only by getSelectedArea to turn
     * region codes into names.
     */
    private AddressDictManager addressDictManager;
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    /**
     * Left empty; all setup happens in onCreate through initView.
     */
    @Override
    protected void init() {
    }


    /**
     * The layout has to be set before initView, because initView looks up every view by id and
     * attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        initView();
    }

    /**
     * Loads the user and token, finds the views, installs the emoji filter, parses the region
     * data, then reads the intent and fills the form for the chosen mode. The switch listener is
     * attached only after the edit-mode setChecked calls, so those calls don't fire it and
     * mSwitchFlag is set by hand there instead.
     */
    private void initView() {
        // The user JSON, the parsed bean and the user object are each fetched only when still
        // empty, so a second call to initView reuses them. userBean supplies the userId sent by
        // the add and update requests.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        // Token passed with every request this screen sends.
        userToken = SPutils.queryUserToken(this);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(NewAddressActivity.this);
        }
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mConsigneeEdit = (EditText) findView(R.id.et_consignee);
        mConsigneePhoneEdit = (EditText) findView(R.id.et_consigneePhone);
        mConsigneeRegionClick = (LinearLayout) findView(R.id.ll_consigneeRegion);
        mConsigneeRegionText = (TextView) findView(R.id.tv_consigneeRegion);
        mConsigneeDetailedAddressEdit = (EditText) findView(R.id.et_consigneeDetailedAddress);
        mHomeLabel = (TextView) findView(R.id.rb_homeLabel);
        mCompanyLabel = (TextView) findView(R.id.rb_companyLabel);
        mSchooleLabel = (TextView) findView(R.id.rb_schoolLabel);
        mSwitchDefaultAddress = (Switch) findView(R.id.sb_switchDefaultAddress);
        mPreservationOrChange = (TextView) findView(R.id.tv_preservationOrChange);
        mHomeLabel.setOnClickListener(this);
        mCompanyLabel.setOnClickListener(this);
        mSchooleLabel.setOnClickListener(this);

        // Parsed synchronously on the UI thread before any click listener can fire. The region row
        // later checks provinceBeanList for emptiness, which is what stays empty if the file
        // yields no provinces.
        parseJson(JsonFileReader.getJson(this, "city.json"));


        // Rejects any insertion that contains a character matched by the pattern. Returning ""
        // replaces the whole inserted chunk with nothing, and returning null keeps the input as
        // typed.
        InputFilter filter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() searches anywhere in the inserted text, so a paste of ten characters with
                // one match is dropped completely, not just the matching character.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(NewAddressActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so these two fields keep only this
        // filter. The phone field gets none.
        mConsigneeDetailedAddressEdit.setFilters(new InputFilter[]{filter});
        mConsigneeEdit.setFilters(new InputFilter[]{filter});

        addressDictManager = new AddressSelector(this).getAddressDictManager();

        Intent intent = getIntent();
        // Missing extras come back as 0 for the flag and null for the beans, so a caller may pass
        // only the beans that apply to it.
        flag = intent.getIntExtra("flag", 0);
        addressBean = (AddressListBean.ResultMapBean.ListBean) intent.getSerializableExtra("AddressBean");
        addressListBean = (SettlementCartBean.ResultMapBean.AddressBean) intent.getSerializableExtra("AddressListBean");
        orderAddressList = (SettlementBean.ResultMapBean.AddressBean) intent.getSerializableExtra("orderAddressList");
        mAddressList = (AddressListBean.ResultMapBean.ListBean) intent.getSerializableExtra("mAddressList");
        // New-address mode shows only the back arrow and leaves the form empty with the switch off
        // ("0").
        if (flag == 1) {
            mTitleText.setText("新建地址");
            mPreservationOrChange.setText("保存并使用");
            mLeftImg.setVisibility(View.VISIBLE);
            mLeftText.setVisibility(View.GONE);
            mRightText.setVisibility(View.GONE);
            mRightImg.setVisibility(View.GONE);
        } else if (flag == 2) {
            mTitleText.setText("编辑地址");
            mLeftImg.setVisibility(View.VISIBLE);
            mLeftText.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.GONE);
            mRightText.setText("删除");
            mRightText.setTextColor(getResources().getColor(R.color.black));
            mRightText.setOnClickListener(this);
            mPreservationOrChange.setText("更换");
            // Both branches store the stored default value as the string sent later, so an
            // unchanged switch resends what the server already has, for example 1 becomes "1".
            if (addressBean.getIsDefault() == 1) {
                mSwitchFlag = String.valueOf(addressBean.getIsDefault());
                mSwitchDefaultAddress.setChecked(true);
            } else {
                mSwitchFlag = String.valueOf(addressBean.getIsDefault());
                mSwitchDefaultAddress.setChecked(false);
            }
            // Pre-selects the saved label and sets its click flag false, so the first tap on the
            // pre-selected label clears it.
            if (addressBean.getLabel().equals("家")) {
                isHome = true;
                isCom = false;
                isSchool = false;
                homeClick = false;
                comClick = true;
                schoolClick = true;
                mHomeLabel.setTextColor(getResources().getColor(R.color.white));
                mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                mHomeLabel.setBackground(getDrawable(R.drawable.address_bg));
                mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));

            } else {
                if (addressBean.getLabel().equals("公司")) {
                    isCom = true;
                    isHome = false;
                    isSchool = false;
                    homeClick = true;
                    comClick = false;
                    schoolClick = true;
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.white));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                } else {
                    if (addressBean.getLabel().equals("学校")) {
                        isSchool = true;
                        isCom = false;
                        isHome = false;
                        homeClick = true;
                        comClick = true;
                        schoolClick = false;
                        mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                        mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                        mSchooleLabel.setTextColor(getResources().getColor(R.color.white));
                        mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                        mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                        mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg));
                    } else {
                        isHome = false;
                        isCom = false;
                        isSchool = false;
                        homeClick = true;
                        comClick = true;
                        schoolClick = true;
                        mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                        mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                        mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                        mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                        mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                        mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    }
                }
            }
            // The region text joins province, city and town with no separator, so it is never
            // empty for a stored address and save validation passes without a new pick.
            mConsigneeEdit.setText(addressBean.getUserName());
            mConsigneePhoneEdit.setText(addressBean.getUserPhone());
            mConsigneeRegionText.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getTown());
            mConsigneeDetailedAddressEdit.setText(addressBean.getDetailAddr());
        }

        // Keeps mSwitchFlag in step with each user toggle after the initial state has been
        // applied.
        mSwitchDefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSwitchFlag = "1";
                } else {
                    mSwitchFlag = "0";
                }

            }
        });

        // The back arrow finishes the screen without saving anything.
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mConsigneeRegionClick.setOnClickListener(this);
        mPreservationOrChange.setOnClickListener(this);
    }

    /**
     * Routes each tap by view id: delete confirmation, save with validation, back, region picker,
     * and the three label chips.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_Text:
                // Only the right button of the confirmation dialog sends the delete; the left
                // button just closes the dialog.
                DialogUtil.createNormalDialog(NewAddressActivity.this, "删除地址", "你确定要删除该地址吗？", "取消", "确定", new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClickRight() {
                        RemoveAddressResult();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                });
                break;
            case R.id.tv_preservationOrChange:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // name, phone present, phone format via IsPhoneUtil, region text, detailed
                // address.
                if (TextUtils.isEmpty(mConsigneeEdit.getText().toString())) {
                    ToastUtil.showToast(NewAddressActivity.this, "请填写收货人姓名");
                } else if (TextUtils.isEmpty(mConsigneePhoneEdit.getText().toString())) {
                    ToastUtil.showToast(NewAddressActivity.this, "请填写收货人手机号");
                } else if (!(IsPhoneUtil.isPhone(mConsigneePhoneEdit.getText().toString()))) {
                    ToastUtil.showToast(NewAddressActivity.this, "请输入正确的手机号格式");
                } else if (TextUtils.isEmpty(mConsigneeRegionText.getText().toString())) {
                    ToastUtil.showToast(NewAddressActivity.this, "请选择所在地区");
                } else if (TextUtils.isEmpty(mConsigneeDetailedAddressEdit.getText().toString())) {
                    ToastUtil.showToast(NewAddressActivity.this, "请填写所在地区详细地址");
                } else {
                    // The same save button adds or updates depending on flag.
                    if (flag == 1) {
                        PreservationAddressResult();
                    } else if (flag == 2) {
                        UpDataAddressResult();
                    }
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_consigneeRegion:
                // The wheel picker indexes into the parsed lists, so it is opened only when at
                // least one province was loaded.
                if (provinceBeanList.isEmpty()) {
                    ToastUtil.showToast(this, "请先等待城市列表加载完成...");
                } else {
                    showPickerView();
                }
                break;
            // Each chip works as a toggle in a group of three. Selecting one clears the other two,
            // and tapping the selected one clears all three. The same pattern repeats for the
            // company and school chips below.
            case R.id.rb_homeLabel:
                // homeClick false means home is selected now, so this tap deselects it. Example:
                // with home selected, a tap sets isHome false and homeClick true, and all three
                // chips go back to the unselected colours.
                if (!homeClick) {
                    isHome = false;
                    isCom = false;
                    isSchool = false;
                    homeClick = true;
                    if (!comClick) {
                        comClick = true;
                    }
                    if (!schoolClick) {
                        schoolClick = true;
                    }
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                } else {
                    isHome = true;
                    isCom = false;
                    isSchool = false;
                    homeClick = false;
                    if (!comClick) {
                        comClick = true;
                    }
                    if (!schoolClick) {
                        schoolClick = true;
                    }
                    mHomeLabel.setTextColor(getResources().getColor(R.color.white));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                }
                break;
            case R.id.rb_companyLabel:
                // comClick false means the company chip is selected, so this tap clears every
                // label and restores the unselected look on all three chips.
                if (!comClick) {
                    isHome = false;
                    isCom = false;
                    isSchool = false;
                    comClick = true;
                    if (!homeClick) {
                        homeClick = true;
                    }
                    if (!schoolClick) {
                        schoolClick = true;
                    }
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                } else {
                    isHome = false;
                    isCom = true;
                    isSchool = false;
                    comClick = false;
                    if (!homeClick) {
                        homeClick = true;
                    }
                    if (!schoolClick) {
                        schoolClick = true;
                    }
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.white));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                }
                break;
            case R.id.rb_schoolLabel:
                // schoolClick false means school is selected. The inner reset of schoolClick is
                // repeated unconditionally by the assignment after it, so the result is all three
                // flags cleared and all chips unselected.
                if (!schoolClick) {
                    if (!homeClick) {
                        homeClick = true;
                    }
                    if (!schoolClick) {
                        schoolClick = true;
                    }
                    isHome = false;
                    isCom = false;
                    isSchool = false;
                    schoolClick = true;
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg2));
                } else {
                    if (!homeClick) {
                        homeClick = true;
                    }
                    if (!comClick) {
                        comClick = true;
                    }
                    isHome = false;
                    isCom = false;
                    isSchool = true;
                    schoolClick = false;
                    mHomeLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mCompanyLabel.setTextColor(getResources().getColor(R.color.selectTextBg));
                    mSchooleLabel.setTextColor(getResources().getColor(R.color.white));
                    mHomeLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mCompanyLabel.setBackground(getDrawable(R.drawable.address_bg2));
                    mSchooleLabel.setBackground(getDrawable(R.drawable.address_bg));
                }

                break;
        }
    }

    /**
     * Sends the edited address to the update endpoint, then picks which EventBus message to post
     * by comparing the edited id with the first non-null address bean the caller passed. On
     * success the screen finishes; on any other result it stays open with a toast.
     */
    private void UpDataAddressResult() {
        lodingDialog.show();
        // The task body runs later, so the map captures the form fields and flags as they are when
        // it runs, not when save was tapped.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Region parts fall back one by one to the stored address. Example: picking
                // nothing sends the stored province, city and town, while a picker choice sends
                // all three picked names.
                Map<String, String> map = new HashMap<>();
                map.put("id", addressBean.getId() + "");
                map.put("userId", userBean.getId() + "");
                map.put("isDefault", mSwitchFlag);
                map.put("userName", mConsigneeEdit.getText().toString());
                map.put("userPhone", mConsigneePhoneEdit.getText().toString());
                if (provinceText.equals("")) {
                    map.put("province", addressBean.getProvince());
                } else {
                    map.put("province", provinceText);
                }
                if (cityText.equals("")) {
                    map.put("city", addressBean.getCity());
                } else {
                    map.put("city", cityText);
                }
                if (countyText.equals("")) {
                    map.put("town", addressBean.getTown());
                } else {
                    map.put("town", countyText);
                }
                map.put("detailAddr", mConsigneeDetailedAddressEdit.getText().toString());
                // The first true flag wins, in the order home, company, school; with none set the
                // label is sent as "".
                if (isHome) {
                    map.put("label", "家");
                } else if (isCom) {
                    map.put("label", "公司");
                } else if (isSchool) {
                    map.put("label", "学校");
                } else {
                    map.put("label", "");
                }


                // Sent through getDataAsynFromNet with the token. The callbacks can arrive off the
                // UI thread, so each one hops to the UI thread before touching views or dialogs.
                OkhttpUtil.getInstance().getDataAsynFromNet(NewAddressActivity.this, "https://www.shop.example/drugapi/drug/userAdress/update", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String string) throws IOException {
                        Log.i("张三RemoveAddressBean", string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Gson returns null for an empty body, which falls through to the
                                // generic network error toast below.
                                ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    // Only the status string "1" counts as success; any other
                                    // status shows the server message and keeps the screen open.
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(NewAddressActivity.this, "修改成功");

                                        // Only the first non-null bean among addressListBean,
                                        // orderAddressList and mAddressList is checked, in that
                                        // order. Each has its own pair of event codes: one when
                                        // its id equals the edited id, and one for a different id
                                        // that is posted only if the switch is on.
                                        if (addressListBean != null) {
                                            // When the caller's current address is the edited one,
                                            // the event carries the new field values, built with
                                            // the same fallback and label rules as the request
                                            // map.
                                            if (addressListBean.getId().equals(addressBean.getId())) {
                                                ChangAdressBean messageEvent = new ChangAdressBean();
                                                messageEvent.setIsDefault(mSwitchFlag);
                                                messageEvent.setUserName(mConsigneeEdit.getText().toString());
                                                messageEvent.setUserPhone(mConsigneePhoneEdit.getText().toString());
                                                if (provinceText.equals("")) {
                                                    messageEvent.setProvince(addressBean.getProvince());
                                                } else {
                                                    messageEvent.setProvince(provinceText);
                                                }
                                                if (cityText.equals("")) {
                                                    messageEvent.setCity(addressBean.getCity());
                                                } else {
                                                    messageEvent.setCity(cityText);
                                                }
                                                if (countyText.equals("")) {
                                                    messageEvent.setTown(addressBean.getTown());
                                                } else {
                                                    messageEvent.setTown(countyText);
                                                }
                                                messageEvent.setDetailAddr(mConsigneeDetailedAddressEdit.getText().toString());
                                                if (isHome) {
                                                    messageEvent.setLabel("家");
                                                } else if (isCom) {
                                                    messageEvent.setLabel("公司");
                                                } else if (isSchool) {
                                                    messageEvent.setLabel("学校");
                                                } else {
                                                    messageEvent.setLabel("");
                                                }

                                                EventBus.getDefault().post(new AddressMsgBean(1000, messageEvent));
                                            } else {
                                                // A different address was edited: nothing is posted
                                                // unless it was made the default, in which case an
                                                // event without a payload is posted.
                                                if (mSwitchFlag.equals("1")) {
                                                    EventBus.getDefault().post(new AddressMsgBean(1012));
                                                }
                                            }

                                        } else {
                                            if (orderAddressList != null) {
                                                // Same matching rule for orderAddressList, but with
                                                // codes 1001 and 1011.
                                                if (orderAddressList.getId().equals(addressBean.getId())) {
                                                    ChangAdressBean messageEvent = new ChangAdressBean();
                                                    messageEvent.setIsDefault(mSwitchFlag);
                                                    messageEvent.setUserName(mConsigneeEdit.getText().toString());
                                                    messageEvent.setUserPhone(mConsigneePhoneEdit.getText().toString());
                                                    if (provinceText.equals("")) {
                                                        messageEvent.setProvince(addressBean.getProvince());
                                                    } else {
                                                        messageEvent.setProvince(provinceText);
                                                    }
                                                    if (cityText.equals("")) {
                                                        messageEvent.setCity(addressBean.getCity());
                                                    } else {
                                                        messageEvent.setCity(cityText);
                                                    }
                                                    if (countyText.equals("")) {
                                                        messageEvent.setTown(addressBean.getTown());
                                                    } else {
                                                        messageEvent.setTown(countyText);
                                                    }
                                                    messageEvent.setDetailAddr(mConsigneeDetailedAddressEdit.getText().toString());
                                                    if (isHome) {
                                                        messageEvent.setLabel("家");
                                                    } else if (isCom) {
                                                        messageEvent.setLabel("公司");
                                                    } else if (isSchool) {
                                                        messageEvent.setLabel("学校");
                                                    } else {
                                                        messageEvent.setLabel("");
                                                    }
                                                    EventBus.getDefault().post(new AddressMsgBean(1001, messageEvent));
                                                } else {
                                                    if (mSwitchFlag.equals("1")) {
                                                        EventBus.getDefault().post(new AddressMsgBean(1011));
                                                    }
                                                }
                                            } else if (mAddressList != null) {
                                                // Reached only when the two beans above are both
                                                // null; codes here are 1002 and 1010.
                                                if (mAddressList.getId().equals(addressBean.getId())) {
                                                    ChangAdressBean messageEvent = new ChangAdressBean();
                                                    messageEvent.setIsDefault(mSwitchFlag);
                                                    messageEvent.setUserName(mConsigneeEdit.getText().toString());
                                                    messageEvent.setUserPhone(mConsigneePhoneEdit.getText().toString());
                                                    if (provinceText.equals("")) {
                                                        messageEvent.setProvince(addressBean.getProvince());
                                                    } else {
                                                        messageEvent.setProvince(provinceText);
                                                    }
                                                    if (cityText.equals("")) {
                                                        messageEvent.setCity(addressBean.getCity());
                                                    } else {
                                                        messageEvent.setCity(cityText);
                                                    }
                                                    if (countyText.equals("")) {
                                                        messageEvent.setTown(addressBean.getTown());
                                                    } else {
                                                        messageEvent.setTown(countyText);
                                                    }
                                                    messageEvent.setDetailAddr(mConsigneeDetailedAddressEdit.getText().toString());
                                                    if (isHome) {
                                                        messageEvent.setLabel("家");
                                                    } else if (isCom) {
                                                        messageEvent.setLabel("公司");
                                                    } else if (isSchool) {
                                                        messageEvent.setLabel("学校");
                                                    } else {
                                                        messageEvent.setLabel("");
                                                    }
                                                    EventBus.getDefault().post(new AddressMsgBean(1002, messageEvent));
                                                } else {
                                                    if (mSwitchFlag.equals("1")) {
                                                        EventBus.getDefault().post(new AddressMsgBean(1010));
                                                    }
                                                }
                                            }
                                        }

                                        // Dismissed before finish so the dialog does not outlive
                                        // the screen; this runs on every success path, even when
                                        // no event was posted.
                                        lodingDialog.dismiss();
                                        finish();
                                    } else {
                                        // A non-success status keeps the user's input on screen so
                                        // they can retry.
                                        ToastUtil.showToast(NewAddressActivity.this, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(NewAddressActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }
                        });
                    }

                    // Transport failures show the generic retry toast and leave the form
                    // untouched.
                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(NewAddressActivity.this, "网络异常，请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });


            }
        };
        // Delay argument 1000 passed to TimerUtil; the loading dialog stays visible until a
        // callback dismisses it.
        TimerUtil.scheduleOnce(task, 1000);
    }

    /**
     * Deletes addressBean by id and, when the deleted id matches the first non-null caller bean,
     * posts that bean's code with the id. A delete of some other address posts nothing.
     */
    private void RemoveAddressResult() {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Unlike the update request, only the id is sent.
                map.put("id", addressBean.getId());
                // Sent through getDataAsynFromNet with the token; the response is parsed as the
                // same status bean as the update.
                OkhttpUtil.getInstance().getDataAsynFromNet(NewAddressActivity.this, "https://www.shop.example/drugapi/drug/userAdress/batchRemove", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String string) throws IOException {
                        Log.i("张三DeleteAddressBean", string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    if (resultStateBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(NewAddressActivity.this, "删除成功");

                                        // Same caller order as the update: addressListBean, then
                                        // orderAddressList, then mAddressList, with codes 1003,
                                        // 1004 and 1005, each posted only on an id match.
                                        if (addressListBean != null) {
                                            if (addressListBean.getId().equals(addressBean.getId())) {
                                                EventBus.getDefault().post(new AddressMsgBean(1003, addressBean.getId()));
                                            }

                                        } else {
                                            if (orderAddressList != null) {
                                                if (orderAddressList.getId().equals(addressBean.getId())) {
                                                    EventBus.getDefault().post(new AddressMsgBean(1004, addressBean.getId()));
                                                }

                                            } else {
                                                if (mAddressList != null) {
                                                    if (mAddressList.getId().equals(addressBean.getId())) {
                                                        EventBus.getDefault().post(new AddressMsgBean(1005, addressBean.getId()));
                                                    }

                                                }
                                            }
                                        }
                                        // The screen finishes after a successful delete whether or
                                        // not an event was posted.
                                        lodingDialog.dismiss();
                                        finish();
                                    } else {
                                        ToastUtil.showToast(NewAddressActivity.this, resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(NewAddressActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }

                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(NewAddressActivity.this, "网络异常，请重试");
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(task, 1000);
    }

    /**
     * Creates a new address with postDataAsynToNet and, on success, posts code 1024 with the id
     * the server returned, then finishes.
     */
    private void PreservationAddressResult() {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Built with the same field and label rules as the update, minus the address id.
                // Empty region parts are tested with TextUtils.isEmpty and fall back to
                // addressBean.
                Map<String, String> map = new HashMap<>();
                map.put("userId", userBean.getId() + "");
                map.put("isDefault", mSwitchFlag);
                map.put("userName", mConsigneeEdit.getText().toString());
                map.put("userPhone", mConsigneePhoneEdit.getText().toString());
                if (TextUtils.isEmpty(provinceText)) {
                    map.put("province", addressBean.getProvince());
                } else {
                    map.put("province", provinceText);
                }
                if (TextUtils.isEmpty(cityText)) {
                    map.put("city", addressBean.getCity());
                } else {
                    map.put("city", cityText);
                }
                if (TextUtils.isEmpty(countyText)) {
                    map.put("town", addressBean.getTown());
                } else {
                    map.put("town", countyText);
                }
                map.put("detailAddr", mConsigneeDetailedAddressEdit.getText().toString());
                if (isHome) {
                    map.put("label", "家");
                } else if (isCom) {
                    map.put("label", "公司");
                } else if (isSchool) {
                    map.put("label", "学校");
                } else {
                    map.put("label", "");
                }

                // The only request sent with postDataAsynToNet; the response is parsed as
                // AddAddressBean because the new id sits under its resultMap.
                OkhttpUtil.getInstance().postDataAsynToNet(NewAddressActivity.this, "https://www.shop.example/drugapi/drug/userAdress/add", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, String string) throws IOException {
                        Log.i("张三AddressBean", string);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AddAddressBean addAddressBean = new Gson().fromJson(string, AddAddressBean.class);
                                if (addAddressBean != null) {
                                    if (addAddressBean.getStatus().equals("1")) {
                                        ToastUtil.showToast(NewAddressActivity.this, "新增成功");
                                        // The event carries the server's id for the new record, so
                                        // the receiver can select it without re-reading the list.
                                        EventBus.getDefault().post(new AddressMsgBean(1024, addAddressBean.getResultMap().getId()));
                                        lodingDialog.dismiss();
                                        finish();
                                    } else {
                                        ToastUtil.showToast(NewAddressActivity.this, addAddressBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtil.showToast(NewAddressActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }


                    // Unlike the other two requests, this shows the error message from OkhttpUtil,
                    // not the generic retry text.
                    @Override
                    public void failed(Call call, IOException e, String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(NewAddressActivity.this, errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });

            }
        };
        // Same delayed scheduling as the other two requests.
        TimerUtil.scheduleOnce(task, 1000);
    }

    /**
     * cities, district and districts are per-iteration scratch lists reassigned by parseJson;
     * after parsing they hold only the last lists built.
     */
    List<String> cities;
    List<String> district;
    /**
     * Index-aligned region tree: provinceBeanList.get(i) has the city names cityList.get(i), and
     * city j of that province has the area names districtList.get(i).get(j). parseJson keeps this
     * alignment when it completes without an exception.
     */
    List<ProvinceBean> provinceBeanList = new ArrayList<>();
    List<List<String>> cityList = new ArrayList<>();
    List<List<String>> districts;
    List<List<List<String>>> districtList = new ArrayList<>();
    /**
     * Builds a new three-level wheel picker on every call and feeds it the parsed lists; choosing
     * writes the three region names and updates the region text.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(NewAddressActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The option indexes go straight into the aligned lists. Example: options (2, 0,
                // 1) give the name of province 2, city 0 of that province and area 1 of that city.
                provinceText = provinceBeanList.get(options1).getName();
                cityText = cityList.get(options1).get(options2);
                countyText = districtList.get(options1).get(options2).get(options3);
                mConsigneeRegionText.setText(provinceText + cityText + countyText);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.color_EEEEEE))
                .setTextColorCenter(getResources().getColor(R.color.selectBg)) //设置选中项文字颜色
                .setContentTextSize(20)
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleColor(getResources().getColor(R.color.black_333333))
                .setSubmitColor(getResources().getColor(R.color.selectBg))
                .setCancelColor(getResources().getColor(R.color.color_black_ff999999))
                .setTitleSize(20)
                .setSubCalSize(18)
                .build();
        // The picker takes the three lists as its first, second and third wheels, so their nesting
        // must match the province, city and area levels.
        pvOptions.setPicker(provinceBeanList, cityList, districtList);//三级选择器
        pvOptions.show();
    }

    /**
     * Shows the bottom address dialog, building it only once and registering this activity for the
     * selection, close and position callbacks.
     */
    private void PickerCity() {
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new BottomDialog(NewAddressActivity.this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            dialog.setIndicatorBackgroundColor(R.color.selectBg);
            dialog.setTextSelectedColor(android.R.color.black);
            dialog.setTextUnSelectedColor(R.color.selectTextBg);
            dialog.setSelectorAreaPositionListener(this);
            dialog.show();
        }

    }

    /**
     * Called by the bottom dialog with up to four levels, each possibly null. Codes and names for
     * null levels become "", the joined names go into the region text, and the dialog is closed.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        //province 省  city 市 ...
        provinceCode = (province == null ? "" : province.code);
        cityCode = (city == null ? "" : city.code);
        countyCode = (county == null ? "" : county.code);
        streetCode = (street == null ? "" : street.code);
        LogUtil.d("数据", "省份id=" + provinceCode);
        LogUtil.d("数据", "城市id=" + cityCode);
        LogUtil.d("数据", "乡镇id=" + countyCode);
        LogUtil.d("数据", "街道id=" + streetCode);
        // Names are joined with no separator, for example province name then city name then county
        // name then street name.
        StringBuilder address = new StringBuilder();
        address.append(province == null ? "" : province.name);
        address.append(city == null ? "" : city.name);
        address.append(county == null ? "" : county.name);
        address.append(street == null ? "" : street.name);

        // These writes override any wheel-picker choice, since both paths share the same fields
        // read by the request builders.
        provinceText = province == null ? "" : province.name;
        cityText = city == null ? "" : city.name;
        countyText = county == null ? "" : county.name;
        streetText = street == null ? "" : street.name;
        mConsigneeRegionText.setText(address.toString());

        // Guarded because the callback may arrive before dialog has been assigned.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Close request from the dialog; it only dismisses, so the previous region fields stay as they
     * were.
     */
    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds the region text from the stored codes through addressDictManager, so it depends on
     * onAddressSelected having set them first.
     */
    private void getSelectedArea() {
        String province = addressDictManager.getProvince(provinceCode);
        String city = addressDictManager.getCity(cityCode);
        String county = addressDictManager.getCounty(countyCode);
        String street = addressDictManager.getStreet(streetCode);
        mConsigneeRegionText.setText(province + city + county + street);

        LogUtil.d("数据", "省份=" + province);
        LogUtil.d("数据", "城市=" + city);
        LogUtil.d("数据", "乡镇=" + county);
        LogUtil.d("数据", "街道=" + street);

    }

    /**
     * Receives the selector's position for each level and only logs them; nothing here changes
     * state.
     */
    @Override
    public void selectorAreaPosition(int province, int city, int county, int county2) {
        LogUtil.d("数据", "省份位置=" + province);
        LogUtil.d("数据", "城市位置=" + city);
        LogUtil.d("数据", "乡镇位置=" + county);
        LogUtil.d("数据", "街道位置=" + county2);

    }

    /**
     * Expects a JSON array of provinces, each with a "name" and a "city" array, each city with a
     * "name" and an "area" array of strings. It appends to the three shared lists, so each call
     * adds another full copy of the tree.
     */
    public void parseJson(String json) {
        try {
            // Any JSONException, such as a province without "name", stops the loop and is only
            // printed, leaving the entries added for earlier provinces.
            JSONArray provinceArr = new JSONArray(json);
            for (int i = 0; i < provinceArr.length(); i++) {
                JSONObject jOb = provinceArr.optJSONObject(i);
                String name = jOb.getString("name");
                // The province is added before its cities are read, so an exception while reading
                // a province's cities leaves provinceBeanList one entry longer than cityList.
                provinceBeanList.add(new ProvinceBean(name));
                JSONArray cityArr = jOb.optJSONArray("city");
                // Fresh lists per province keep each province's cities and areas separate inside
                // cityList and districtList.
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                for (int j = 0; j < cityArr.length(); j++) {
                    JSONObject cityJob = cityArr.optJSONObject(j);
                    // optString gives "" for a city without a name instead of throwing, so such a
                    // city still takes a slot and keeps the indexes aligned.
                    String nameCity = cityJob.optString("name");
                    cities.add(nameCity);
                    // A new area list for each city, filled with the city's area strings in file
                    // order.
                    district = new ArrayList<>();
                    JSONArray districtArr = cityJob.optJSONArray("area");
                    for (int k = 0; k < districtArr.length(); k++) {
                        String areaName = districtArr.getString(k);
                        district.add(areaName);
                    }
                    // Added at the same index as the city name added above, so city j and its
                    // areas share index j.
                    districts.add(district);
                }
                // Added after all of this province's cities are read, at the same index as the
                // province in provinceBeanList.
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
