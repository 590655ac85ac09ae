/*
 * Holds the all-year home page's data in one observable field that starts as an empty IndexData,
 * so bindings read a non-null value before any data arrives.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.databinding.ObservableField;

import com.td.muticalendar.databinding.FragmentIndexCalendarBinding;
import com.td.muticalendar.entity.IndexData;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 主页-全年：只保存页面数据，请求都在 IndexCalendarFragment 里
 */
public class IndexCalendarViewModel extends BaseViewModel {
    public ObservableField<IndexData> data = new ObservableField<>(new IndexData());

    public IndexCalendarViewModel(Context context, FragmentIndexCalendarBinding binding) {
        super(context);
    }
}
