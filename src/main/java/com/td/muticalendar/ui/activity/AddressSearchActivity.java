package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * 选择地点：输入地点名，查到坐标（查不到为 0）后返回；也可以选不设置地点。
 * 结果码 2004，extras data（1 选了地点 / 0 不设置）、poi、lng、lat、thumb
 */
public class AddressSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        setTitle("选择地点");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = MyUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        EditText etAddress = new EditText(this);
        etAddress.setHint("输入地点");
        etAddress.setSingleLine();
        root.addView(etAddress);
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(v -> {
            String poi = etAddress.getText().toString().trim();
            if (poi.isEmpty()) {
                RxToast.warning("请输入地点");
            } else {
                // 地理编码要问系统的定位服务（可能联网），放到后台
                new Thread(() -> {
                    double[] latLng = locate(poi);
                    runOnUiThread(() -> finishWith(1, poi, latLng[0], latLng[1]));
                }).start();
            }
        });
        root.addView(btnOk);
        Button btnNone = new Button(this);
        btnNone.setText("不设置地点");
        btnNone.setOnClickListener(v -> finishWith(0, "", 0, 0));
        root.addView(btnNone);
        setContentView(root);
    }

    /**
     * 地点名的纬度、经度；查不到时为 0
     */
    private double[] locate(String poi) {
        try {
            List<Address> list = Geocoder.isPresent() ? new Geocoder(this).getFromLocationName(poi, 1) : null;
            if (list != null && !list.isEmpty()) {
                return new double[]{list.get(0).getLatitude(), list.get(0).getLongitude()};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new double[]{0, 0};
    }

    private void finishWith(int data, String poi, double lat, double lng) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("poi", poi);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("thumb", "");
        setResult(Constants.RESULT_CODE_SELECT_MAP, intent);
        finish();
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
