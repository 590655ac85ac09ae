/*
 * Picker panel with three checkboxes whose states are stored as booleans in shared preferences
 * under hintWisdom, hintHealth and hintForde, plus a text entry that forwards to an
 * OnScheduleClickListener. initView builds the panel once, then refreshUI loads the stored values
 * into the boxes. One listener type is attached to all three boxes, and any change writes all
 * three current states back together. Any click handled by onClick also dismisses the panel.
 */
package com.td.muticalendar.ui.widget.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.widget.dialog.OnScheduleClickListener;
import com.td.muticalendar.util.BasePickerView;
import com.vondear.rxtools.RxSPTool;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * 日程设置页面
 * {@link CalendarSettingPickerView}.
 */
public class CalendarSettingPickerView extends BasePickerView implements android.view.View.OnClickListener {

    private static final String TAG_SCHEDULE = "schedule";

    private CheckBox cbDay;
    private CheckBox cbGo;
    private CheckBox cbHouse;
    private TextView tvDay;

    /**
     * Hold the values last read from preferences; only refreshUI writes them.
     */
    private boolean day;
    private boolean go;
    private boolean house;

    private int layoutRes = R.layout.pickerview_calendar;
    private boolean cancelable = true;
    private int backgroundId = 0xFFFFFF;

    private OnScheduleClickListener onScheduleClickListener;

    public CalendarSettingPickerView(Context context) {
        super(context);
        initView(context);
    }


    public CalendarSettingPickerView(Context context, ViewGroup decorView) {
        super(context);
        this.decorView = decorView;
        initView(context);
    }


    /**
     * The layout is inflated into contentContainer before any findViewById, and refreshUI runs
     * last so that all three checkbox fields are already assigned when it touches them.
     */
    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        setOutSideCancelable(cancelable);
        LayoutInflater.from(context).inflate(layoutRes, contentContainer);
        cbDay=findViewById(R.id.cb_day);
        cbGo=findViewById(R.id.cb_go);
        cbHouse=findViewById(R.id.cb_house);
        tvDay=findViewById(R.id.tv_day);

        // The tag is what onClick checks to recognise this entry.
        tvDay.setTag(TAG_SCHEDULE);
        tvDay.setOnClickListener(this);

        // Listeners go on before refreshUI, so each setChecked there that changes a box fires
        // them. Because refreshUI sets the boxes in order, the final write leaves preferences
        // matching the values it just read.
        setUnity(cbDay);
        setUnity(cbGo);
        setUnity(cbHouse);

        refreshUI();

    }


    private void setUnity(CheckBox checkBox){
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every box is written, not only the one that changed, which is why a single
                // listener body can serve all three.
                RxSPTool.putBoolean(Utils.getContext(),"hintWisdom",cbDay.isChecked());
                RxSPTool.putBoolean(Utils.getContext(),"hintHealth",cbGo.isChecked());
                RxSPTool.putBoolean(Utils.getContext(),"hintForde",cbHouse.isChecked());
            }
        });
    }



    public void setOnScheduleClickListener(OnScheduleClickListener onScheduleClickListener) {
        this.onScheduleClickListener = onScheduleClickListener;
    }


    @Override
    public void onClick(View v) {
        // The tag is cast to String, and only the schedule entry carries a tag here. The callback
        // runs only for that tag, and the panel is dismissed afterwards either way.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SCHEDULE)) {

            if (onScheduleClickListener != null) {
                onScheduleClickListener.onClick();
            }
        }
        dismiss();
    }

    public void refreshUI(){
        // All three keys are read into fields before any box is set, so the listener writes
        // triggered by setChecked cannot change what is read here.
        day = RxSPTool.getBoolean(Utils.getContext(), "hintWisdom");
        go = RxSPTool.getBoolean(Utils.getContext(), "hintHealth");
        house = RxSPTool.getBoolean(Utils.getContext(), "hintForde");
        cbDay.setChecked(day);
        cbGo.setChecked(go);
        cbHouse.setChecked(house);
    }
}
