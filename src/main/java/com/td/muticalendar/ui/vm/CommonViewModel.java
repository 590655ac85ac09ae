/*
 * Toolbar view model that can be built from a Context or a Fragment, with one bound command whose
 * action is empty.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.support.v4.app.Fragment;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CommonViewModel extends ToolbarViewModel {
    public CommonViewModel(Context application) {
        super(application);
    }

    public CommonViewModel(Fragment fragment) {
        super(fragment);
    }

    /**
     * The action body is empty, so binding this command to a view has no effect.
     */
    public BindingCommand onXXClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {



        }
    });
}
