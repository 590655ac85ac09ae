/*
 * One class serves both the wallpaper list and the detail screen, choosing by the hosting context.
 * Elsewhere a click opens PictureDetailActivity with this entry as the picture extra. Inside that
 * activity a confirmed yes/no dialog makes Glide load the image as a bitmap, which
 * WallpaperManager installs as the wallpaper.
 */
package com.td.muticalendar.ui.vm;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.ui.activity.PictureDetailActivity;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;

import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 壁纸组里的一张图；在列表里点击打开大图，在大图里点击确认设为手机壁纸
 */
public class PictureViewModel extends BaseViewModel {
    public String mImageUrl;
    private final ListBean entity;

    public PictureViewModel(Context context, ListBean entity) {
        super(context);
        this.entity = entity;
        mImageUrl = entity.getUrl();
    }

    public BindingCommand onPictureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The context type, not a flag, decides which screen this item is on.
            if (!(context instanceof PictureDetailActivity)) {
                context.startActivity(new Intent(context, PictureDetailActivity.class).putExtra("picture", entity));
                return;
            }
            // SimpleTarget's no-argument constructor asks Glide for the original size, so the
            // whole image becomes the wallpaper.
            DialogWithYesNoUtils.getInstance().showDialog(context, "设为壁纸？", () ->
                    Glide.with(context).asBitmap().load(MyUtil.addImageUrlHead(mImageUrl)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Only an IOException from setBitmap reaches the failure toast; a
                            // failed image load never calls onResourceReady.
                            try {
                                WallpaperManager.getInstance(context).setBitmap(bitmap);
                                RxToast.success("壁纸设置成功");
                            } catch (IOException e) {
                                RxToast.error("壁纸设置失败");
                            }
                        }
                    }));
        }
    });
}
