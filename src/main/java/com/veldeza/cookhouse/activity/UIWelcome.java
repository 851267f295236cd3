/*
 * Runs the launch screen. It finishes at once when relaunched onto an existing task. Otherwise it
 * fetches ad info, asks for storage, location and phone permissions, and creates two notification
 * channels on Android 8 and later. Once permissions are settled, checkData runs: directly below
 * API 23, or from onRequestPermissionsResult. It shows a five-page guide on first use, or a splash
 * that after one second opens the store list, a four-second ad countdown, or MainActivity. mData,
 * filled by the ad request, is shared by the splash delay, the countdown and the ad click.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.GuirdViewPagerAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ADResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 欢迎界面
 */
public class UIWelcome extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_go)
    TextView mTvGo;

    @BindView(R.id.img_splash)
    ImageView mImgSplash;

    @BindView(R.id.img_ad)
    ImageView mImgAd;

    //倒计时
    @BindView(R.id.tv_count_down)
    TextView mTvCount;

    /**
     * Ad data from getAdMsg; it stays null if the request has not returned yet, and then no ad is
     * shown.
     */
    private ADResponse.DataBean mData;

    /**
     * Guide pages; onPageSelected uses its size to find the last page.
     */
    private List<ImageView> mList;

    @Override
    protected int getLayoutId() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward, so this
        // extra instance finishes.
        Intent intent = getIntent();
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        return R.layout.activity_uiweclcome;
    }

    @Override
    public void doBusiness(Bundle bundle) {
        // A duplicate finished in getLayoutId must not go on to open the main screen.
        if (isFinishing()) {
            return;
        }
        // The ad request starts before the permission check, giving it the splash delay to return.
        getAdMsg();
        initPermission();
        //创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(Common.PUSH_CHANNEL_ID, Common.PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(Common.PUSH_DOWNLOAD_ID, Common.PUSH_DOWNLOAD_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    //获取广告的信息
    private void getAdMsg() {
        UserApi.getAdInfo()
                .subscribe(new CustomSubscriber<ADResponse>(activity, false) {
                    @Override
                    protected void onSuccess(ADResponse response) {
                        mData = response.getData();
                        if (mData != null) {
                            if (!TextUtils.isEmpty(mData.getPic())) {
                                //加载图片到启动页
                                GlideImageUtil.loadImage(mData.getPic(), R.drawable.img_ad_bg, mImgAd);
                            }
                        }
                    }
                });
    }

    //创建推送通道
    @TargetApi(26)
    private void createNotificationChannel(String id, String channelName, int importance) {
        // Channels use a red light and show a badge; the ids and names come from Common.
        NotificationChannel channel = new NotificationChannel(id, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void checkData() {
        // Either first-use flag being true shows the guide; both are cleared only by tapping
        // tv_go.
        if (SPUtil.getIsFirstOpen() || SPUtil.getIsFirstApp()) {
            //显示引导图片
            initViewPager();
        } else {
            //显示splash图片
            mImgSplash.setVisibility(View.VISIBLE);
            mImgSplash.setImageResource(R.drawable.img_splash_bg);
            mTvGo.setVisibility(View.GONE);
            // After a fixed 1000 ms splash, the route depends on the saved recent shop and whether
            // ad data has arrived.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no recent shop saved, the store list comes first.
                    if (TextUtils.isEmpty(SPUtil.getRecentShop())) {
                        startActivity(UIStoreList.class);
                        finish();
                    } else {
                        if (mData != null && !TextUtils.isEmpty(mData.getPic())) {
                            //有广告数据获取后,显示广告页面4s
                            try {
                                // Any exception while showing the ad falls back to opening
                                // MainActivity.
                                mImgAd.setVisibility(View.VISIBLE);
                                mTvCount.setVisibility(View.VISIBLE);
                                timer.start();
                            } catch (Exception e) {
                                startActivity(MainActivity.class);
                                finish();
                            }
                        } else {
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Counts down 4000 ms in 1000 ms steps. l / 1000 truncates, so 3999 ms remaining shows "跳过
     * 3s".
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long l) {
            // The view is null once bindings are cleared, and a late tick must not touch it.
            if (mTvCount != null) {
                mTvCount.setText("跳过 " + l / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            //结束后，跳转页面
            cancel();
            // After the countdown runs out, MainActivity opens and the splash closes.
            startActivity(MainActivity.class);
            finish();
        }
    };

    //检查APP的运行时权限
    private void initPermission() {
        // Below API 23 permissions are granted at install, so the flow continues immediately.
        if (Build.VERSION.SDK_INT < 23) {//6.0之下不进行运行时检测
            checkData();
        } else {
            //6.0及其以上
            int storePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int storePermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int loactionPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int callPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // If any of the four permissions is missing, all four are requested together with
            // request code 1, and the flow resumes in onRequestPermissionsResult.
            if (storePermission != PackageManager.PERMISSION_GRANTED ||
                    storePermission1 != PackageManager.PERMISSION_GRANTED ||
                    loactionPermission != PackageManager.PERMISSION_GRANTED ||
                    callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.CALL_PHONE}, 1);
            } else {
                checkData();
            }
        }
    }

    /**
     * Builds one full-bleed ImageView per guide drawable and registers this activity for page
     * changes.
     */
    private void initViewPager() {
        //图片集合
        mList = new ArrayList<>();
        //添加集合
        int[] images = new int[]{R.drawable.guide_1, R.drawable.guide_2,
                R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5};
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(images[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mList.add(imageView);
        }
        GuirdViewPagerAdapter adapter = new GuirdViewPagerAdapter(mList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tv_go shows only on the last page, which is position 4 for the five guide images.
        if (position == mList.size() - 1) {
            mTvGo.setVisibility(View.VISIBLE);
        } else {
            mTvGo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * tv_go marks first use done and opens the store list; the countdown text skips to
     * MainActivity; the ad image forwards the ad.
     */
    @OnClick({R.id.tv_go, R.id.tv_count_down, R.id.img_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                //使用SP保存数据数据
                SPUtil.saveIsFirstOpen(false);
                // Clearing both flags makes later launches take the splash path in checkData.
                SPUtil.saveIsFirstApp(false);
                //获取完成后跳转
                Intent intent = new Intent(this, UIStoreList.class);
                startActivity(intent);
                finish();
                break;
            // Skipping leaves the countdown running until onDestroy cancels it, so onFinish does
            // not open MainActivity a second time.
            case R.id.tv_count_down:
                //直接跳转页面
                startActivity(MainActivity.class);
                finish();
                break;
            // Tapping the ad does nothing unless ad data with a picture exists.
            case R.id.img_ad:
                if (mData != null) {
                    if (!TextUtils.isEmpty(mData.getPic())) {
                        NotifyEvent event = new NotifyEvent();
                        event.setValue(1);
                        event.setObject(mData);
                        // A sticky post stays stored, so a subscriber that registers after this
                        // screen has closed can still receive the ad data.
                        EventBus.getDefault().postSticky(event);
                        startActivity(MainActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    //权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches initPermission. Each denied permission shows a toast, but
        // checkData continues either way.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //允许权限
                } else {
                    //拒绝权限
                    showToast("暂无权限");
                }
            }
            //只检查一次，避免重复跳转
            checkData();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from opening MainActivity after this screen has already left
        // by another route.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
