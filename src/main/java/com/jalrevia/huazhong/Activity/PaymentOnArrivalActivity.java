/*
 * Confirmation screen for a booking paid on arrival. It shows the booking code, the amount and a
 * reminder built from the date, hospital name and address passed as intent extras. Every way out,
 * whether the back icon, the return-home text or the system back button, posts an EventBusBean
 * with code 1 when the screen closes.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.R;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PaymentOnArrivalActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mLeftimg,mRightImg;
    private TextView mTitleText,mLeftText,mRightText;
    private TextView mReservationCodeText,mAmountPayableText,mPaymentMethodText,
            mContentTitleText,mContentText,mReturnHomeClick;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_on_arrival);
        initView();
    }

    private void initView() {

        mLeftimg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView)findView( R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mReservationCodeText = (TextView) findView(R.id.tv_reservationCode);
        mAmountPayableText = (TextView) findView(R.id.tv_amountPayable);
        mPaymentMethodText = (TextView) findView(R.id.tv_paymentMethod);
        mContentTitleText = (TextView) findView(R.id.tv_contentTitle);
        mContentText = (TextView) findView(R.id.tv_content);
        mReturnHomeClick = (TextView) findView(R.id.tv_returnHome);
        mLeftimg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);

        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        // A missing extra is null, and string concatenation then prints it as "null"; for example,
        // a missing hospital name shows "null提示您".
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");//日期
        String code = intent.getStringExtra("Code");//预约码
        String totalPrice = intent.getStringExtra("totalPrice");//价格
        String hisName = intent.getStringExtra("HosipitalName");//医院名字
        String address = intent.getStringExtra("Address");//医院地址

        mTitleText.setText("预约成功,到院付款");
        mLeftimg.setImageResource(R.mipmap.img_btn_return);
        mLeftimg.setOnClickListener(this);
        mReturnHomeClick.setOnClickListener(this);

        mReservationCodeText.setText(code);
        // totalPrice must be a numeric string, otherwise BigDecimal throws. The plain string form
        // keeps the amount as sent: "120.50" shows as "¥ 120.50".
        mAmountPayableText.setText("¥ "+ new BigDecimal(totalPrice).toPlainString());
        mContentTitleText.setText(hisName+"提示您");
        mContentText.setText("请于"+time+"之前到院付款并作检查。地址："+address+".");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both buttons post the same event before finishing, so subscribers hear of the exit
            // either way.
            case R.id.iv_left:
                EventBus.getDefault().post(new EventBusBean(1));
                finish();
                break;
            case R.id.tv_returnHome:
                EventBus.getDefault().post(new EventBusBean(1));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity first and the event is posted afterwards, so a system back
        // press also sends code 1.
        super.onBackPressed();
        EventBus.getDefault().post(new EventBusBean(1));

    }
}
