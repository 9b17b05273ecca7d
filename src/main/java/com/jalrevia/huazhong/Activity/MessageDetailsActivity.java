/*
 * Shows the messages of one category handed over by MessageActivity, and marks a message read on
 * the server when its row is tapped. A successful read updates the adapter, shows the server's
 * message and posts EventBusBean(1), so MessageActivity reloads its counts. When the message's
 * content JSON has type "1", it then opens a team session through SessionHelper. It also registers
 * a listener on TeamMessageActivity that returns an EventMsgBean built from that content.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.jalrevia.huazhong.Adapters.MessageDetailsListAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.MessageContentBean;
import com.jalrevia.huazhong.Beans.MessageListsBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText,mTitleText,mRightText;
    private ImageView mLeftImg,mRightImg;
    private ListView mMessageList;

    /**
     * Read from the intent extra "messageListBean" written by MessageActivity, and shared by the
     * adapter and the click handler, so a position indexes both the same way.
     */
    private List<MessageListsBean.ResultMapBean.ListBean.MessageListBean> messageListBean;
    private MessageDetailsListAdapter messageDetailsListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initView();
    }

    private void initView() {
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mMessageList = (ListView) findView(R.id.lv_messageDetailsList);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mTitleText.setText("消息详情");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        // Unchecked cast; the extra must be the list MessageActivity put under this key.
        messageListBean = (List<MessageListsBean.ResultMapBean.ListBean.MessageListBean>) getIntent().getSerializableExtra("messageListBean");
        messageDetailsListAdapter = new MessageDetailsListAdapter(MessageDetailsActivity.this,messageListBean);
        mMessageList.setAdapter(messageDetailsListAdapter);

        //item点击事件
        mMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the request for the tapped row; each tap sends another request, even for a
                // message already read.
                ReadMessageOKResult(position);
            }
        });

    }

    @Override
    protected void init() {

    }

    private void ReadMessageOKResult(final int position) {
        Map<String, String> map = new HashMap<>();
        // The server identifies the message by this id, taken from the same list the adapter
        // shows.
        map.put("id", messageListBean.get(position).getId());
        OkhttpUtil.getInstance().getDataAsynFromNet(MessageDetailsActivity.this, "https://api.example/drugapi/oa/wsmessage/setRead", "",map , new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("李明ReadMessageBean:", response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the UI-thread runnable; a status other than "1"
                        // shows the server's message instead of updating anything.
                        ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (resultStateBean.getStatus().equals("1")) {

                                // Passes 1 and the tapped position to the adapter. The toast and
                                // the EventBus post that follow run only after the server accepted
                                // the read.
                                messageDetailsListAdapter.ChangeMessageCountIsShow(1,position);
                                /**===========================Toast=====================================*/
                                ToastUtil.showToast(MessageDetailsActivity.this, resultStateBean.getMessage());
                                /**===========================EventBus传递=====================================*/
                                EventBus.getDefault().post(new EventBusBean(1));

                                //获取点击的item类型
                                String messageContentString = messageListBean.get(position).getContent();
                                Gson gson = new Gson();
                                // A TypeToken for a non-generic class gives the same type as
                                // MessageContentBean.class.
                                Type type = new TypeToken<MessageContentBean>() {}.getType();
                                // Content that isn't valid JSON, or has no type, ends up in the
                                // catch below. The read marking above has already happened by
                                // then.
                                try {
                                    MessageContentBean messageContentBean = gson.fromJson(messageContentString, type);
                                    if (messageContentBean.getType().equals("1")) {
                                        // The user id comes from the stored user JSON again, not
                                        // from a field.
                                        final String userId = new Gson().fromJson(MyApplication.getUserInfoJson(), UsersBean.class).getResultMap().getUser().getId();
                                        // The flag is set before the session starts, so
                                        // SessionHelper holds it when startTeamSession runs.
                                        SessionHelper.setFlag(1);
                                        SessionHelper.startTeamSession(MessageDetailsActivity.this, messageContentBean.getTeamId());
                                        // The lambda keeps messageContentBean and userId, so later
                                        // calls return an EventMsgBean with 2, the apply id, team
                                        // id and user id of this message.
                                        TeamMessageActivity.setOnChangedListener(() -> new EventMsgBean(2, messageContentBean.getApplyId(), messageContentBean.getTeamId(), userId));
                                    }
                                } catch (Exception e) {
                                    // Failures are only printed; the user sees just the earlier
                                    // success toast.
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtil.showToast(MessageDetailsActivity.this, resultStateBean.getMessage());
                            }
                        } else {
                            // A null parse result, such as from an empty response body, is shown
                            // as a network error.
                            ToastUtil.showToast(MessageDetailsActivity.this, "网络异常，请重试");
                        }

                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(MessageDetailsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
