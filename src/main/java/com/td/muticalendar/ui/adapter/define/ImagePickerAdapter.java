package com.td.muticalendar.ui.adapter.define;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked images followed, while fewer than maxImgCount are picked, by an "add" tile.
 * A click reports the image's position, or -1 for the add tile. Square tiles built in code.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    private final Context mContext;
    private final int maxImgCount;
    private ArrayList<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private boolean showsAddTile() {
        return mData.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return showsAddTile() ? mData.size() + 1 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // square tile
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        final int clickPosition;
        if (position == mData.size()) {
            Glide.with(mContext).clear(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(0xFFEEEEEE);
            imageView.setImageResource(android.R.drawable.ic_input_add);
            clickPosition = -1;
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0);
            Glide.with(mContext).load(mData.get(position).path).into(imageView);
            clickPosition = position;
        }
        imageView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, clickPosition);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
