// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: a bottom panel with
// number wheels for year, month, day, hour, minute and second (setType picks the columns shown),
// kept inside the range given to setRangDate. "确定" hands the chosen date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The date shown first (default: now). */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        initViews(0x60000000);
        init();
        initEvents();

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", v -> dismiss()));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", v -> {
            // Here v is the "确定" button itself, while the library passes the view given to
            // show(View), which is null after a plain show().
            builder.listener.onTimeSelect(chosen().getTime(), v);
            dismiss();
        }));
        panel.addView(bar);
        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            // An Android NumberPicker stands in for each of the library's own WheelView columns,
            // so the wheels look and scroll unlike the library's.
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> showDate(chosen()));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(4, 0, 16, 0);
            if (builder.type != null && !builder.type[i]) {
                p.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }
            pickers[i] = p;
            columns.addView(p);
            columns.addView(label);
        }
        panel.addView(columns);
        contentContainer.addView(panel);
        showDate(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        setOutSideCancelable(true);
    }

    private TextView button(String text, View.OnClickListener l) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(16);
        b.setPadding(40, 28, 40, 28);
        b.setOnClickListener(l);
        return b;
    }

    /** The date the wheels show; a day past the month's end becomes its last day. */
    private Calendar chosen() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, 1, value(3), value(4), value(5));
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private int value(int i) {
        return pickers[i].getValue();
    }

    /** Puts c (kept inside the range) on the wheels and narrows each wheel to the range. */
    private void showDate(Calendar c) {
        Calendar start = builder.startDate, end = builder.endDate;
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH);
        boolean startYear = start != null && year == start.get(Calendar.YEAR);
        boolean endYear = end != null && year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        wheel(0, start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100, year);
        wheel(1, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
        wheel(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        wheel(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        wheel(4, 0, 59, c.get(Calendar.MINUTE));
        wheel(5, 0, 59, c.get(Calendar.SECOND));
    }

    private void wheel(int i, int min, int max, int value) {
        NumberPicker p = pickers[i];
        // 先把下限归零，免得新下限一时大于旧上限
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setMinValue(min);
        p.setValue(value);
    }
}
