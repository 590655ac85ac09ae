/*
 * Runs a location-based sign-in screen: the intent gives the sign-in point, AMap's location client
 * reports the device position, and each fix is compared with that point. The activity is the map's
 * LocationSource, so activate starts continuous high-accuracy updates and deactivate tears the
 * client down. Each successful fix goes both to the map's location dot and to checkSign, which
 * enables signing within 300 metres. A TimeThread started in onResume posts a tick every second to
 * mHandler, which rewrites the clock on the UI thread until stopThread is set.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivitySignBinding;
import com.td.muticalendar.ui.vm.SignViewModel;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxTimeTool;

import java.util.Date;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class SignActivity extends BaseThemeActivity<ActivitySignBinding, SignViewModel> implements LocationSource, AMapLocationListener {
    private AMap mAMap;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    public int id;
    private AMapLocationClient mlocationClient;
    private MapView mapView;
    private AMapLocationClientOption mLocationOption;

    /**
     * The sign-in point is read once in initData; the current position below is replaced on every
     * successful fix.
     */
    private double latitudeSign;  //标记位置：签到位置
    private double longitudeSign;
    private double latitude;  //标记位置：当前位置
    private double longitude;

    /**
     * Written on the UI thread and read by TimeThread; volatile, so the thread sees the write.
     */
    private volatile boolean stopThread = false;

    @Override
    public int initContentView() {
        return R.layout.activity_sign;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SignViewModel initViewModel() {
        return new SignViewModel(this,binding);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = binding.map;//获取地图控件引用
        mapView.onCreate(savedInstanceState);//在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理

        // Not tappable until checkSign has a fix within range; disabled, since the bound click
        // command makes it clickable.
        binding.llSign.setEnabled(false);
        initMap();  //设置地图属性


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // parseDouble throws on a missing or non-numeric longitude or latitude extra, so callers
        // must pass both as numeric strings; id defaults to 0.
        id = intent.getIntExtra("id",0);
        longitudeSign = Double.parseDouble(intent.getStringExtra("longitude"));
        latitudeSign = Double.parseDouble(intent.getStringExtra("latitude"));
    }

    private void initMap() {
        // The null check keeps this setup to a single run.
        if (mAMap == null) {
            mAMap = mapView.getMap();

            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            mAMap.setLocationSource(this);// 设置定位监听
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.rc_ext_my_locator));
            myLocationStyle.strokeColor(R.color.rc_main_theme);
            // A transparent stroke and fill with zero width leave only the locator icon on the
            // map.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(0);
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(true);  //显示我的位置图层

        }
    }

    @Override
    protected void onPause() {
        // Setting stopThread ends the clock loop. deactivate then stops, destroys and nulls the
        // location client, so the next activate builds a new one.
        stopThread = true;
        super.onPause();
        binding.map.onPause();  //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();  //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        // The clock thread runs from onResume until onPause sets stopThread.
        stopThread = false;
        new TimeThread().start();
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks and nulling mHandler stops late posts, since the clock thread
        // sends only while mHandler is non-null.
        if (null != mHandler) {
            //移除消息队列里的消息
            mHandler.removeMessages(1);
            mHandler = null;
        }
        mapView.onDestroy(); //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理

        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
        stopThread = true;
    }

    @Override
    public void initViewObservable() {
    }

    private void checkSign() {
        LatLng latLngAddress = new LatLng(latitude,longitude);
        LatLng latLngSign = new LatLng(latitudeSign,longitudeSign);
        // Distance is in metres. Below 300 the button gets the signed background, and if the view
        // model says not yet signed, the hint reads "确认签到" and the button is enabled. At 300 or
        // more the unsigned background shows and an unsigned user's button is disabled. So 250
        // allows signing and 300 does not.
        float distance = AMapUtils.calculateLineDistance(latLngAddress,latLngSign);

        if(distance<300){
            if(!viewModel.isSigned){
                binding.tvHint.setText("确认签到");
                binding.llSign.setEnabled(true);
            }
            binding.llSign.setBackgroundResource(R.drawable.circle_signed);
        }else{
            if(!viewModel.isSigned) {
                binding.tvHint.setText("不在签到范围内");
                binding.llSign.setEnabled(false);
            }
            binding.llSign.setBackgroundResource(R.drawable.circle_unsign);
        }

    }

    /**
     * 根据两坐标点经纬度计算距离,返回距离(米)
     */
    public double getDistance(LatLng latLng1,LatLng latLng2) {
        // Spherical law of cosines: degrees become radians, the acos angle is scaled by a 6371 km
        // radius, and the result is multiplied by 1000 for metres. For example, two equator points
        // one degree of longitude apart give 0.01745 rad × 6371 ≈ 111.2 km, about 111195 m.
        double lon1 = Math.PI / 180.0 * latLng1.longitude;
        double lon2 = Math.PI / 180.0 * latLng2.longitude;

        double lat1 = Math.PI / 180.0 * latLng1.latitude;
        double lat2 = Math.PI / 180.0 * latLng2.latitude;

        double EARTH_RADIUS = 6371.0;

        double s = Math.acos(
                Math.sin(lat1) * Math.sin(lat2) +
                        Math.cos(lat1) * Math.cos(lat2) *
                                Math.cos(lon2 - lon1)) * EARTH_RADIUS;
        return 1000 * s;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success; any other code is logged under AmapErr and shown as a short
        // toast with the code and message.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                checkSign();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                ToastUtils.showShort(errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is created only when absent; setOnceLocation(false) keeps updates coming
        // until deactivate stops them.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(false);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any callback that arrives
        // during teardown.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * UI thread, where tvTime may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, the clock tick, does anything; it formats the current time with
            // TimeFormatUtil.sf2.
            switch (msg.what) {
                case 1:
                    //更新时间
                    binding.tvTime.setText(RxTimeTool.date2String(new Date(), TimeFormatUtil.sf2));
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Loops while stopThread is false: it sleeps one second, then posts a what=1 message if
     * mHandler still exists. The flag is checked before the sleep, so one more tick can follow its
     * setting. An interrupt only prints the stack trace.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            while (!stopThread) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 1;  //消息(一个整型值)
                if(mHandler!=null) {
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                }
            }
        }
    }
}
