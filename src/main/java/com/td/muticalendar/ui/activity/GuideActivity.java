/*
 * Shows a full-screen guide made of image pages. Each relative path in mStrUrls gets the server
 * prefix and is loaded with Glide into a page added to the ScrollLayout. The last page also has a
 * start button that opens LoginActivity and closes the guide. Page changes reported by
 * ScrollLayout update currentItem, limited to valid page indices.
 */
package com.td.muticalendar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.td.muticalendar.R;
import com.td.muticalendar.ui.widget.OnViewChangeListener;
import com.td.muticalendar.ui.widget.ScrollLayout;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxBarTool;

public class GuideActivity extends Activity implements OnViewChangeListener {
    private static final String TAG = "GuideActivity";
    LinearLayout mLlLayout;
    /**
     * 视图容器
     */
    ScrollLayout mSlLayout;

    private int currentItem = 0;
    private int count;

    /**
     * Relative server paths in page order; MyUtil.addImageUrlHead adds the host part, and the last
     * entry becomes the page with the button.
     */
    String[] mStrUrls = {
            "public/uploads/files/20190105/608d1b4f5b2204f2d4deb906078ed094.png",
            "public/uploads/files/20190105/784bd6eb276d69736ac19b8a128fd50a.png",
            "public/uploads/files/20190105/8cc0948daff09ebcca82526aa4277965.png"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window is
        // created without bars.
        RxBarTool.FLAG_FULLSCREEN(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mLlLayout = findViewById(R.id.ll_layout);
        mSlLayout = findViewById(R.id.scroll_layout);

        getUrlData(mStrUrls);
    }

    private void getUrlData(String[] strUrls) {
        // An empty array adds no pages, but getView still runs and sets count to 0.
        if (strUrls.length > 0) {
            for (int i = 0; i < strUrls.length; i++) {
                // For the three paths, indices 0 and 1 get plain pages and index 2 gets the page
                // with the button.
                if (i != strUrls.length - 1) {
                    addBg(mSlLayout, MyUtil.addImageUrlHead(strUrls[i]));
                } else {
                    addBgWithBtn(mSlLayout, MyUtil.addImageUrlHead(strUrls[i]));
                }
            }
        }
        getView();
    }

    private void getView() {
        // count is the upper bound for setCurrentPoint, so it must match the number of pages
        // added.
        count = mStrUrls.length;
        mSlLayout.setOnViewChangeListener(GuideActivity.this);
    }

    private void addBg(ViewGroup root, String bgUrl) {
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the layout file's params are dropped and MATCH_PARENT
        // params are set by hand on the next line.
        View view = LayoutInflater.from(this).inflate(R.layout.view_guide_item, null);
        view.setLayoutParams(lp);
        ImageView imageView = view.findViewById(R.id.guide_image_view);
        // thumbnail(0.1f) shows a one-tenth-size version first while the full image loads.
        Glide.with(this).load(bgUrl).thumbnail(0.1f).into(imageView);
        root.addView(view);
    }

    private void addBgWithBtn(ViewGroup root, String bgUrl) {
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.view_guide_item_with_btn, null);
        view.setLayoutParams(lp);
        ImageView imageView = view.findViewById(R.id.guide_image_view);
        Button button = view.findViewById(R.id.start_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                // The guide finishes, so pressing back on the login screen does not return to it.
                finish();
            }
        });
        Glide.with(this).load(bgUrl).thumbnail(0.1f).into(imageView);
        root.addView(view);
    }


    private void setCurrentPoint(int position) {
        // Ignores indices outside 0 to count - 1 and repeats of the current page; with three pages
        // only 0, 1 and 2 are accepted.
        if (position < 0 || position > count - 1 || currentItem == position) {
            return;
        }

        currentItem = position;
    }

    @Override
    public void onViewChange(int view) {
        setCurrentPoint(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
