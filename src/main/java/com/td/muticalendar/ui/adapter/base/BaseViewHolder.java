package com.td.muticalendar.ui.adapter.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.util.MyUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The app's row holder: adds image loading from server paths and the row's data index.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Index of this row's item in the adapter's data. */
    public int getClickPosition(BaseQuickAdapter adapter) {
        return getLayoutPosition();
    }

    /** Loads the image at url (a server path or a full address) into the ImageView viewId. */
    public BaseViewHolder setImg(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().loadImage(itemView.getContext(),
                ImageConfigImpl.builder().url(MyUtil.addImageUrlHead(url)).imageView(view).build());
        return this;
    }

    /** Like setImg, cropped to a circle (avatars). */
    public BaseViewHolder setImgRound(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().loadImage(itemView.getContext(),
                ImageConfigImpl.builder().transformation(new CropCircleTransformation()).url(MyUtil.addImageUrlHead(url)).imageView(view).build());
        return this;
    }
}
