/*
 * Home dashboard with a banner carousel, a scrolling notice line, device-category buttons and a
 * mute toggle, which also reacts to fire alarm broadcasts. A firemsg broadcast makes the receiver
 * post a start message to alarmHandler, which animates the matching device button and sends play
 * to PlaySoundService; a firemsg.CLICK broadcast or a tap on a device button stops the animation
 * and sends stop. Remote data uses two request codes: process maps each code to a TianlongAction
 * load and onSuccess applies the result. Banners load once in onCreate and notices on every
 * onResume. The mute state lives in the shared preference mute.
 */
package com.zenbeza.tianlong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.BannerModel;
import com.zenbeza.tianlong.action.model.NoticeModel;
import com.zenbeza.tianlong.services.PlaySoundService;
import com.zenbeza.tianlong.ui.ActivityEditCompanyName;
import com.zenbeza.tianlong.ui.ActivityList;
import com.zenbeza.tianlong.ui.ActivityMap;
import com.zenbeza.tianlong.ui.ActivityProjectList;
import com.zenbeza.tianlong.ui.ActivitySetting;
import com.zenbeza.tianlong.view.IconTextView;
import com.zenbeza.tianlong.view.MarqueeView;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.itv_fire)
    IconTextView itvFire;
    @BindView(R.id.itv_address)
    IconTextView itvAddress;
    @BindView(R.id.itv_power)
    IconTextView itvPower;
    @BindView(R.id.itv_light)
    IconTextView itvLight;
    @BindView(R.id.itv_door)
    IconTextView itvDoor;
    @BindView(R.id.itv_electricity)
    IconTextView itvElectricity;
    @BindView(R.id.itv_evacuation)
    IconTextView itvEvacuation;
    @BindView(R.id.itv_inspection)
    IconTextView itvInspection;
    @BindView(R.id.itv_police)
    IconTextView itvPolice;
    @BindView(R.id.itv_sys_setting)
    IconTextView itvSysSetting;
    @BindView(R.id.itv_company_name)
    IconTextView itvCompanyName;
    @BindView(R.id.notice)
    MarqueeView noticeView;
    @BindView(R.id.txt_version)
    TextView txtVersion;

    /**
     * Carousel page holder: createView makes one center-cropped ImageView per page, and UpdateUI
     * loads that page's thumbnail path into it with Glide, caching everything on disk.
     */
    public class BannerHolder implements Holder<BannerModel.BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerModel.BannerBean data) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(MainActivity.this.context).load(data.getThumb_path()).apply(options).into(imageView);
        }
    }

    /**
     * Device type codes: the same values arrive in the Electrical_FireKey field of alarm
     * broadcasts and go out as the TYPE extra to ActivityList. They share 100 and 101 with the
     * request codes below, but each switch uses only one of the two sets.
     */
    private final int fireCode = 100;
    private final int powerCode = 101;
    private final int lightCode = 102;
    private final int doorCode = 103;
    private final int electricityCode = 104;
    private final int evacuationCode = 105;
    private final int inspectionCode = 106;

    /**
     * Animates the button for the given type, then starts the sound service with action play. An
     * unknown type, including the 0 that fastjson's getIntValue returns for a missing key,
     * animates nothing but still sends play.
     */
    private void startDeviceAlarm(int deviceType) {
        switch (deviceType) {
            case fireCode:
                itvFire.startAnima();
                break;
            case powerCode:
                itvPower.startAnima();
                break;
            case lightCode:
                itvLight.startAnima();
                break;
            case doorCode:
                itvDoor.startAnima();
                break;
            case electricityCode:
                itvElectricity.startAnima();
                break;
            case evacuationCode:
                itvEvacuation.startAnima();
                break;
            case inspectionCode:
                itvInspection.startAnima();
                break;
        }
        Intent it = new Intent(context, PlaySoundService.class);
        it.setAction("play");
        startService(it);
    }

    /**
     * Mirror of startDeviceAlarm: stops the button's animation and sends stop to the sound
     * service, even when the type matches no button.
     */
    private void stopDeviceAlarm(int deviceType) {
        switch (deviceType) {
            case fireCode:
                itvFire.stopAnim();
                break;
            case powerCode:
                itvPower.stopAnim();
                break;
            case lightCode:
                itvLight.stopAnim();
                break;
            case doorCode:
                itvDoor.stopAnim();
                break;
            case electricityCode:
                itvElectricity.stopAnim();
                break;
            case evacuationCode:
                itvEvacuation.stopAnim();
                break;
            case inspectionCode:
                itvInspection.stopAnim();
                break;
        }
        Intent it = new Intent(context, PlaySoundService.class);
        it.setAction("stop");
        startService(it);
    }

    /**
     * Built on the looper of the thread that constructs the activity, which is the main thread, so
     * the button animations run there. A message with what 0 starts an alarm and what 1 stops one,
     * with the device code boxed in obj.
     */
    Handler alarmHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startDeviceAlarm((int) msg.obj);
                    break;
                case 1:
                    stopDeviceAlarm((int) msg.obj);
                    break;
            }
        }
    };


    /**
     * Receives alarm broadcasts whose result extra is a JSON string; its Electrical_FireKey value
     * is the device code. firemsg starts that device's alarm, and firemsg.CLICK stops it.
     */
    public class FireMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only these two actions.
            switch (intent.getAction()) {
                case "com.zenbeza.tianlong.firemsg":
                    if (alarmHandler != null) {
                        JSONObject jsonObj = JSONObject.parseObject(intent.getStringExtra("result"));
                        alarmHandler.sendMessage(alarmHandler.obtainMessage(0, jsonObj.getIntValue("Electrical_FireKey")));
                    }
                    break;
                case "com.zenbeza.tianlong.firemsg.CLICK":
                    if (alarmHandler != null) {
                        JSONObject jsonObj = JSONObject.parseObject(intent.getStringExtra("result"));
                        alarmHandler.sendMessage(alarmHandler.obtainMessage(1, jsonObj.getIntValue("Electrical_FireKey")));
                    }
                    break;
            }
        }
    }

    /**
     * Backing list for the carousel: setPages is given this list object, and each banner result
     * refills it in place.
     */
    private List<BannerModel.BannerBean> banners = new ArrayList<BannerModel.BannerBean>();

    /**
     * Codes for sendRequest; process and onSuccess switch on the same values.
     */
    private final int bannerRequestCode = 100;
    private final int noticeRequestCode = 101;

    /**
     * Sets up the carousel from banners with a two-drawable dot indicator, endless looping, a 3000
     * ms scroll animation and automatic turning every 3500 ms.
     */
    private void initBanner() {
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_active});
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, banners);
        banner.setCanLoop(true);
        banner.setScrollDuration(3000);
        banner.startTurning(3500);
    }

    /**
     * Flips the stored mute flag and matches the icon to it: a_065 while muted and a_064
     * otherwise, the same mapping onCreate uses. The flag is written before the mute action is
     * sent to the sound service.
     */
    private void toggleMute() {
        boolean isMute = PrefsHelper.getInstance(context).getBoolean("mute", false);
        if (isMute) {
//            静音
            itvPolice.setIcon(R.drawable.a_064);
            PrefsHelper.getInstance(context).putBoolean("mute", false);
        } else {
            PrefsHelper.getInstance(context).putBoolean("mute", true);
            itvPolice.setIcon(R.drawable.a_065);
        }
        Intent it = new Intent(context, PlaySoundService.class);
        it.setAction("mute");
        startService(it);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode){
            // Only a valid model replaces the list; an invalid one leaves the current carousel as
            // it is.
            case bannerRequestCode: {
                BannerModel bannerModel = (BannerModel) result;
                if (isModelValid(bannerModel)) {
                    banners.clear();
                    banners.addAll(bannerModel.getResult());
                    initBanner();
                }
                break;
            }
            case noticeRequestCode:
                NoticeModel noticeModel = (NoticeModel) result;

                // Each notice becomes one line prefixed with 通知：, so two notices give a two-line
                // rotation. An empty result shows the stored company_name instead.
                if (isModelValid(noticeModel, false)) {
                    notices.clear();
                    for (NoticeModel.NoticeDetail notice : noticeModel.getResult()) {
                        notices.add("通知：" + notice.getNcontent());
                    }
                    if (notices.size() == 0)
                        noticeView.startWithText(PrefsHelper.getInstance(context).getString("company_name"));
                    else noticeView.startWithList(notices);
                } else {
                    // After an invalid result the earlier notices stay on screen; the company name
                    // is shown only if there were no notices.
                    if (notices.size() == 0) {
                        noticeView.startWithText(PrefsHelper.getInstance(context).getString("company_name"));
                    }
                }
                break;
        }
    }

    @Override
    public Object process(int requestCode) throws IOException {
        switch (requestCode) {
            case bannerRequestCode:
                return actionLoader.loadBanners();
            case noticeRequestCode:
                return actionLoader.loadNotices();
        }
        return super.process(requestCode);
    }

    @Override
    public void onClick(View v) {
        // Shared intent for the list categories: NEW_TASK plus REORDER_TO_FRONT brings an existing
        // ActivityList forward instead of stacking a new one, and TYPE carries the device code.
        Intent it = new Intent(context, ActivityList.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (v.getId()) {
            case R.id.itv_fire:
                // Each device button first silences its own alarm, then opens the list.
                stopDeviceAlarm(fireCode);
                it.putExtra("TYPE", fireCode);
                startActivity(it);
                break;
            case R.id.itv_power:
                stopDeviceAlarm(powerCode);
                // Power opens the project list with a title instead of ActivityList, and without
                // the shared flags.
                Intent projectListIntent = new Intent(context, ActivityProjectList.class);
                projectListIntent.putExtra("title", "能效管理");
                startActivity(projectListIntent);
                break;
            case R.id.itv_light:
                stopDeviceAlarm(lightCode);
                it.putExtra("TYPE", lightCode);
                startActivity(it);
                break;
            case R.id.itv_door:
                stopDeviceAlarm(doorCode);
                it.putExtra("TYPE", doorCode);
                startActivity(it);
                break;
            case R.id.itv_electricity:
                stopDeviceAlarm(electricityCode);
                it.putExtra("TYPE", electricityCode);
                startActivity(it);
                break;
            case R.id.itv_evacuation:
                stopDeviceAlarm(evacuationCode);
                it.putExtra("TYPE", evacuationCode);
                startActivity(it);
                break;
            case R.id.itv_inspection:
                stopDeviceAlarm(inspectionCode);
                it.putExtra("TYPE", inspectionCode);
                startActivity(it);
                break;
            case R.id.itv_address:
                startActivity(new Intent(context, ActivityMap.class));
                break;
            case R.id.itv_police:
                toggleMute();
                break;
            case R.id.itv_company_name:
                startActivity(new Intent(context, ActivityEditCompanyName.class));
                break;
            case R.id.itv_sys_setting:
                startActivity(new Intent(context, ActivitySetting.class));
                break;
        }
    }

    private TianlongAction actionLoader;
    private FireMessageReceiver fireReceiver;
    private List<String> notices = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Only senders holding the FIREMSG permission can deliver to this receiver. It stays
        // registered until onDestroy, so alarms also arrive while the screen is stopped.
        actionLoader = new TianlongAction(context);
        fireReceiver = new FireMessageReceiver();
        IntentFilter fireFilter = new IntentFilter("com.zenbeza.tianlong.firemsg");
        fireFilter.addAction("com.zenbeza.tianlong.firemsg.CLICK");
        registerReceiver(fireReceiver, fireFilter, "com.zenbeza.tianlong.permission.FIREMSG", null);
        noticeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
        // Banners load once per creation; notices reload in onResume.
        sendRequest(bannerRequestCode);
        txtVersion.setText("版本：" + AppUtils.getVersionName(this));
        boolean isMute = PrefsHelper.getInstance(context).getBoolean("mute", false);
        // Sets the icon from the stored flag, then sends the mute action to the sound service, as
        // toggleMute does after each change.
        if (isMute) {
//            静音
            itvPolice.setIcon(R.drawable.a_065);
        } else {
            itvPolice.setIcon(R.drawable.a_064);
        }
        Intent it = new Intent(context, PlaySoundService.class);
        it.setAction("mute");
        startService(it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from unregistering the receiver twice.
        if (fireReceiver != null) {
            unregisterReceiver(fireReceiver);
            fireReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the notices each time the screen returns to the foreground.
        sendRequest(noticeRequestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The marquee flips only while the activity is visible; onStop stops it again.
        noticeView.startFlipping();
    }

    @Override
    protected void onStop() {
        super.onStop();
        noticeView.stopFlipping();
    }
}
