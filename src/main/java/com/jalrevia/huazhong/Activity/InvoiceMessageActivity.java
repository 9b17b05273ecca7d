/*
 * Displays the invoice attached to an order passed in through the intent, switching between an
 * ordinary-invoice section and a VAT special-invoice section. initView looks up every view, reads
 * the serialized order under the key "invoiceMessage", takes its first invoice, fills one section
 * and hides the other. Within the ordinary section, the header label, header text and
 * taxpayer-number row change with whether the invoice is for a person or a company. The screen
 * only reads data, and the back button simply finishes it.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.Beans.InvoiceBean;
import com.jalrevia.huazhong.R;

/**
 * 这是查看订单时所查收到的发票信息
 */

public class InvoiceMessageActivity extends BaseActivity {
    private ImageView mLeftImg;
    private TextView mTitleText;
    private LinearLayout mOrdinaryInvoiceView;//普通发票
    private TextView mCompanyInvoice;//公司或者个人
    private TextView mHeadInvoiceContent;//抬头内容/公司名称
    private TextView mHeadContent;//抬头 显示的内容
    private LinearLayout mTaxpayerNumberView;//税号父布局
    private TextView mTaxpayerNumber;//纳税人识别号
    private TextView mInvoiceType;//发票类型
    private LinearLayout mVATInvoiceView;//专用发票发票
    private TextView mVATCompany;//专用发票公司
    private TextView mVATTaxpayerNumber;//专用发票税号
    private TextView mVATAddress;//专用发票地址
    private TextView mVATTelephone;//专用发票电话
    private TextView mVATBank;//专用发票开户行
    private TextView mVATBankNumber;//专用发票银行账号
    /**
     * Serialized order received from the caller; its invoice list supplies everything shown on
     * this screen.
     */
    private DrugsOrderBean.ResultMapBean.ListBean invoiceMessage;//订单对象 里面包含者发票数据

    /**
     * Left empty; all setup runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_message);
        initView();
    }

    private void initView() {
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mTitleText.setText("发票信息");

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mOrdinaryInvoiceView = (LinearLayout) findView(R.id.ll_ordinaryInvoice);
        mCompanyInvoice = (TextView) findView(R.id.tv_companyInvoice);
        mHeadInvoiceContent = (TextView) findView(R.id.tv_headInvoiceContent);
        mHeadContent = (TextView) findView(R.id.tv_headContent);
        mTaxpayerNumberView = (LinearLayout) findView(R.id.ll_taxpayerNumber);
        mTaxpayerNumber = (TextView) findView(R.id.tv_taxpayerNumber);
        mInvoiceType = (TextView) findView(R.id.tv_invoiceType);
        mVATInvoiceView = (LinearLayout) findView(R.id.ll_VATInvoiceView);
        mVATCompany = (TextView) findView(R.id.et_VATCompany);
        mVATTaxpayerNumber = (TextView) findView(R.id.et_VATTaxpayerNumber);
        mVATAddress = (TextView) findView(R.id.et_VATAddress);
        mVATTelephone = (TextView) findView(R.id.et_VATTelephone);
        mVATBank = (TextView) findView(R.id.et_VATBank);
        mVATBankNumber = (TextView) findView(R.id.et_VATBankNumber);

        // The caller must put the order under the key "invoiceMessage", and the cast requires it
        // to be a DrugsOrderBean.ResultMapBean.ListBean.
        invoiceMessage = (DrugsOrderBean.ResultMapBean.ListBean) getIntent().getSerializableExtra("invoiceMessage");

        // Only the first invoice in the order's list is displayed, even if more are present.
        InvoiceBean invoiceBean = invoiceMessage.getInvoice().get(0);

        mCompanyInvoice.setText(invoiceBean.getInvoicePayableLabel());//有 公司、个人
        // Only a vatType of exactly "0" selects the ordinary invoice; any other value, for example
        // "1", goes to the special-invoice branch.
        if (invoiceBean.getVatType().equals("0")) {
            mInvoiceType.setText("普票");
            mOrdinaryInvoiceView.setVisibility(View.VISIBLE);
            mVATInvoiceView.setVisibility(View.GONE);

            // A personal invoice shows its content as the header and hides the tax number row,
            // while a company invoice shows the company name and tax number. A label that is
            // neither leaves these views as the layout defines them.
            if (invoiceBean.getInvoicePayableLabel().equals("个人")){
                mHeadInvoiceContent.setText("抬头内容");
                mHeadContent.setText(invoiceBean.getContent());
                mTaxpayerNumberView.setVisibility(View.GONE);
            }else if (invoiceBean.getInvoicePayableLabel().equals("公司")){
                mHeadInvoiceContent.setText("公司名称");
                mHeadContent.setText(invoiceBean.getInvoiceName());
                mTaxpayerNumberView.setVisibility(View.VISIBLE);
                mTaxpayerNumber.setText(invoiceBean.getDutySign());
            }
        } else {
            mInvoiceType.setText("专票");
            mVATInvoiceView.setVisibility(View.VISIBLE);
            mOrdinaryInvoiceView.setVisibility(View.GONE);

            // The special invoice fills all six company and bank fields at once, with no
            // visibility change for any single field.
            mVATCompany.setText(invoiceBean.getInvoiceName());
            mVATTaxpayerNumber.setText(invoiceBean.getDutySign());
            mVATAddress.setText(invoiceBean.getBusinessAddress());
            mVATTelephone.setText(invoiceBean.getBusinessPhone());
            mVATBank.setText(invoiceBean.getOpenBank());
            mVATBankNumber.setText(invoiceBean.getBankAccount());
        }
    }
}
