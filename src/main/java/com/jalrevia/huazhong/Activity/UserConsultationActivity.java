/*
 * Provides a free-text editor for one of three record sections, chosen by the integer "sign" extra
 * (1 to 3), which also sets the title. The field is prefilled from the "text" extra. Input passes
 * two InputFilters that reject disallowed characters and emoji with a toast, and a TextWatcher
 * keeps a live count against a 300-character cap. The right-hand confirm text returns the content
 * to the caller through setResult, with result code 4, 5 or 6 for sign 1, 2 or 3.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.util.regex.Pattern;

public class UserConsultationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private EditText mUserConsultationContext;
    private TextView mTextLimitNum;
    private int sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_consultation);

        initView();
    }

    private void initView() {
        mLeftText = findViewById(R.id.tv_left_text);
        mLeftImg = findViewById(R.id.iv_left);
        mTitleText = findViewById(R.id.tv_title);
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mUserConsultationContext = findViewById(R.id.et_userConsultationContent);
        mTextLimitNum = findView(R.id.tv_textLimitNum);

        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mRightText.setText("确定");
        mRightText.setTextColor(getResources().getColor(R.color.rightTextColor));
        mRightText.setOnClickListener(this);

        Intent intent = getIntent();
        // The value defaults to 0 when the extra is absent. With 0, or any value above 3, no title
        // is set and the confirm button does nothing.
        sign = intent.getIntExtra("sign", 0);
        String text = intent.getStringExtra("text");
        // The prefill is applied before the filters are installed, so the passed text is not
        // checked against them. It is also applied before the TextWatcher is added, so the counter
        // is not updated for it.
        mUserConsultationContext.setText(text);
        if (sign == 1) {
            mTitleText.setText("主诉");
        } else if (sign == 2) {
            mTitleText.setText("个人史");
        } else if (sign == 3) {
            mTitleText.setText("体格检查");
        }

        InputFilter textFilter = new InputFilter() {
            // The class is negated, so a match means some character lies outside letters, digits,
            // the CJK range U+4E00–U+9FA5, underscore and the listed punctuation. Because the
            // whole source is tested, pasting "ab c" is rejected entirely because of its space.
            Pattern pattern = Pattern
                    .compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.，。:;+=!@#$%^&*()<>{}]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (pattern.matcher(source).find()) {// 当满足正则表达式时
                    ToastUtil.showToast(UserConsultationActivity.this,"只能输入汉字,英文，数字");
                    return "";// 不能输入
                } else {
                    return null;// 可以输入
                }
            }
        };
        InputFilter emojiFilter = new InputFilter() {
            // This matches supplementary characters from the two surrogate-pair ranges plus the
            // U+2600–U+27FF symbol block.
            Pattern emoji = Pattern.compile(
                    "[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (emoji.matcher(source).find()) {
                    ToastUtil.showToast(UserConsultationActivity.this,"不支持输入表情");
                    return "";
                } else {
                    return null;
                }
            }
        };

        // Filters run in array order, and each receives the previous filter's output.
        mUserConsultationContext.setFilters(new InputFilter[]{textFilter,emojiFilter});

        mUserConsultationContext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This stops ancestors such as a scrolling container from intercepting the
                // gesture, so the multi-line field can scroll its own text. Returning false still
                // lets the EditText handle the touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mUserConsultationContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length including spaces, while the cap below tests the
                // trimmed length.
                int number = s.length();
                mTextLimitNum.setText(number + "/300");
                if (s.toString().trim().length() > 300) {
                    // Example: a paste that brings the text to 305 characters with no surrounding
                    // spaces is cut to the first 300, and the cursor moves to the end. The setText
                    // call re-enters this method, which then shows 300/300 and does not truncate
                    // again.
                    mUserConsultationContext.setText(s.toString().substring(0, 300));
                    mUserConsultationContext.setSelection(300);
                    ToastUtil.showToast(UserConsultationActivity.this,"您最多能输入300个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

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
            case R.id.tv_right_Text:
                if (sign == 1) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("content", mUserConsultationContext.getText().toString());
                    // The caller can tell the sections apart only by this result code, because all
                    // three branches use the same "content" key.
                    setResult(4, intent1);
                    finish();
                } else if (sign == 2) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("content", mUserConsultationContext.getText().toString());
                    setResult(5, intent1);
                    finish();
                } else if (sign == 3) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("content", mUserConsultationContext.getText().toString());
                    setResult(6, intent1);
                    finish();
                }
                break;
        }
    }
}
