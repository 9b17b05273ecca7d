/*
 * Builds a home screen from the cached user-info JSON, with a fixed grid of feature tiles chosen
 * by the user's type, a news list, and a flipping message banner with an unread badge. initView
 * must run first: it parses the user, resets the tile lists, binds views in initId, and only then
 * starts the three loaders, which read both user and the bound views. Network replies arrive
 * through OkhttpUtil callbacks and are applied to views inside runOnUiThread. The fragment is
 * registered with EventBus between onCreate and onDestroy, and an event with flag 1 or 4 re-runs
 * the two-step message request that rebuilds homeBannerItemBeanList and the banner.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevia.huazhong.Activity.CloudImageActivity;
import com.jalrevia.huazhong.Activity.MessageActivity;
import com.jalrevia.huazhong.Activity.PatientActivity;
import com.jalrevia.huazhong.Adapters.NewHomeNewsListAdpater;
import com.jalrevia.huazhong.Adapters.NewHomeTitleContentAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.HomeBannerItemBean;
import com.jalrevia.huazhong.Beans.HomeNewsListBean;
import com.jalrevia.huazhong.Beans.HomeTopAndBottomBean;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.MessageListTypeBean;
import com.jalrevia.huazhong.Beans.MessageListsBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DateUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//新的首页
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root layout, inflated anew on every initView call; every other view field points into the
     * latest inflation.
     */
    private View view;
    private RecyclerView mNewHomeTitleList;
    private LinearLayout mBtnPatientManagement;
    /**
     * These four fields are filled only while empty or null, so a later initView reuses the first
     * parsed user even if MyApplication now holds different JSON.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private List<UsersBean.ResultMapBean.AccountApplicationListBean> accountApplicationList;
    private UsersBean.ResultMapBean.UserBean user;
    /**
     * Shared state: filled by the message-count callback in MessageListResult and read by
     * MessageBannerResult to build the flipper pages.
     */
    private List<HomeBannerItemBean> homeBannerItemBeanList;
    /**
     * Message type names from the first message request, joined with commas into the "types"
     * parameter of the second request.
     */
    private List<String> wNameList;
    private List<HomeNewsListBean.ResultMapBean.NewsListBean> newsList;
    private RecyclerView mNewsList;
    private LinearLayout mBtnCloudImage;
    /**
     * Assigned on the network callback thread, then read inside the posted UI runnable.
     */
    private MessageListTypeBean messageListTypeBean;
    private MessageListsBean messageListsBean;
    /**
     * titleList and titleImgList are parallel: the label at index i pairs with the icon at index
     * i, so both must always get the same number of entries.
     */
    private List<String> titleList;
    private TextView mTitleText;
    //banner
    private ViewFlipper mViewFlipper;
    /**
     * Shown and hidden together with mViewFlipper.
     */
    private View mViewGone;
    private List<Integer> titleImgList;
    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    /**
     * Badge on the header's right icon showing the summed unread count.
     */
    private TextView mUnReadMessage;
    /**
     * Tile data handed to the grid adapter; it must be cleared before NewHomeLoadResult appends to
     * it again.
     */
    private List<HomeTopAndBottomBean.TopContentBean> mTopContentBean = new ArrayList<>();
    @Override
    public View initView() {
        // Lazy setup: each step depends on the one before it, so usersBean needs userInfoJson and
        // the two lists below need usersBean.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (accountApplicationList == null){
            accountApplicationList = usersBean.getResultMap().getAccountApplicationList();
        }
        if (user == null){
            user =  usersBean.getResultMap().getUser();
        }

        if (homeBannerItemBeanList == null){
            homeBannerItemBeanList = new ArrayList<>();
        }

        if (wNameList == null){
            wNameList = new ArrayList<>();
        }

        if (titleList == null){
            titleList = new ArrayList<>();
        }

        if (titleImgList == null){
            titleImgList = new ArrayList<>();
        }

        // The three clears keep a repeated initView from piling up tiles, e.g. a type-3 user would
        // otherwise see 8 tiles instead of 4 the second time.
        view = View.inflate(mActivity, R.layout.fragment_new_home, null);
        mTopContentBean.clear();
        titleList.clear();
        titleImgList.clear();
        // Views must be bound before the loaders run, because NewHomeLoadResult sets up
        // mNewHomeTitleList at once and the network callbacks write to the other views.
        initId(view);
        NewHomeLoadResult();
        NewsResult();
        MessageListResult();
        return view;
    }

    //赋值Banner
    private void MessageBannerResult() {
        // A null or empty list hides the banner area; otherwise the flipper's pages are rebuilt
        // from scratch.
        if (homeBannerItemBeanList != null && homeBannerItemBeanList.size() != 0){
            mViewFlipper.setVisibility(View.VISIBLE);
            mViewGone.setVisibility(View.VISIBLE);
            mViewFlipper.removeAllViews();
            // With one item, the same message is inflated twice so the flipper has two pages to
            // alternate between.
            if (homeBannerItemBeanList.size() == 1){
                for (int i = 0; i < 2; i++) {
                    View content = getLayoutInflater().inflate(R.layout.fragment_home_message_item, null);
                    TextView mMessageTitle = content.findViewById(R.id.tv_messageTitle);
                    TextView mMessageContent = content.findViewById(R.id.tv_messageContent);
                    TextView mMessageTime = content.findViewById(R.id.tv_messageTime);
                    mMessageTitle.setText(homeBannerItemBeanList.get(0).getTitle());
                    mMessageContent.setText(homeBannerItemBeanList.get(0).getContent());
                    mMessageTime.setText(homeBannerItemBeanList.get(0).getTime());
                    mViewFlipper.addView(content);
                    // Pages switch every 2000 ms; these calls run on each pass of the loop.
                    mViewFlipper.setFlipInterval(2000);
                    mViewFlipper.startFlipping();
                }
            }else {
                // One page per banner item, in list order.
                for (int i = 0; i < homeBannerItemBeanList.size(); i++){
                    View content = getLayoutInflater().inflate(R.layout.fragment_home_message_item, null);
                    TextView mMessageTitle = content.findViewById(R.id.tv_messageTitle);
                    TextView mMessageContent = content.findViewById(R.id.tv_messageContent);
                    TextView mMessageTime = content.findViewById(R.id.tv_messageTime);
                    mMessageTitle.setText(homeBannerItemBeanList.get(i).getTitle());
                    mMessageContent.setText(homeBannerItemBeanList.get(i).getContent());
                    mMessageTime.setText(homeBannerItemBeanList.get(i).getTime());
                    mViewFlipper.addView(content);
                    mViewFlipper.setFlipInterval(2000);
                    mViewFlipper.startFlipping();
                }
            }
        }else {
            // No messages: both the flipper and its companion view are removed from the layout.
            mViewFlipper.setVisibility(View.GONE);
            mViewGone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);
    }

    private void NewHomeLoadResult() {
        // Picks tiles by user type: 1 or 4 gives four tiles, 2 gives eight, 3 gives four, and any
        // other type leaves both lists empty so the grid shows nothing.
        if(user.getType() == 1 || user.getType() == 4){
            titleList.add("预约检查");
            titleList.add("远程会诊");
            titleList.add("双向转诊");
            titleList.add("就医咨询");

            titleImgList.add(R.mipmap.img_online_clinic);
            titleImgList.add(R.mipmap.img_remote_consultation);
            titleImgList.add(R.mipmap.img_referral);
            titleImgList.add(R.mipmap.img_medical_consultation);

        }else if(user.getType() == 2){
            titleList.add("安全监控");
            titleList.add("关怀服务");
            titleList.add("应急处理");
            titleList.add("就医咨询");
            titleList.add("预约检查");

            titleList.add("远程会诊");
            titleList.add("双向转诊");
            titleList.add("预约挂号");

            titleImgList.add(R.mipmap.img_safety_monitoring);
            titleImgList.add(R.mipmap.img_care_service);
            titleImgList.add(R.mipmap.img_emergency_management);
            titleImgList.add(R.mipmap.img_medical_consultation);
            titleImgList.add(R.mipmap.img_online_clinic);

            titleImgList.add(R.mipmap.img_remote_consultation);
            titleImgList.add(R.mipmap.img_referral);
            titleImgList.add(R.mipmap.img_appointment_register);
           
        }else if(user.getType() == 3){
            titleList.add("安全监控");
            titleList.add("就医咨询");
            titleList.add("预约检查");
            titleList.add("预约挂号");

            titleImgList.add(R.mipmap.img_safety_monitoring);
            titleImgList.add(R.mipmap.img_medical_consultation);
            titleImgList.add(R.mipmap.img_online_clinic);
            titleImgList.add(R.mipmap.img_appointment_register);
            
        }
        // Zips labels and icons into beans by index, e.g. for type 2 tile 5 gets the fifth label
        // and img_online_clinic.
        for (int i = 0; i < titleList.size(); i++) {
            HomeTopAndBottomBean.TopContentBean topContentBean = new HomeTopAndBottomBean.TopContentBean();
            topContentBean.setHomeContentText(titleList.get(i));
            topContentBean.setImg(titleImgList.get(i));
            mTopContentBean.add(topContentBean);
        }
        //九宫格
        mNewHomeTitleList.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new adapter is set on each call, over the same mTopContentBean list that initView
        // cleared.
        mNewHomeTitleList.setAdapter(new NewHomeTitleContentAdapter(getActivity(), mTopContentBean));
    }

    private void initId(View view) {
        //通用头部
        mLeftImg = (ImageView) view.findViewById(R.id.iv_left);
        mLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mTitleText = (TextView) view.findViewById(R.id.tv_title);
        mRightImg = (ImageView) view.findViewById(R.id.iv_right);
        mRightText = (TextView) view.findViewById(R.id.tv_right_Text);
        mUnReadMessage = (TextView) view.findViewById(R.id.tv_unReadMessage);

        mBtnPatientManagement = (LinearLayout) view.findViewById(R.id.ll_btnPatientManagement);
        mBtnCloudImage = (LinearLayout) view.findViewById(R.id.ll_btnCloudImage);
        mNewHomeTitleList = (RecyclerView)view.findViewById(R.id.rv_newHomeTitleList);
        mNewsList = (RecyclerView)view.findViewById(R.id.lv_newsList);

        //banner
        mViewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        mViewGone = (View) view.findViewById(R.id.view_gone);

        // Sets up the shared header: title plus right message icon only; the left icon and both
        // side texts are hidden.
        mLeftImg.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setVisibility(View.VISIBLE);

        mTitleText.setText("首页");
        mRightImg.setImageResource(R.mipmap.new_message);

        // The left icon gets a listener although it is hidden, and its case in onClick does
        // nothing.
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        mBtnPatientManagement.setOnClickListener(this);
        mBtnCloudImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: the message icon and the two buttons each open their own activity.
        switch (v.getId()) {
            case R.id.iv_left:
                break;
            case R.id.iv_right:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.ll_btnPatientManagement:
                startActivity(new Intent(mActivity, PatientActivity.class));
                break;
            case R.id.ll_btnCloudImage:
                startActivity(new Intent(mActivity, CloudImageActivity.class));
                break;
        }
    }

    //新闻数据请求
    private void NewsResult() {
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        // The news request sends type "1" for user types 1 and 4 and "3" for every other type.
        if(user.getType() == 1 || user.getType() == 4){
            map.put("type", "1");
        }else {
            map.put("type", "3");
        }
        okhttpUtil.getDataAsynFromNet(mActivity, "https://www.host.example/drugapi/oa/news/list","",map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String homeNewsListJson) throws IOException {
                Log.i("张三homeNewsListBean", homeNewsListJson);
                // The JSON is parsed inside the UI runnable, so parsing runs on the main thread
                // here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解析JSON
                        HomeNewsListBean homeNewsListBean = new Gson().fromJson(homeNewsListJson, HomeNewsListBean.class);
                        if(homeNewsListBean != null){
                            // Status "1" shows the list; any other non-empty status shows the
                            // server message as a toast if there is one; an empty or null status
                            // still tries to show the list like a success.
                            if(!TextUtils.isEmpty(homeNewsListBean.getStatus()) && homeNewsListBean.getStatus().equals("1")){
                                newsList = homeNewsListBean.getResultMap().getNewsList();
                                // A missing or empty news list leaves the RecyclerView as it was.
                                if(newsList != null && newsList.size() > 0){
                                    //设置布局管理器
                                    mNewsList.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    mNewsList.setAdapter(new NewHomeNewsListAdpater(mActivity, newsList));
                                }
                            }else if(!TextUtils.isEmpty(homeNewsListBean.getStatus()) && !homeNewsListBean.getStatus().equals("1")){
                                if(!TextUtils.isEmpty(homeNewsListBean.getMessage())){
                                    ToastUtil.showToast(mActivity,homeNewsListBean.getMessage());
                                }
                            }else {
                                newsList = homeNewsListBean.getResultMap().getNewsList();
                                if(newsList != null && newsList.size() > 0){
                                    //设置布局管理器
                                    mNewsList.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    mNewsList.setAdapter(new NewHomeNewsListAdpater(mActivity, newsList));
                                }
                            }
                        }else {
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                        }
                    }
                });
            }
            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                // Any request failure shows the same retry toast on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity,"网络异常，请重试");
                    }
                });
            }
        });
    }

    /*
     * 消息列表数据请求
     * */
    private void MessageListResult() {
        OkhttpUtil messageTypeHttp = OkhttpUtil.getInstance();
        HashMap<String, String> messageTypeList = new HashMap<>();
        // First step of two: fetch the message types with no parameters; only when that succeeds
        // with types is the count request below sent.
        messageTypeHttp.getDataAsynFromNet(mActivity, "https://www.host.example/drugapi/oa/wsmessageType/list","",messageTypeList, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String messageListTypeJson) throws IOException {
                Log.d("张三MessageType:", messageListTypeJson);
                // Unlike NewsResult, the parse here runs on the callback thread before the UI work
                // is posted.
                messageListTypeBean = new Gson().fromJson(messageListTypeJson, MessageListTypeBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (messageListTypeBean != null){
                            // Status is compared without an empty check; any status other than "1"
                            // shows the server's message.
                            if (messageListTypeBean.getStatus().equals("1")){
                                List<MessageListTypeBean.ResultMapBean.TypesBean> types = messageListTypeBean.getResultMap().getTypes();
                                if (types != null && types.size() > 0){
                                    // Clears earlier names so a refresh through onMessageEvent
                                    // does not send duplicated types.
                                    if (wNameList != null && wNameList.size() > 0){
                                        wNameList.clear();
                                    }
                                    for (int i = 0; i < types.size(); i++) {
                                        wNameList.add(types.get(i).getWname());
                                    }
                                    // For example, names ["a","b"] become "a,b".
                                    String s = listToString(wNameList, ',');
                                    OkhttpUtil messageHttp = OkhttpUtil.getInstance();
                                    Map<String,String> messageList = new HashMap<String, String>();
                                    messageList.put("types", s);
                                    // The user id is turned into a string by concatenation with an
                                    // empty string.
                                    messageList.put("acceptUserId", user.getId() + "");
                                    messageHttp.getDataAsynFromNet(mActivity, "https://www.host.example/drugapi/oa/wsmessage/typecount","",messageList, new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, String messageListsJson) throws IOException {
                                            Log.i("张三MessageListBean:", messageListsJson);
                                            messageListsBean = new Gson().fromJson(messageListsJson, MessageListsBean.class);
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (messageListsBean != null){
                                                        if (messageListsBean.getStatus().equals("1")){
                                                            List<MessageListsBean.ResultMapBean.ListBean> list = messageListsBean.getResultMap().getList();
                                                            // An empty or missing list changes nothing, so the
                                                            // banner and badge keep their earlier state.
                                                            if (list != null && list.size() != 0){
                                                                int unreadTotal = 0;
                                                               // Stops the flipper and drops old items before
                                                               // rebuilding; MessageBannerResult then removes the
                                                               // old pages.
                                                               if (homeBannerItemBeanList != null && homeBannerItemBeanList.size() > 0){
                                                                   mViewFlipper.stopFlipping();
                                                                   homeBannerItemBeanList.clear();
                                                               }
                                                               for (int i = 0; i < list.size(); i++){
                                                                    // Every type adds its total to the badge count, but
                                                                    // only types with at least one message add a banner
                                                                    // item, built from their first message.
                                                                    unreadTotal += list.get(i).getTotal();
                                                                   List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> messageList = list.get(i).getMessageList();
                                                                   if (messageList != null && messageList.size() > 0){
                                                                       HomeBannerItemBean homeBannerItemBean = new HomeBannerItemBean();
                                                                       homeBannerItemBean.setTitle(messageList.get(0).getTitle());
                                                                       //解析JSON
                                                                       Type type = new TypeToken<MessageContentBean>() {}.getType();
                                                                       // The message's content field is itself a JSON
                                                                       // string, parsed again to pull out the text shown on
                                                                       // the banner.
                                                                       MessageContentBean messageContentBean = new Gson().fromJson(messageList.get(0).getContent(), type);
                                                                       homeBannerItemBean.setContent(messageContentBean.getContent());
                                                                       //定义进行格式化的格式
                                                                       String format = DateUtil.getDateToString(DateUtil.getStringToDate(messageList.get(0).getCreatTime(),"yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                                                                       homeBannerItemBean.setTime(format);
                                                                       homeBannerItemBeanList.add(homeBannerItemBean);
                                                                   }
                                                               }
                                                               // Runs after the loop so the banner is built from
                                                               // the full, freshly filled list.
                                                               MessageBannerResult();

                                                               // Zero hides the badge, 1 to 99 shows the exact
                                                               // number, and larger totals are capped, e.g. 120
                                                               // shows "99+".
                                                               if (unreadTotal == 0){
                                                                   mUnReadMessage.setVisibility(View.GONE);
                                                               }else {
                                                                   mUnReadMessage.setVisibility(View.VISIBLE);
                                                                   if (unreadTotal <= 99){
                                                                       mUnReadMessage.setText(unreadTotal + "");
                                                                   }else {
                                                                       mUnReadMessage.setText("99+");
                                                                   }
                                                               }
                                                            }
                                                        }else {
                                                            // A status other than "1" shows the server's message
                                                            // as a toast.
                                                            ToastUtil.showToast(mActivity,messageListsBean.getMessage());
                                                        }
                                                    }else {
                                                        ToastUtil.showToast(mActivity,"网络异常，请重试");
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e, String errorMessage) {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
                                                }
                                            });
                                        }
                                    });
                                }
                            }else {
                                ToastUtil.showToast(mActivity, messageListTypeBean.getMessage());
                            }
                        }else {
                            ToastUtil.showToast(mActivity, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity,"网络异常，请重试");
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread; flags 4 and 1 both re-fetch messages and rebuild the banner and
     * badge, and any other flag is ignored.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
        public void onMessageEvent(EventBusBean homeEventBus){
        if (homeEventBus != null){
            if (homeEventBus.getFlag() == 4){
                MessageListResult();
            }else if(homeEventBus.getFlag() == 1){
                MessageListResult();
            }
        }
    }

    /**
     * Appends each element's string form followed by the separator, then cuts the last character,
     * e.g. [x, y] gives "x,y," then "x,y"; an empty list returns "".
     */
    public static String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return list.isEmpty()?"":sb.toString().substring(0, sb.toString().length() - 1);
    }
}
