package com.td.muticalendar.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.td.muticalendar.R;
import com.td.muticalendar.ui.fragment.IndexCalendarFragment;

/**
 * 网页：隐私协议（我的）或天气详情（主页），extras url、type（打开者的类名）、address（天气所在城市）
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (IndexCalendarFragment.class.getSimpleName().equals(getIntent().getStringExtra("type"))) {
            String address = getIntent().getStringExtra("address");
            setTitle((address == null ? "" : address) + "天气");
        } else {
            setTitle("隐私协议");
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
