/*
 * Backs the about screen. The constructor builds the version label from APKVersionCodeUtils and
 * sets the toolbar title. The clear-cache command empties the app's cache directory and then shows
 * a toast.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityAboutBinding;
import com.td.muticalendar.util.APKVersionCodeUtils;
import com.vondear.rxtools.view.RxToast;

import java.io.File;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 关于我们界面
 */
public class AboutViewModel extends ToolbarViewModel<ActivityAboutBinding> {
    /**
     * Placeholder only; the constructor always replaces it with "v" followed by the version name.
     */
    public String vName = "v 1.0.0";
    public AboutViewModel(Context context, ActivityAboutBinding binding) {
        super(context, binding);
        vName = "v" + APKVersionCodeUtils.getVerName(context);
        toolbarTitle="关于我们";
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Empties the app's cache folder (Glide's disk cache lives there), then shows a success toast.
     */
    public BindingCommand onClearCacheClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            deleteContents(context.getCacheDir());
            RxToast.showToast("清除成功~");
        }
    });

    /**
     * Removes everything under dir but keeps dir itself. Children are emptied before being deleted
     * because File.delete fails on a non-empty directory. listFiles returns null for a plain file,
     * which ends that branch of the recursion.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteContents(files[i]);
            files[i].delete();
        }
    }
}
