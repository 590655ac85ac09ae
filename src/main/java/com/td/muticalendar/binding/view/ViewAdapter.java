/*
 * Static binding adapters that connect views to the view model. Clicks and text edits are passed
 * to BindingCommand objects. Images load from server-relative paths, prefixed by
 * MyUtil.addImageUrlHead, in two ways: plain through Glide, or circle-cropped through the
 * ImageLoader singleton. Local drawables load by resource id. The three image adapters share one
 * method name and are told apart by their attribute names and parameter types.
 */
package com.td.muticalendar.binding.view;

import android.databinding.BindingAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.util.MyUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 应用自己的 View 绑定方法（生成的 Binding 类直接调用）
 */
public class ViewAdapter {

    /**
     * 点击时把被点的 View 交给命令（命令由 BindingConsumer&lt;View&gt; 构成，按 id 区分）。
     * Every binding passes isThrottleFirst = false, so clicks are never throttled.
     */
    @BindingAdapter(value = {"onViewClickCommand", "isThrottleFirst"}, requireAll = false)
    @SuppressWarnings("unchecked")
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        // Each call replaces the view's earlier click listener. With a null command the view still
        // takes clicks, but nothing runs.
        view.setOnClickListener(v -> {
            if (clickCommand != null) {
                clickCommand.execute(v);
            }
        });
    }

    /**
     * 文字变化后（双向绑定已写进字段）把新文字交给命令。每次重新绑定都会再加一个监听。
     */
    @BindingAdapter("onTextChangeCommand")
    @SuppressWarnings("unchecked")
    public static void addTextChangedListener(EditText editText, final BindingCommand textChanged) {
        // The whole current text is sent after each change is applied. For example, typing "ab"
        // sends "a" and then "ab".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null command ignores edits, but the watcher stays attached.
                if (textChanged != null) {
                    textChanged.execute(s.toString());
                }
            }
        });
    }

    /**
     * 服务器相对地址的图片，placeholderRes 为 0 时不设占位图
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        // Because requireAll is false, a binding that omits placeholderRes passes 0. The URL is
        // prefixed before loading, so callers pass the server-relative path.
        Glide.with(imageView.getContext())
                .load(MyUtil.addImageUrlHead(url))
                .apply(new RequestOptions().placeholder(placeholderRes))
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    @BindingAdapter("headUrl")
    public static void setImageUri(ImageView imageView, String url) {
        // Loads through the ImageLoader singleton with a circle-crop transformation instead of
        // calling Glide directly. The URL gets the same prefix as the plain image adapter.
        ImageLoader.getInstance().loadImage(imageView.getContext(), ImageConfigImpl.builder()
                .transformation(new CropCircleTransformation())
                .url(MyUtil.addImageUrlHead(url))
                .imageView(imageView)
                .build());
    }

    /**
     * 本地图片资源，0 表示没有图片
     */
    @BindingAdapter("imageRes")
    public static void setImageUri(ImageView imageView, int drawableRes) {
        // Zero is handled on its own because it is not a valid resource id. Clearing the drawable
        // also removes whatever image the view showed before.
        if (drawableRes == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(drawableRes);
        }
    }
}
