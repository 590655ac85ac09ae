package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityFileAttachBinding;
import com.vondear.rxtools.RxSPTool;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Screen for the scheme attachment chosen earlier, kept in shared preferences.
 */
public class FileAttachViewModel extends ToolbarViewModel<ActivityFileAttachBinding> {

    public FileAttachViewModel(Context context, ActivityFileAttachBinding binding) {
        super(context, binding);
        toolbarTitle = "我的附件";

    }

    public BindingCommand onAddClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Adding just closes the screen; the stored attachment keys stay as they are.
            finish();
        }
    });

    public BindingCommand onClearClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clearing writes empty strings rather than removing the keys, so readers must treat
            // "" as no attachment.
            RxSPTool.putString(context, "SCHEME_FILES_ID", "");
            RxSPTool.putString(context, "SCHEME_FILES_NAME", "");
            finish();
        }
    });

    @Override
    public void onCreate() {

    }


    @Override
    public void onDestroy() {

    }
}
