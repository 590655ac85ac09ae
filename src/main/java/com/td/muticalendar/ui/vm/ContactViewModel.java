/*
 * Backs a contact screen: it keeps the ContactInfo passed in and the ContactBean taken from it,
 * and a bound switch command writes each toggled Boolean into the entity's contact flag. The
 * constructor dereferences entity, so it must not be null.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityContactBinding;
import com.td.muticalendar.entity.ContactBean;
import com.td.muticalendar.entity.ContactInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class ContactViewModel extends BaseViewModel {
    public ContactBean bean;
    ActivityContactBinding binding;
    public ContactInfo entity;



    public ContactViewModel(Context context, ContactInfo entity) {
        super(context);
        this.entity = entity;
        bean = entity.getContact();
    }
    public  BindingCommand  switchOnClickCommand=new BindingCommand(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean check) {
            entity.setContactFlag(check);
        }
    });
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
