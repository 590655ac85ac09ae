/*
 * Date picker panel wrapping a GregorianLunarCalendarView. A lunar switch flips the calendar
 * between lunar and Gregorian display and stores the choice under the "lunar" preference key. An
 * optional reminder switch enables or dims the calendar. Submit passes calendarView.getDate() to
 * the OnDialogClickListener, Cancel just closes, and both dismiss. getString gives the text for
 * the current choice, or a fixed no-reminder text when the reminder switch is visible and off.
 * isLunar is read from preferences at startup, kept in step by the lunar switch, and reused by
 * changeShowDate.
 */
package com.td.muticalendar.ui.widget.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.bigkoo.pickerview.view.BasePickerView;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.widget.dialog.OnDialogClickListener;
import com.td.muticalendar.ui.widget.lunar.view.GregorianLunarCalendarView;
import com.vondear.rxtools.RxSPTool;

import java.util.Calendar;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * 选择时间页面
 * {@link CalendarTimePickerView}.
 */
public class CalendarTimePickerView extends BasePickerView implements android.view.View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private Button btnSubmit;
    private Button btnCancel;

    /**
     * Mirrors the lunar switch; calendarView.init receives its negation as the second argument.
     */
    private boolean isLunar;

    private int layoutRes = R.layout.pickerview_calendartime;
    private boolean cancelable = true;
    private int backgroundId = 0xFFFFFF;

    private OnDialogClickListener onDialogClickListener;
    private Switch switchLunar;
    private Switch switchHint;
    /**
     * Only the boolean constructor sets this; the decorView constructor leaves the reminder switch
     * hidden.
     */
    private boolean mIsVisiableHint=false;//默认不可见

    public CalendarTimePickerView(Context context, ViewGroup decorView) {
        super(context);
        this.decorView = decorView;
        initView(context);
    }

    public CalendarTimePickerView(Context context, boolean flag) {
        super(context);
        mIsVisiableHint=flag;
        initView(context);
    }

    @Override
    public boolean isDialog() {
        return false;
    }

    private GregorianLunarCalendarView calendarView;
    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        // The panel base is set up first, then the layout is inflated into contentContainer; the
        // findViewById calls below depend on that inflate.
        LayoutInflater.from(context).inflate(layoutRes, contentContainer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        switchLunar=findViewById(R.id.switch_lunar);
        switchHint=findViewById(R.id.switch_hint);
        calendarView = findViewById(R.id.calendarView);

        // The stored flag picks the starting mode. For example, a stored true checks the switch,
        // calls init(now, false) and shows the lunar label; a stored false calls init(now, true).
        isLunar = RxSPTool.getBoolean(Utils.getContext(), "lunar");
        switchLunar.setChecked(isLunar);
        calendarView.init(Calendar.getInstance(), isLunar?false:true);
        if(isLunar){
            switchLunar.setText("农历");
        }else{
            switchLunar.setText("公历");
        }
        // Must run after switchHint is looked up, since it sets that view's visibility.
        changeHintVisible(mIsVisiableHint);

        switchLunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isLunar=true;
                    switchLunar.setText("农历");
                    calendarView.toLunarMode();
                }else{
                    isLunar=false;
                    switchLunar.setText("公历");
                    calendarView.toGregorianMode();
                }
                // Saved on every toggle, so the next picker built opens in the last chosen mode.
                RxSPTool.putBoolean(Utils.getContext(), "lunar", isLunar);
            }
        });
        //自定义提醒监听
        switchHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the reminder off locks the lunar switch, disables the calendar and dims
                // it to 0.8 alpha; turning it on restores all three. This runs only when the
                // switch changes, not when the panel is built.
                if(isChecked){//打开提醒
                    switchLunar.setClickable(true);
                    calendarView.setAlpha(1f);
                    calendarView.setClickable(true);
                    calendarView.setEnabled(true);
                }else{//关闭提醒
                    switchLunar.setClickable(false);
                    calendarView.setClickable(false);
                    calendarView.setAlpha(0.8f);
                    calendarView.setEnabled(false);
                }
            }

        });
        setOutSideCancelable(cancelable);

    }
    private  void changeHintVisible(boolean b){
        if (b){
            switchHint.setVisibility(View.VISIBLE);
        }else{
            switchHint.setVisibility(View.GONE);
        }
    }

    /**
     * Re-initialises the calendar with the given date in the current mode; for example, with the
     * lunar switch on this calls init(calendar, false).
     */
    public void changeShowDate(Calendar calendar) {
        calendarView.init(calendar, isLunar?false:true);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;

    }


    @Override
    public void onClick(View v) {
        // Only submit notifies the listener, and a missing listener is skipped; every tagged click
        // dismisses the panel.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {

            if (onDialogClickListener != null) {
                onDialogClickListener.onClick(calendarView.getDate());
            }
        }
        dismiss();
    }

    public String getString() {
        // The no-reminder text is returned only when the reminder switch is both visible and
        // unchecked. With the switch hidden, as with the decorView constructor, the calendar's
        // display string is always returned.
        return (switchHint.getVisibility()==View.VISIBLE&&switchHint.isChecked()==false)?"不提醒":calendarView.getDisplayString();
    }
}
