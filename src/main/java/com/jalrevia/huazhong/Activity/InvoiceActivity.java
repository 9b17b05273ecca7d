/*
 * Collects the invoice choice for an order and returns it: no invoice, a paper invoice with a
 * personal or company header, or a VAT invoice with full company and bank details. The result is
 * posted as an InvoiceBean on the default EventBus and the screen then closes. Three string flags
 * carry the choice: mWhetherDrawBill ("1" invoice, "2" none), vatTypes ("0" paper, "1" VAT) and
 * mInvoiceTypes ("1" personal, "2" company). initView prefills views and flags from an InvoiceBean
 * passed under the "invoiceBeans" extra, then two RadioGroup listeners keep the flags and visible
 * sections in step with the user's taps. returnInvoiceData reads only those flags and the text
 * fields to decide what to validate and post.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.InvoiceBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DensityUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class InvoiceActivity extends BaseActivity  implements View.OnClickListener {
    private TextView mLeftText, mTitleText, mRightText, mHeadInvoiceContent, mInvoiceContent, mDetermineClick, mVATDeatiled;
    private ImageView mLeftImg, mRightImg;
    private RadioButton mPaperInvoice, mNoPaperInvoiceClick, mPersonalInvoice, mCompanyInvoice, mVATInvoiceBtn;
    private LinearLayout mHeadContentView, mTaxpayerNumberView, mInvoiceHeadView, mInvoiceContentView, mVATInvoiceView;
    private RadioGroup mInvoicePaperInvoiceGroup, mInvoiceType;
    private EditText mHeadContent1, mTaxpayerNumberEdit, mVATCompanyText, mVATTaxpayerNumber, mVATAddress, mVATTelephone, mVATBank, mVATBankNumber;
    //    String mWhetherDrawBill 是否开发票
    private String mWhetherDrawBill = "2", mInvoiceTypes = "";
    /**
     * Previous selection passed in by the caller, or null when there is none. The company and
     * personal listeners also read it to refill the header fields when the user goes back to the
     * header type that was saved.
     */
    private InvoiceBean invoiceBeans;
    private RelativeLayout bottomView;
    /**
     * "0" for a paper invoice, "1" for VAT, "" when no invoice is wanted. It stays null until a
     * restore or a tap sets it. returnInvoiceData only reads it when mWhetherDrawBill is "1", and
     * every assignment of "1" to that flag also assigns vatTypes.
     */
    private String vatTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // All view lookup, prefill and listener wiring happens here rather than in init.
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * Order matters here: views are looked up first, then the saved bean is restored with
     * setChecked calls, and only then are the RadioGroup listeners attached. Because the listeners
     * do not exist yet, the restore does not fire them, so it must set visibility and flags by
     * hand. Input filters are attached last.
     */
    private void initView() {
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        //纸质发票
        mPaperInvoice = (RadioButton) findView(R.id.rb_paperInvoice);
        //个人
        mPersonalInvoice = (RadioButton) findView(R.id.rb_personalInvoice);
        //公司
        mCompanyInvoice = (RadioButton) findView(R.id.rb_companyInvoice);
        //发票抬头
        mHeadContentView = (LinearLayout) findView(R.id.ll_headContent);
        //抬头内容输入框（个人或公司）
        mHeadContent1 = (EditText) findView(R.id.et_headContent);
        //纳税人识别号
        mTaxpayerNumberView = (LinearLayout) findView(R.id.ll_taxpayerNumber);
        //纳税人识别号输入框
        mTaxpayerNumberEdit = (EditText) findView(R.id.et_taxpayerNumber);
        //发票抬头类型布局
        mInvoiceHeadView = (LinearLayout) findView(R.id.ll_invoiceHead);
        //不开发票
        mNoPaperInvoiceClick = (RadioButton) findView(R.id.rb_noPaperInvoice);
        //发票内容
        mInvoiceContent = (TextView) findView(R.id.tv_invoiceContent);
        //抬头内容具体的选项   个人   或者  公司
        mHeadInvoiceContent = (TextView) findView(R.id.tv_headInvoiceContent);
        mDetermineClick = (TextView) findView(R.id.tv_determineClick);
        //发票内容布局
        mInvoiceContentView = (LinearLayout) findView(R.id.ll_invoiceContent);

        mInvoicePaperInvoiceGroup = (RadioGroup) findView(R.id.rg_invoicePaperInvoice);
        mInvoiceType = (RadioGroup) findView(R.id.rg_invoiceType);


        mVATInvoiceBtn = (RadioButton) findView(R.id.rb_VATInvoice);
        mVATInvoiceView = (LinearLayout) findView(R.id.ll_VATInvoiceView);
        mVATCompanyText = (EditText) findView(R.id.et_VATCompany);
        mVATTaxpayerNumber = (EditText) findView(R.id.et_VATTaxpayerNumber);
        mVATAddress = (EditText) findView(R.id.et_VATAddress);
        mVATTelephone = (EditText) findView(R.id.et_VATTelephone);
        mVATBank = (EditText) findView(R.id.et_VATBank);
        mVATBankNumber = (EditText) findView(R.id.et_VATBankNumber);
        mVATDeatiled = (TextView) findView(R.id.tv_VATDetailed);
        bottomView = (RelativeLayout) findView(R.id.rl_bottom);
        // Only the back arrow is shown in the title bar; it and the confirm text both route to
        // onClick.
        mTitleText.setText("发票信息");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setOnClickListener(this);
        mDetermineClick.setOnClickListener(this);
        // 底部栏高度变化（如软键盘弹出/收起）时隐藏或恢复底部按钮
        bottomView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Positive when the bar's bottom edge moved down, negative when it moved up. For
                // example, a move from 1920 to 1100 gives cha = -820, which collapses the bar.
                // Changes of one pixel or less are ignored.
                int cha = bottom - oldBottom;
                Log.e("DevBottom", cha + "");
                if (cha < -1) {
                    // The worker thread only posts to mHandler, so the message is built and
                    // handled on the main looper; arg1 = 2 selects the collapse case.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Queuing a message means the layout params change on a later
                                    // pass of the looper, after the current layout has finished,
                                    // rather than inside onLayoutChange itself.
                                    Message message = Message.obtain();
                                    message.arg1 = 2;
                                    mHandler.sendMessage(message);
                                }
                            });
                        }
                    }).start();
                } else if (cha > 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.arg1 = 1;
                                    mHandler.sendMessage(message);
                                }
                            });
                        }
                    }).start();
                }

            }
        });
        // Returns null when the caller sent no extra. In that case the field defaults stay:
        // mWhetherDrawBill is "2", and vatTypes and mInvoiceTypes are untouched.
        invoiceBeans = (InvoiceBean) getIntent().getSerializableExtra("invoiceBeans");
        if (invoiceBeans != null) {
            // An InvoiceType of "1" means an invoice was chosen, and VatType then picks paper
            // ("0") or VAT ("1"). Any other InvoiceType restores the no-invoice state.
            if (invoiceBeans.getInvoiceType().equals("1")) {
                if (invoiceBeans.getVatType().equals("0")) {
                    //            纸质
                    mPaperInvoice.setChecked(true);
                    // The header-type row is shown with its detail rows hidden, and the payable
                    // check below opens the rows for the saved header type. If InvoicePayable is
                    // neither "1" nor "2", mInvoiceTypes keeps its current value, which is "" on a
                    // fresh screen, so confirming then asks for a header.
                    mInvoiceHeadView.setVisibility(View.VISIBLE);
                    mHeadContentView.setVisibility(View.GONE);
                    mTaxpayerNumberView.setVisibility(View.GONE);
                    mInvoiceContentView.setVisibility(View.GONE);
                    mVATInvoiceView.setVisibility(View.GONE);
                    mWhetherDrawBill = "1";
                    vatTypes = "0";
                    // Personal header: the taxpayer row stays hidden and the saved PayableContent
                    // goes into the shared header field.
                    if (invoiceBeans.getInvoicePayable().equals("1")) {
                        mPersonalInvoice.setChecked(true);
                        mInvoiceHeadView.setVisibility(View.VISIBLE);
                        mHeadContentView.setVisibility(View.VISIBLE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.VISIBLE);
                        mHeadInvoiceContent.setText("抬头内容");
                        mHeadContent1.setHint("请填写“个人”或姓名");
                        mInvoiceTypes = "1";
                        mHeadContent1.setText(invoiceBeans.getPayableContent());
                    } else if (invoiceBeans.getInvoicePayable().equals("2")) {
                        mCompanyInvoice.setChecked(true);
                        mInvoiceHeadView.setVisibility(View.VISIBLE);
                        mHeadContentView.setVisibility(View.VISIBLE);
                        mTaxpayerNumberView.setVisibility(View.VISIBLE);
                        mInvoiceContentView.setVisibility(View.VISIBLE);
                        mHeadInvoiceContent.setText("公司名称");
                        mHeadContent1.setHint("请填写公司全称");
                        mInvoiceTypes = "2";
                        mHeadContent1.setText(invoiceBeans.getCorporateName());
                        mTaxpayerNumberEdit.setText(invoiceBeans.getTaxpayerNumber());
                    }
                } else if (invoiceBeans.getVatType().equals("1")) {
                    // The VAT restore fills all six VAT fields from the bean. mInvoiceTypes is
                    // cleared because the header-type rows do not apply to VAT.
                    mVATInvoiceBtn.setChecked(true);
                    mVATInvoiceView.setVisibility(View.VISIBLE);
                    mInvoiceHeadView.setVisibility(View.GONE);
                    mHeadContentView.setVisibility(View.GONE);
                    mTaxpayerNumberView.setVisibility(View.GONE);
                    mInvoiceContentView.setVisibility(View.GONE);
                    mVATCompanyText.setText(invoiceBeans.getInvoiceName());
                    mVATTaxpayerNumber.setText(invoiceBeans.getDutySign());
                    mVATAddress.setText(invoiceBeans.getBusinessAddress());
                    mVATTelephone.setText(invoiceBeans.getBusinessPhone());
                    mVATBank.setText(invoiceBeans.getOpenBank());
                    mVATBankNumber.setText(invoiceBeans.getBankAccount());
                    mWhetherDrawBill = "1";
                    vatTypes = "1";
                    mInvoiceTypes = "";
                }
            } else {
                // Hides every optional section and resets all three flags to the no-invoice
                // combination.
                mNoPaperInvoiceClick.setChecked(true);
                mInvoiceHeadView.setVisibility(View.GONE);
                mHeadContentView.setVisibility(View.GONE);
                mTaxpayerNumberView.setVisibility(View.GONE);
                mInvoiceContentView.setVisibility(View.GONE);
                mVATInvoiceView.setVisibility(View.GONE);
                mWhetherDrawBill = "2";
                vatTypes = "";
                mInvoiceTypes = "";
            }
        }

        // Top-level choice. Each case rewrites all three flags together, so returnInvoiceData sees
        // a consistent combination.
        mInvoicePaperInvoiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_noPaperInvoice:
                        // clearCheck makes the second RadioGroup report -1, which runs its default
                        // case and hides the header rows; the lines that follow hide them here as
                        // well.
                        mInvoiceType.clearCheck();
                        mInvoiceHeadView.setVisibility(View.GONE);
                        mHeadContentView.setVisibility(View.GONE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.GONE);
                        mVATInvoiceView.setVisibility(View.GONE);
                        mWhetherDrawBill = "2";
                        vatTypes = "";
                        mInvoiceTypes = "";
                        break;
                    // A paper invoice only reveals the header-type row. mInvoiceTypes is set to ""
                    // until personal or company is tapped, so confirming at that point shows the
                    // "select header" toast.
                    case R.id.rb_paperInvoice:
                        mInvoiceHeadView.setVisibility(View.VISIBLE);
                        mHeadContentView.setVisibility(View.GONE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.GONE);
                        mVATInvoiceView.setVisibility(View.GONE);
                        mWhetherDrawBill = "1";
                        vatTypes = "0";
                        mInvoiceTypes = "";
                        break;
                    case R.id.rb_VATInvoice:
                        // Unchecking personal or company here also clears mInvoiceTypes through
                        // the second group's default case.
                        mInvoiceType.clearCheck();
                        mVATInvoiceView.setVisibility(View.VISIBLE);
                        mInvoiceHeadView.setVisibility(View.GONE);
                        mHeadContentView.setVisibility(View.GONE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.GONE);
                        mWhetherDrawBill = "1";
                        vatTypes = "1";
                        mInvoiceTypes = "";
                        break;
                    // Reached for any other id, such as -1 after a clearCheck; it is treated the
                    // same as no invoice.
                    default:
                        mInvoiceHeadView.setVisibility(View.GONE);
                        mHeadContentView.setVisibility(View.GONE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.GONE);
                        mVATInvoiceView.setVisibility(View.GONE);
                        mWhetherDrawBill = "2";
                        vatTypes = "";
                        mInvoiceTypes = "";
                        break;
                }
            }
        });
        // Header type under a paper invoice. Both cases share mHeadContent1, switch its label and
        // hint, and set mInvoiceTypes to "2" for company or "1" for personal.
        mInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_companyInvoice:
                        mInvoiceHeadView.setVisibility(View.VISIBLE);
                        mHeadContentView.setVisibility(View.VISIBLE);
                        mTaxpayerNumberView.setVisibility(View.VISIBLE);
                        mInvoiceContentView.setVisibility(View.VISIBLE);
                        mHeadInvoiceContent.setText("公司名称");
                        mHeadContent1.setHint("请填写公司全称");
                        // When the restored bean used this same header type, its saved values come
                        // back; otherwise the header field is emptied so a personal name is not
                        // carried into the company name. With no restored bean, both the header
                        // and taxpayer fields are cleared.
                        if (invoiceBeans != null) {
                            if (invoiceBeans.getInvoicePayable().equals("2")) {
                                mHeadContent1.setText(invoiceBeans.getCorporateName());
                                mTaxpayerNumberEdit.setText(invoiceBeans.getTaxpayerNumber());
                            } else {
                                mHeadContent1.setText("");
                            }
                        } else {
                            mHeadContent1.setText("");
                            mTaxpayerNumberEdit.setText("");
                        }
                        mInvoiceTypes = "2";
                        break;
                    case R.id.rb_personalInvoice:
                        mInvoiceHeadView.setVisibility(View.VISIBLE);
                        mHeadContentView.setVisibility(View.VISIBLE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.VISIBLE);
                        mHeadInvoiceContent.setText("抬头内容");
                        mHeadContent1.setHint("请填写“个人”或姓名");
                        // Same refill rule as the company case, keyed on InvoicePayable "1" and
                        // PayableContent.
                        if (invoiceBeans != null) {
                            if (invoiceBeans.getInvoicePayable().equals("1")) {
                                mHeadContent1.setText(invoiceBeans.getPayableContent());
                            } else {
                                mHeadContent1.setText("");
                            }
                        } else {
                            mHeadContent1.setText("");
                            mTaxpayerNumberEdit.setText("");
                        }

                        mInvoiceTypes = "1";
                        break;
                    // Reached with -1 when the top-level group calls clearCheck on this group. It
                    // hides the header rows and clears mInvoiceTypes, but leaves mWhetherDrawBill
                    // and vatTypes alone.
                    default:
                        mInvoiceHeadView.setVisibility(View.GONE);
                        mHeadContentView.setVisibility(View.GONE);
                        mTaxpayerNumberView.setVisibility(View.GONE);
                        mInvoiceContentView.setVisibility(View.GONE);
                        mInvoiceTypes = "";
                        break;
                }
            }
        });
        InputFilter regionFilter = new InputFilter() {

            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // find looks for any single disallowed character; returning null keeps the input
                // as it came, and returning "" discards it.
                if (!pattern.matcher(charSequence).find()) {
                    return null;
                } else {
                    ToastUtil.showToast(InvoiceActivity.this, "只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        // Second filter: it shows a toast and drops any insertion that contains a character in the
        // listed ranges.
        InputFilter emojiFilters = new InputFilter() {

            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher emojiMatcher = emoji.matcher(charSequence);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast(InvoiceActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, each receiving the previous one's output, so regionFilter
        // sees every insertion first. The same two filters apply to all eight text fields,
        // including the address, telephone and bank ones.
        mHeadContent1.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mTaxpayerNumberEdit.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATCompanyText.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATTaxpayerNumber.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATAddress.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATTelephone.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATBank.setFilters(new InputFilter[]{regionFilter,emojiFilters});
        mVATBankNumber.setFilters(new InputFilter[]{regionFilter,emojiFilters});

    }

    @Override
    public void onClick(View view) {
        // The back arrow finishes without posting, so no InvoiceBean is sent.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_determineClick:
                returnInvoiceData();
                break;
        }
    }

    /**
     * Builds the result from the three flags. "2" posts an empty no-invoice bean; "1" with
     * vatTypes "0" validates the paper header; "1" with vatTypes "1" validates the VAT fields. A
     * bean is posted and the screen finished only when validation passes. Each failure shows one
     * toast and leaves the screen open for correction.
     */
    private void returnInvoiceData() {
        // The no-invoice bean blanks every header field so no stale header goes with it; VatType
        // is not set on this path.
        if (mWhetherDrawBill.equals("2")) {
            InvoiceBean invoiceBean = new InvoiceBean();
            invoiceBean.setInvoiceType(mWhetherDrawBill);
            invoiceBean.setTaxpayerNumber("");
            invoiceBean.setCorporateName("");
            invoiceBean.setInvoiceContent("");
            invoiceBean.setInvoicePayable("");
            invoiceBean.setInvoicePayableHeadName("");
            invoiceBean.setPayableContent("");
            EventBus.getDefault().post(invoiceBean);
            finish();
        } else if (mWhetherDrawBill.equals("1")) {
            if (vatTypes.equals("0")) {

                if (mInvoiceTypes.equals("1")) {
                    // Only an exactly empty string fails. The invoice content is taken from
                    // whatever mInvoiceContent currently displays.
                    if (mHeadContent1.getText().toString().equals("")) {
                        ToastUtil.showToast(InvoiceActivity.this, "抬头内容不能为空");
                    } else {
                        InvoiceBean invoiceBean = new InvoiceBean();
                        invoiceBean.setInvoiceType(mWhetherDrawBill);
                        invoiceBean.setInvoicePayable(mInvoiceTypes);
                        invoiceBean.setPayableContent(mHeadContent1.getText().toString());
                        invoiceBean.setInvoiceContent(mInvoiceContent.getText().toString());
                        invoiceBean.setCorporateName("");
                        invoiceBean.setTaxpayerNumber("");
                        invoiceBean.setInvoicePayableHeadName("");
                        invoiceBean.setVatType(vatTypes);
                        EventBus.getDefault().post(invoiceBean);
                        finish();
                    }

                } else if (mInvoiceTypes.equals("2")) {
                    // A company header needs both the name and the taxpayer number, checked in
                    // that order, with one toast per failure.
                    if (mHeadContent1.getText().toString().equals("")) {
                        ToastUtil.showToast(InvoiceActivity.this, "公司名称不能为空");
                    } else if (mTaxpayerNumberEdit.getText().toString().equals("")) {
                        ToastUtil.showToast(InvoiceActivity.this, "纳税人识别号不能为空");
                    } else {
                        InvoiceBean invoiceBean = new InvoiceBean();
                        invoiceBean.setInvoiceType(mWhetherDrawBill);
                        invoiceBean.setInvoicePayable(mInvoiceTypes);
                        invoiceBean.setCorporateName(mHeadContent1.getText().toString());
                        invoiceBean.setTaxpayerNumber(mTaxpayerNumberEdit.getText().toString());
                        invoiceBean.setInvoiceContent(mInvoiceContent.getText().toString());
                        invoiceBean.setPayableContent("");
                        invoiceBean.setInvoicePayableHeadName("");
                        invoiceBean.setVatType(vatTypes);
                        EventBus.getDefault().post(invoiceBean);
                        finish();
                    }
                } else {
                    // Paper invoice with no header type picked, so mInvoiceTypes is "".
                    ToastUtil.showToast(this, "请选择发票抬头");
                }
            } else if (vatTypes.equals("1")) {
                // The six VAT fields are read once and checked in a fixed order; the first failing
                // check shows its toast and nothing is posted.
                String VATCompany = mVATCompanyText.getText().toString();
                String VATTaxpayerNumber = mVATTaxpayerNumber.getText().toString();
                String VATAddress = mVATAddress.getText().toString();
                String VATTelephone = mVATTelephone.getText().toString();
                String VATBank = mVATBank.getText().toString();
                String VATBankNumber = mVATBankNumber.getText().toString();
                if (TextUtils.isEmpty(VATCompany)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写公司全称");
                } else if (TextUtils.isEmpty(VATTaxpayerNumber)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写纳税人识别号");
                } else if (TextUtils.isEmpty(VATAddress)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写公司注册地址");
                } else if (TextUtils.isEmpty(VATTelephone)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写公司注册电话");
                } else if (TextUtils.isEmpty(VATBank)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写开户行");
                } else if (TextUtils.isEmpty(VATBankNumber)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请填写开户行账号");
                } else if (!Validator.checkBankCard(VATBankNumber)) {
                    ToastUtil.showToast(InvoiceActivity.this, "请输入正确的银行账户");
                } else if (VATTaxpayerNumber.length() != 15 && VATTaxpayerNumber.length() != 18 && VATTaxpayerNumber.length() != 20) {
                    ToastUtil.showToast(InvoiceActivity.this, "请输入正确的纳税人识别号");
                } else {
                    InvoiceBean invoiceBean = new InvoiceBean();
                    invoiceBean.setInvoiceType(mWhetherDrawBill);
                    invoiceBean.setVatType(vatTypes);
                    invoiceBean.setInvoiceName(VATCompany);
                    invoiceBean.setDutySign(VATTaxpayerNumber);
                    invoiceBean.setBusinessAddress(VATAddress);
                    invoiceBean.setBusinessPhone(VATTelephone);
                    invoiceBean.setOpenBank(VATBank);
                    invoiceBean.setBankAccount(VATBankNumber);
                    // mInvoiceTypes is "" on this path, because every route that sets vatTypes to
                    // "1" also clears it. The paper-header fields are blanked.
                    invoiceBean.setInvoicePayable(mInvoiceTypes);
                    invoiceBean.setPayableContent("");
                    invoiceBean.setInvoiceContent("");
                    invoiceBean.setCorporateName("");
                    invoiceBean.setTaxpayerNumber("");
                    invoiceBean.setInvoicePayableHeadName("");
                    // The post happens before finish, so the bean is already on the bus when the
                    // screen closes.
                    EventBus.getDefault().post(invoiceBean);
                    finish();
                }
            } else {
                // mWhetherDrawBill is "1" but vatTypes is neither "0" nor "1".
                ToastUtil.showToast(this, "请选择发票类型");
            }
        } else {
            // mWhetherDrawBill is neither "1" nor "2".
            ToastUtil.showToast(this, "请选择发票类型");
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers the layout
     * listener that uses it. It binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // arg1 1 gives the bar full width and a 50dp height pinned to the parent's bottom.
            // arg1 2 shrinks it to 0x0 in the same place, hiding the confirm button without
            // changing its visibility. Other values are ignored.
            switch (message.arg1) {
                case 1:
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50));
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomView.setLayoutParams(layoutParams1);
                    break;
                case 2:
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomView.setLayoutParams(layoutParams);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which this plain
            // Handler leaves as a no-op.
            return false;
        }
    });
}
