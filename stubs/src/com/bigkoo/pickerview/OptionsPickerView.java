// Stand-in for PickerView 3.x (com.bigkoo.pickerview): a dialog with up to three linked NumberPickers whose "确定" hands the chosen indices on.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * This and the other styling setters ignore their argument here, unlike the library, which
         * applies them.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            return this;
        }

        public Builder setBgColor(int bgColor) {
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(final Builder b) {
        Context context = b.context;
        // Plain NumberPickers in a Dialog take the place of the library's wheel views in a bottom
        // popup.
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        picker3 = new NumberPicker(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker p : new NumberPicker[]{picker1, picker2, picker3}) {
            p.setWrapSelectorWheel(false);
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker2, items2 == null || items2.isEmpty() ? null : items2.get(newVal));
                fillThird();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });

        dialog = new Dialog(context);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(b.title);
        final Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (b.listener != null) {
                    b.listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), submit);
                }
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(picker1, items1);
        fill(picker2, items2 == null || items2.isEmpty() ? null : items2.get(0));
        fillThird();
    }

    public void show() {
        dialog.show();
    }

    private void fillThird() {
        List<T> list = null;
        if (items3 != null && picker1.getValue() < items3.size()) {
            List<List<T>> sub = items3.get(picker1.getValue());
            if (picker2.getValue() < sub.size()) {
                list = sub.get(picker2.getValue());
            }
        }
        fill(picker3, list);
    }

    private void fill(NumberPicker picker, List<T> items) {
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            texts[i] = textOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    private static String textOf(Object item) {
        // Labels come from getPickerViewText, then getName, then String.valueOf; the library uses
        // getPickerViewText only for items implementing IPickerViewData and toString otherwise, so
        // a getName method changes the text only in this stub.
        for (String name : new String[]{"getPickerViewText", "getName"}) {
            try {
                return String.valueOf(item.getClass().getMethod(name).invoke(item));
            } catch (Exception ignored) {
            }
        }
        return String.valueOf(item);
    }
}
