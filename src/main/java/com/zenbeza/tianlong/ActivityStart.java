/*
 * Shows a fading splash screen, then opens the login screen once three independent steps have all
 * finished: the two-second fade-in, the Glide load of the login background bitmap, and a single
 * location result (a denied permission also counts as done). Each of the three callbacks sets its
 * own flag and checks the other two, so whichever finishes last does the navigation. Location
 * starts only when the storage and coarse-location permissions are held, either at once in
 * onCreate or through the EasyPermissions callbacks. A successful fix is saved to preferences as
 * the floats lat and lng; a failed one saves 0 for both.
 */
package com.zenbeza.tianlong;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenbeza.tianlong.services.PlaySoundService;
import com.zenbeza.tianlong.ui.ActivityLogin;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityStart extends BaseActivity implements AMapLocationListener, EasyPermissions.PermissionCallbacks {
    // 定位
    public AMapLocationClient locationClient;
    /**
     * The client and its options are created only in startLocation, so both stay null if
     * permissions are never granted or the activity finishes early.
     */
    public AMapLocationClientOption locationOption = null;
    /**
     * Completion flags for the three startup steps; navigation needs all three true. The callback
     * that completes the set clears its own flag before navigating, so a callback arriving later
     * cannot see all three set and open the login screen again.
     */
    private boolean imageLoaded = false;
    private boolean animationDone = false;
    private boolean locationDone = false;

    /**
     * Builds a one-shot, high-accuracy client with this activity as listener; the result arrives
     * in onLocationChanged.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔为2s
        locationOption.setInterval(2000);
        // 设置定位参数
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Finishing after starting login removes the splash from the back stack, so Back from login
     * does not return here.
     */
    private void goToLogin() {
        Intent it = new Intent(this, ActivityLogin.class);
        startActivity(it);
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refused permission means no fix will come, so the location step is marked done and the
        // flow goes on; lat and lng keep whatever values they already had in preferences.
        locationDone = true;
        if (animationDone && imageLoaded) {
            locationDone = false;
            goToLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once instead of running the
        // splash flow again.
        if (!isTaskRoot()) {
            finish();
        } else {
            View view = View.inflate(this, R.layout.activity_start, null);
            setContentView(view);
            ImageView img = findViewById(R.id.iv_loading);
            // The cast requires the layout's loading image to be an AnimationDrawable; start()
            // runs its frame animation.
            AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
            drawable.start();
            new SystemBarTintManager(this);
            startService(new Intent(context, PlaySoundService.class));
            // 渐变展示启动屏
            AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
            aa.setDuration(2000);
            view.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationDone = true;
                    if (imageLoaded && locationDone) {
                        animationDone = false;
                        goToLogin();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The bitmap is not kept; only its arrival counts as the image step.
            // DiskCacheStrategy.ALL writes the loaded image to Glide's disk cache.
            Glide.with(this).asBitmap().load(R.mipmap.login_bg).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    imageLoaded = true;
                    if (animationDone && locationDone) {
                        imageLoaded = false;
                        goToLogin();
                    }
                }
            });
            // Storage and coarse location are requested together under code 100; the answer comes
            // back through onRequestPermissionsResult and EasyPermissions.
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!EasyPermissions.hasPermissions(context, perms)) {
                EasyPermissions.requestPermissions(this, "地图定位", 100, perms);
            } else {
                startLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when location never started, e.g. after a refused permission.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The client is stopped on the first result, and the step counts as done whether that
        // result succeeded or failed.
        locationClient.stopLocation();
        locationDone = true;
        // Error code 0 means success. The coordinates are narrowed from double to float, which
        // keeps about seven significant digits: 31.2304167 is stored as roughly 31.230417.
        if (location.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
            location.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
            location.getLatitude();//获取纬度
            location.getLongitude();//获取经度
            location.getAccuracy();//获取精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(location.getTime());
            df.format(date);//定位时间
            PrefsHelper.getInstance(context).putFloat("lat", (float) location.getLatitude());
            PrefsHelper.getInstance(context).putFloat("lng", (float) location.getLongitude());
        } else {
            // Writing 0 for both means readers of lat and lng cannot tell a failed fix from the
            // point 0,0.
            PrefsHelper.getInstance(context).putFloat("lat", 0f);
            PrefsHelper.getInstance(context).putFloat("lng", 0f);
//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
            Log.e("AmapError", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
        }
        // Same all-three check as the animation and image callbacks.
        if (animationDone && imageLoaded) {
            locationDone = false;
            goToLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the system result on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
