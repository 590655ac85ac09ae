/*
 * Holds three observable strings, title, text1 and text2, each starting empty, for a layout to
 * bind. It can be built from a Context or a Fragment and adds nothing to BaseViewModel's onCreate.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v4.app.Fragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CalendarViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> text1 = new ObservableField<>("");
    public ObservableField<String> text2 = new ObservableField<>("");

    public CalendarViewModel(Context context) {
        super(context);
    }

    public CalendarViewModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
