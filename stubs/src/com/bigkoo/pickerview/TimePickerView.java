// Stand-in for PickerView 3.x (com.bigkoo.pickerview): a dialog with a DatePicker/TimePicker whose "确定" hands the chosen Date on.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Labels, colours, sizes, offsets, spacing and the decor view are all ignored in this
         * stub, while the library applies them.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Dialog dialog;

    private TimePickerView(final Builder b) {
        final Calendar init = Calendar.getInstance();
        if (b.date != null) {
            init.setTimeInMillis(b.date.getTimeInMillis());
        }
        final DatePicker datePicker = new DatePicker(b.context);
        // Only the date is held to the range, and a reversed range is dropped; the time picker
        // accepts any hour and minute.
        if (b.startDate != null && b.endDate != null && !b.startDate.after(b.endDate)) {
            datePicker.setMinDate(b.startDate.getTimeInMillis());
            datePicker.setMaxDate(b.endDate.getTimeInMillis());
        }
        datePicker.updateDate(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        final boolean showDate = b.type[0] || b.type[1] || b.type[2];
        final boolean showTime = b.type[3] || b.type[4];
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        final TimePicker timePicker = new TimePicker(b.context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(init.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(init.get(Calendar.MINUTE));
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);

        dialog = new Dialog(b.context);
        LinearLayout bar = new LinearLayout(b.context);
        Button cancel = new Button(b.context);
        cancel.setText("取消");
        final Button submit = new Button(b.context);
        submit.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(datePicker);
        root.addView(timePicker);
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
                Calendar c = (Calendar) init.clone();
                if (showDate) {
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                if (showTime) {
                    c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    c.set(Calendar.MINUTE, timePicker.getMinute());
                }
                // Seconds can never be picked here: type[5] only decides whether the seconds of
                // the start time are kept or zeroed, whereas the library shows a seconds wheel for
                // it.
                if (!b.type[5]) {
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                }
                dialog.dismiss();
                if (b.listener != null) {
                    b.listener.onTimeSelect(c.getTime(), submit);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
