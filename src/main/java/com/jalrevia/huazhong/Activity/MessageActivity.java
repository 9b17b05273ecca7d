/*
 * Lists the signed-in user's message categories and opens the messages of a tapped category.
 * onCreate registers with EventBus, reads the stored user JSON and calls MessageListResult, which
 * makes two chained asynchronous requests. The first fetches the message types and appends each
 * type's wname to wNameList. The second sends those names, joined with commas, together with the
 * user id, and shows the returned groups through MessageListAdapter. An EventBusBean with flag 1,
 * which MessageDetailsActivity posts after marking a message read, runs the same load again.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.MessageListAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.MessageListTypeBean;
import com.jalrevia.huazhong.Beans.MessageListsBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header views. Only the left image is shown, as a back button, and only onClick handles it.
     */
    private ListView mMessageList;
    private ImageView mLeftImg;
    private TextView mLeftText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mTitleText;

    /**
     * Stored user JSON, parsed once into usersBean; userBean supplies the acceptUserId sent with
     * the count request.
     */
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;

    private MessageListTypeBean messageListTypeBean;
    private MessageListsBean messageListBean;
    private MessageListAdapter messageListAdapter;
    /**
     * The list last given to the adapter, so a row position from a click indexes the same item the
     * row shows.
     */
    private List<MessageListsBean.ResultMapBean.ListBean> shownMessageLists;

    /**
     * Type names gathered by the first request. The success handler only appends to it, so
     * onMessageEvent clears it before another load.
     */
    private List<String> wNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_message);
        initView();
    }

    private void initView() {
        // Each field is filled only if still empty or null, so calling initView again reuses
        // values already parsed.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }

        if (userBean == null) {
            // Expects the stored JSON to contain a resultMap with a user; otherwise this chain
            // throws a NullPointerException.
            userBean = usersBean.getResultMap().getUser();
        }

        if (wNameList == null) {
            wNameList = new ArrayList<>();
        }

        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mMessageList = (ListView) findViewById(R.id.lv_messageList);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mTitleText.setText("消息");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // Starts the asynchronous load; the list stays empty until the second response arrives.
        MessageListResult();

        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this,MessageDetailsActivity.class);
                // The cast picks the putExtra(String, Serializable) overload, so the list object
                // returned must be Serializable at runtime or a ClassCastException is thrown.
                // MessageDetailsActivity reads it back under the same key.
                intent.putExtra("messageListBean", (Serializable) shownMessageLists.get(position).getMessageList());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The second request is sent only after a first response with status "1" and a non-empty types
     * list. Any other status shows the server's message, and a null parse shows a network error.
     * On success the adapter and shownMessageLists are replaced together.
     */
    private void MessageListResult() {
        OkhttpUtil.getInstance().getDataAsynFromNet(MessageActivity.this, "https://api.example/drugapi/oa/wsmessageType/list", "",new HashMap<String, String>(), new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.d("李明MessageType:", response);
                // Parsed off the UI thread, then checked and applied inside runOnUiThread, where
                // the views may be touched.
                messageListTypeBean = new Gson().fromJson(response, MessageListTypeBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (messageListTypeBean != null) {
                            if (messageListTypeBean.getStatus().equals("1")) {
                                List<MessageListTypeBean.ResultMapBean.TypesBean> typesBeanList = messageListTypeBean.getResultMap().getTypes();
                                if (typesBeanList!=null && typesBeanList.size()>0){
                                    for (int i=0;i<typesBeanList.size();i++){
                                        wNameList.add(typesBeanList.get(i).getWname());
                                    }
                                    // For types ["a","b"] this yields "a,b", sent as the types
                                    // parameter.
                                    String Types = listToString(wNameList, ',');
                                    Map<String, String> map = new HashMap<>();
                                    map.put("types", Types);
                                    // Appending "" turns the id into the string the parameter map
                                    // needs.
                                    map.put("acceptUserId", userBean.getId() + "");
                                    OkhttpUtil.getInstance().getDataAsynFromNet(MessageActivity.this, "https://api.example/drugapi/oa/wsmessage/typecount", "", map, new OkhttpUtil.MyNetCall() {
                                        @Override
                                        public void success(Call call, String response) throws IOException {
                                            Log.i("李明MessageListBean:", response);
                                            messageListBean = new Gson().fromJson(response, MessageListsBean.class);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (messageListBean != null) {
                                                        if (messageListBean.getStatus().equals("1")) {
                                                            List<MessageListsBean.ResultMapBean.ListBean> messageLists = messageListBean.getResultMap().getList();
                                                            // An empty or null list keeps whatever adapter and
                                                            // shownMessageLists were already set, so older rows
                                                            // stay visible.
                                                            if (messageLists != null && messageLists.size()!=0) {
                                                                shownMessageLists = messageLists;
                                                                messageListAdapter = new MessageListAdapter(MessageActivity.this, messageLists);
                                                                mMessageList.setAdapter(messageListAdapter);
                                                            }
                                                        } else {
                                                            ToastUtil.showToast(MessageActivity.this, messageListBean.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void failed(Call call, IOException e, String message) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                                                }
                                            });
                                        }
                                    });
                                }

                            } else {
                                ToastUtil.showToast(MessageActivity.this, messageListTypeBean.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(MessageActivity.this, "网络异常，请重试");
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the nested request's failure, this shows the message string
                        // passed in by OkhttpUtil.
                        ToastUtil.showToast(MessageActivity.this, message);
                    }
                });
            }
        });
    }

    //List转String，用分隔符隔开
    public static String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.getFlag() == 1) {
                MessageListResult();
                if (wNameList!= null){
                    wNameList.clear();
                }
            }
        }
    }

}
