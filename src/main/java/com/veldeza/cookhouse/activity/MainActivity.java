/*
 * Runs the app's main tab screen, which swaps five tab fragments inside one frame layout and also
 * starts several side flows. On start it stores the screen size, asks the update service for
 * version data, and then shows either an update dialog or a new-user coupon dialog. Both dialogs
 * go through the one shared dialog field, so only one of them is open at a time. Install
 * permission, background download and progress events all read the saved version data. Deep-link
 * URIs, sticky push or ad events and "position" intents route the user onward. Each resume
 * refreshes the cart badge, shows the current tab again and checks for a returning bank payment.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.veldeza_life.UIEditReport;
import com.veldeza.cookhouse.activity.veldeza_life.UIPartList;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatSelectedList;
import com.veldeza.cookhouse.adapter.NewUserCouponAdapter;
import com.veldeza.cookhouse.application.ActivityManager;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.ABCPayMessage;
import com.veldeza.cookhouse.entity.ADResponse;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.JPushMessageBean;
import com.veldeza.cookhouse.entity.ReceiveCouponResponse;
import com.veldeza.cookhouse.entity.UnReadMessageResponse;
import com.veldeza.cookhouse.entity.UpdateResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.main.BuyerFragment;
import com.veldeza.cookhouse.fragments.main.HomeFragment;
import com.veldeza.cookhouse.fragments.main.HomeLifeFragment;
import com.veldeza.cookhouse.fragments.main.MineFragment;
import com.veldeza.cookhouse.fragments.main.SortFragment;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.update.BgUpdate;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.MyRadioGroup;
import com.veldeza.cookhouse.widget.NumberProgressBar;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class MainActivity extends BaseActivity {

    /**
     * Double-press guard for back: true only during the 2000 ms window after the first press, and
     * cleared by a delayed runnable.
     */
    private boolean isExit;

    @BindView(R.id.fl_main)
    FrameLayout mFlMain;
    @BindView(R.id.rg_main)
    MyRadioGroup mRgMain;

    @BindView(R.id.tv_buyer_num)
    public TextView mBuyerNum;
    /**
     * Index of the selected tab: 0 home, 1 list, 2 life, 3 buyer, 4 my. It is written by clicks,
     * onNewIntent, changeTab and selectTab, and onResume passes it to selectTab.
     */
    private int currentPosition = 0;

    /**
     * Fragment references are looked up again by tag in selectTab before each use, so after the
     * fragment manager restores them they point at the live instances.
     */
    Fragment homeFragment;
    Fragment sortFragment;
    Fragment lifeFragment;
    Fragment currentFragment;
    Fragment buyerFragment;
    Fragment mineFragment;
    /**
     * Shared by the update dialog and the coupon dialog; each builder returns early while the
     * dialog held here is showing, which keeps the two from stacking.
     */
    private CustomViewDialog mCustomViewDialog;

    @BindView(R.id.rb_main_buyer)
    RadioButton mBuyerButton;
    private SharedPreferences first_pager;
    private SharedPreferences user_member;
    /**
     * Version data from the last update response; the coupon dialog, the download URL, the install
     * flow and the progress events all read it, so it must be set before any of them run.
     */
    private UpdateResponse.DataBean mData;
    /**
     * Set only when the update button is clicked while version_state is 3; until then progress
     * events are dropped.
     */
    private NumberProgressBar mNumberProgressBar;
    /**
     * Set by the update button and read by the dismiss listener, so dismissing the dialog after a
     * click does not end the process.
     */
    private boolean isClickUpdate;

    /**
     * 申请安装包权限的requestCode
     */
    private final int INSTALL_PACKAGES_REQUESTCODE = 0x1;
    /**
     * Request code that onActivityResult matches in order to re-run the install permission check.
     */
    public final int GET_UNKNOWN_APP_SOURCES = 0x2;
    public static final int GET_NOTIFICATION_SOURCES = 0x3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        first_pager = getSharedPreferences("firstPager", Context.MODE_PRIVATE);
        user_member = getSharedPreferences("userMember", Context.MODE_PRIVATE);
    }

    /**
     * super is not called, so no fragment state goes into the bundle; on recreation selectTab
     * finds no tagged fragments and builds fresh ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态，防止Fragment重影
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Work runs in this order: store screen size, check for an update, check notifications, fetch
     * the unread count, then follow any launch URI.
     */
    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // Stored in static AppConfig fields so that other classes can read the screen size without
        // a Context.
        AppConfig.SCREENWITH = UIUtils.getScreenWidth(this);
        AppConfig.SCREENHEIGHT = UIUtils.getScreenHeight(this);
        // Asynchronous: the update or coupon dialog appears only when the response arrives, after
        // the rest of this method has run.
        checkUpdate();
        //检测通知是否开启
        NotifationUtil.checkNotifation(this,SPUtil.getIsFirstNotifationToast());
        // Unread messages are fetched only for a logged-in user, which here means a non-empty
        // saved token.
        if (!TextUtils.isEmpty(SPUtil.getToken())) {
            getUnreadMsgInfo();
        }
        jumpToH5Activity();
    }

    /**
     * Reads the URI that launched the activity and opens one of three screens, chosen by the "id"
     * query value. For example, id=2&report_id=57 opens UIEditReport with the extra "report_id"
     * set to "57".
     */
    private void jumpToH5Activity() {
        //从H5页面传过来的参数
        Uri data = getIntent().getData();
        if (data != null) {
            String keys = data.getQueryParameter("id");
            // A URI with no "id" value, or with an empty one, does nothing; any id other than "1",
            // "2" or "3" falls through the switch and opens nothing.
            if(TextUtils.isEmpty(keys))return;
            switch (keys) {
                case "1": {
                    String activityId = data.getQueryParameter("activityId");
                    Intent intent = new Intent(activity, UITryEatSelectedList.class);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                    break;
                }
                case "2": {
                    String report_id = data.getQueryParameter("report_id");
                    Intent intent = new Intent(activity, UIEditReport.class);
                    intent.putExtra("report_id", report_id);
                    startActivity(intent);
                    break;
                }
                case "3": {
                    String partake_id = data.getQueryParameter("partake_id");
                    Intent intent = new Intent(activity, UIPartList.class);
                    intent.putExtra("partake_id", partake_id);
                    startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Handles NotifyEvent values 10 and 14 after the base class has seen the event; all other
     * values are ignored here.
     */
    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        switch (event.getValue()) {
            // When the payload is the string "0" and a dialog is showing, this shows the member
            // message and closes whatever dialog the shared field holds; otherwise nothing
            // happens.
            case 10:
                String isNewperson = (String) event.getObject();
                if (TextUtils.equals("0", isNewperson)) {
                    if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                        showToast("您已是天天订会员，无法享受新人福利喔。");
                        mCustomViewDialog.dismiss();
                    }
                }

                break;
            // Download progress: the payload is cast to Integer and applied only when the bar
            // exists and version_state is 3, so events that arrive before the update click are
            // dropped.
            case 14: {
                if (mNumberProgressBar != null) {
                    if (mData != null) {
                        if (mData.getVersion_state() == 3) {
                            mNumberProgressBar.setProgress((Integer) event.getObject());
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * Asks for the unread message count and posts a plain, non-sticky NotifyEvent with value 8
     * only when the count is above zero; a count of zero or less posts nothing.
     */
    private void getUnreadMsgInfo() {
        PromationApi.getUnreadMessageList()
                .subscribe(new CustomSubscriber<UnReadMessageResponse>(this, false) {
                    @Override
                    protected void onSuccess(UnReadMessageResponse response) {
                        int data = response.getData();
                        if (data > 0) {
                            NotifyEvent notifyEvent = new NotifyEvent();
                            notifyEvent.setValue(8);
                            EventBus.getDefault().post(notifyEvent);
                        }
                    }
                });
    }


    /**
     * Builds and shows the new-user coupon dialog from mData. It is reached from checkUpdate when
     * no update dialog is needed. Both branches build the same dialog; they differ only in whether
     * is_fresh is checked first.
     */
    private void showActivity() {
        // Continues only when mData exists, is_cards is 1 and the coupon list is non-empty; in
        // every other case nothing is shown.
        if (!(mData == null || mData.getIs_cards() != 1 || mData.getList() == null || mData.getList().size() == 0)) {
            if (!TextUtils.isEmpty(SPUtil.getToken())) {
                // With a token, the dialog appears only when is_fresh is 1; without a token the
                // else branch shows it without this check.
                if (mData.getIs_fresh() == 1) {
                    // Guard against stacking on the shared dialog field; if the update dialog is
                    // open, the coupon dialog is skipped for this launch.
                    if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) return;
                    mCustomViewDialog = new CustomViewDialog.Builder(this, false).style(R.style.Dialog)
                            .cancelTouchout(false)
                            .view(R.layout.activity_dialog)
                            .setViewText(R.id.tv_money_tag, "恭喜您获得" + mData.getCoupon_price() + "元优惠券")
                            .addViewOnclick(R.id.new_person_received, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(activity, "xrq_srnz_ck");
                                    // The token is checked again when the button is clicked, since
                                    // the user may log out while the dialog is open; with no token
                                    // the button opens login and leaves the dialog open.
                                    if (TextUtils.isEmpty(SPUtil.getToken())) {
                                        startActivity(UILogin.class);
                                    } else {
                                        PromationApi.receiveNewPersonCoupon()
                                                .subscribe(new CustomSubscriber<ReceiveCouponResponse>(activity, false) {

                                                    // On a failed claim the dialog still closes, so the
                                                    // user is not left on a button that keeps failing.
                                                    @Override
                                                    protected void onErrorType(int type) {
                                                        if (mCustomViewDialog!=null){
                                                            mCustomViewDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onSuccess(ReceiveCouponResponse response) {
                                                        if (mCustomViewDialog!=null){
                                                            mCustomViewDialog.dismiss();
                                                        }
                                                        // After a successful claim the dialog closes first,
                                                        // and then the coupon screen opens.
                                                        startActivity(UICoupon.class);
                                                    }
                                                });
                                    }
                                }
                            })
                            .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(activity, "xrq_gb_ck");
                                    // Unlike the claim callbacks, this dismisses without a null
                                    // check, because the dialog had to exist for its close button
                                    // to receive the click.
                                    if (mCustomViewDialog.isShowing()) {
                                        mCustomViewDialog.dismiss();
                                    }
                                }
                            })
                            .build();
                    // The coupon list lives in the dialog's own view, so it is wired up after
                    // build() and before show().
                    RecyclerView mRecyclerView = (RecyclerView) mCustomViewDialog.getView(R.id.new_coupon_recycle);
                    NewUserCouponAdapter mNewUserCouponAdapter = new NewUserCouponAdapter(R.layout.activity_item, mData.getList());
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setAdapter(mNewUserCouponAdapter);
                    // Existing footers are cleared before one is added, so the list ends with
                    // exactly one footer view.
                    mNewUserCouponAdapter.removeAllFooterView();
                    mNewUserCouponAdapter.addFooterView(View.inflate(activity, R.layout.activity_dialog_foot_view, null));
                    mCustomViewDialog.show();
                }
            } else {
                // No token: the same dialog is shown, whatever is_fresh holds, and its claim
                // button leads to login.
                if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) return;
                mCustomViewDialog = new CustomViewDialog.Builder(this, false).style(R.style.Dialog)
                        .cancelTouchout(false)
                        .view(R.layout.activity_dialog)
                        .setViewText(R.id.tv_money_tag, "恭喜您获得" + mData.getCoupon_price() + "元优惠券")
                        .addViewOnclick(R.id.new_person_received, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "xrq_srnz_ck");
                                if (TextUtils.isEmpty(SPUtil.getToken())) {
                                    startActivity(UILogin.class);
                                } else {
                                    PromationApi.receiveNewPersonCoupon()
                                            .subscribe(new CustomSubscriber<ReceiveCouponResponse>(activity, false) {
                                                @Override
                                                protected void onErrorType(int type) {
                                                    if (mCustomViewDialog!=null){
                                                        mCustomViewDialog.dismiss();
                                                    }
                                                }

                                                @Override
                                                protected void onSuccess(ReceiveCouponResponse response) {
                                                    if (mCustomViewDialog!=null){
                                                        mCustomViewDialog.dismiss();
                                                    }
                                                    startActivity(UICoupon.class);
                                                }
                                            });
                                }
                            }
                        })
                        .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "xrq_gb_ck");
                                if (mCustomViewDialog.isShowing()) {
                                    mCustomViewDialog.dismiss();
                                }
                            }
                        })
                        .build();
                RecyclerView mRecyclerView = (RecyclerView) mCustomViewDialog.getView(R.id.new_coupon_recycle);
                NewUserCouponAdapter mNewUserCouponAdapter = new NewUserCouponAdapter(R.layout.activity_item, mData.getList());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(mNewUserCouponAdapter);
                mNewUserCouponAdapter.removeAllFooterView();
                mNewUserCouponAdapter.addFooterView(View.inflate(activity, R.layout.activity_dialog_foot_view, null));
                mCustomViewDialog.show();
            }
        }
    }

    /**
     * Fetches version data, saves it in mData, then opens exactly one of the two dialogs. For
     * example, server code 12 against local code 11 opens the update dialog; 11 against 11 opens
     * the coupon dialog.
     */
    private void checkUpdate() {
        UserApi.updateApp()
                .subscribe(new CustomSubscriber<UpdateResponse>(this, false) {
                    @Override
                    protected void onSuccess(UpdateResponse response) {
                        mData = response.getData();
                        // version_state 2 goes straight to the coupon dialog without comparing
                        // version codes, so no update dialog opens in that state.
                        if (mData.getVersion_state() == 2) {
                            showActivity();
                            return;
                        }
                        if (mData.getVersion_code() > UIUtils.getAPPLocalVersionCode()) {
                            showUpdate();
                        } else {
                            showActivity();
                        }
                    }
                });
    }

    /**
     * Android 8.0 及以上需先取得安装未知应用的权限才开始下载
     */
    private void checkIsAndroidO() {
        // On API 26 and above, the download starts only when the app may install packages;
        // otherwise the permission is requested and the download waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {//有安装权限，开始下载
                if (mCustomViewDialog != null) {
                    // When version_state is 3, the dialog stays open, because its progress bar
                    // shows the download; in any other state the dialog closes before the download
                    // starts.
                    if (mData.getVersion_state() != 3) {
                        mCustomViewDialog.dismiss();
                    }
                }
                showToast("开始下载");
                BgUpdate.updateForNotification(this, mData.getVersion_url());
            } else {//没有权限
                // The result comes back to onRequestPermissionsResult under
                // INSTALL_PACKAGES_REQUESTCODE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            if (mCustomViewDialog != null) {
                if (mData.getVersion_state() != 3) {
                    mCustomViewDialog.dismiss();
                }
            }
            showToast("开始下载");
            BgUpdate.updateForNotification(this, mData.getVersion_url());
        }
    }


    /**
     * When the permission is granted, the download starts at once. When it is denied, the current
     * version_state goes to NotifationUtil.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("开始下载");
                BgUpdate.updateForNotification(this, mData.getVersion_url());
            } else {//没有获取到权限
                // Defaults to 0, so a null mData is passed on as state 0 instead of ending in an
                // exception.
                int state = 0;
                try {
                    state = mData.getVersion_state();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NotifationUtil.checkUnknowInstallNotifation(this, state);
            }
        }
    }

    /**
     * A result under GET_UNKNOWN_APP_SOURCES runs the install check again: with the permission now
     * on, the download starts; without it, the permission is requested again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkIsAndroidO();
        }
    }


    /**
     * Shows the version note in the update dialog, unless a dialog is already showing. When
     * version_state is 3, the close icon is hidden, and a dismiss that happens before the update
     * button is clicked ends the process.
     */
    private void showUpdate() {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) return;
        mCustomViewDialog = new CustomViewDialog.Builder(this, false).style(R.style.Dialog)
                .cancelTouchout(false)
                .view(R.layout.update_dialog)
                .setViewText(R.id.tv_desc, mData.getVersion_note())
                .addViewOnclick(R.id.tv_update, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before anything can dismiss the dialog, or the dismiss
                        // listener would end the process in state 3.
                        isClickUpdate = true;
                        // The progress bar is shown and kept only in state 3; onEvent case 14 then
                        // fills it in.
                        if (mData.getVersion_state() == 3) {
                            mCustomViewDialog.setVisible(R.id.numberbar);
                            mNumberProgressBar = (NumberProgressBar) mCustomViewDialog.getView(R.id.numberbar);
                        }
                        checkIsAndroidO();
                        SPUtil.saveIsFirstApp(true);
                    }
                })
                .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomViewDialog != null) {
                            mCustomViewDialog.dismiss();
                        }
                        // With the close icon hidden in state 3, this exit applies only if the
                        // icon is somehow clicked; it ends the whole process, not just this
                        // screen.
                        if (mData.getVersion_state() == 3) {
                            System.exit(0);
                        }
                    }
                })
                .build();
        // Fires on every dismiss, including the ones from checkIsAndroidO and onEvent, but ends
        // the process only when version_state is 3 and the update button was never clicked.
        mCustomViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mData != null) {
                    if (mData.getVersion_state() == 3) {
                        if (!isClickUpdate) {
                            System.exit(0);
                        }
                    }
                }
            }
        });
        // Hiding the close icon, together with cancelTouchout(false), leaves the update button as
        // the only way out in state 3.
        if (mData.getVersion_state() == 3) {
            mCustomViewDialog.setGone(R.id.img_close);
        }
        mCustomViewDialog.show();
    }

    /**
     * Sticky subscriber for push and ad taps: a NotifyEvent posted before this activity registered
     * is still delivered here. Only value 1 opens a target screen; for any value, the stored
     * sticky event is removed once handled.
     */
    @Subscribe(sticky = true)
    public void getEventBus(NotifyEvent event) {
        NotifyEvent stickyEvent = EventBus.getDefault().getStickyEvent(NotifyEvent.class);
        // No stored sticky event means the event has already been handled, so nothing runs, even
        // for value 1.
        if (stickyEvent != null) {
            if (event.getValue() == 1) {
                String linktype = "";
                String url = "";
                String title = "";
                String bitmap = "";
                // Push payloads carry only a link type and a value; title and picture stay empty
                // strings.
                try {
                    JPushMessageBean jPushMessageBean = (JPushMessageBean) event.getObject();
                    linktype = jPushMessageBean.linktype;
                    url = jPushMessageBean.value;
                } catch (Exception e) {
                    ADResponse.DataBean dataBean = (ADResponse.DataBean) event.getObject();
                    linktype = dataBean.getLinktype();
                    url = dataBean.getValue();
                    title = dataBean.getName();
                    bitmap = dataBean.getPic();
                }

                JumpUtil.jumpActivity(linktype, title, url, activity, bitmap);

            }
            // Removing the sticky event stops EventBus from delivering it again when a subscriber
            // registers later.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Handles re-delivery to the running activity, for example from another screen asking for a
     * tab by its "position" extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so onResume reads the extras of this new launch and not the
        // first one.
        setIntent(intent);
        String position = intent.getStringExtra("position");
        if (!TextUtils.isEmpty(position)) {
            // Only "0" to "4" change the position; any other non-empty value keeps the current
            // tab, which changeTab then checks again.
            switch (position) {
                case "0":
                    currentPosition = 0;
                    break;
                case "1":
                    currentPosition = 1;
                    break;
                case "2":
                    currentPosition = 2;
                    break;
                case "3":
                    currentPosition = 3;
                    break;
                case "4":
                    currentPosition = 4;
                    break;
            }
            LogUtil.byq(" onNewIntent" + position);
            // changeTab only checks the radio button; the fragment itself is swapped when
            // selectTab runs in the onResume that follows onNewIntent.
            changeTab(currentPosition);
        }

    }

    /**
     * Runs on every return to the screen: refreshes the cart count for a logged-in user, shows the
     * current tab again, then handles any bank payment result that was passed in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SPUtil.getToken())) {
            getBuyer();
        }
        // Keeps the visible fragment in step with currentPosition after onNewIntent, or after a
        // login screen has returned.
        selectTab(currentPosition);
        /**
         * 从农行支付跳回来，取到交易码，展示交易结果
         */
        try {
            // onNewIntent stores the new intent with setIntent, so this reads the latest launch.
            // The extra is removed once read, so this check runs once per bank return.
            String abcReturnStr = getIntent().getStringExtra("from_bankabc_param");
            getIntent().removeExtra("from_bankabc_param");
            // Takes the text between "STT=" and "&Msg". For "STT=9999&Msg=x", start is 0+4=4, end
            // is 8, and stt is "9999". When the extra is missing, this line throws the
            // NullPointerException caught below, and a normal resume ends here.
            String stt = abcReturnStr.substring(abcReturnStr.indexOf("STT=") + 4, abcReturnStr.indexOf("&Msg"));

            // "9999" opens the failure screen at once without a server query; every other code is
            // checked against the server by ruing.
            if (stt.equals("9999")) {
                Intent it = new Intent(this, UIResult.class);
                it.putExtra("isRecharge", false);
                it.putExtra("isSucesss", false);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } else {
                ruing();
            }
        } catch (NullPointerException ne) {
            ne.fillInStackTrace();
        }

    }

    /**
     * 异步获取交易码
     */
    private void ruing() {
        // Looks up the payment result on the server using the saved payment id. A plain Observer
        // is used here, so the toast in onError is the only handling on the error path.
        ShopCartApi.getABCPayMessage(SPUtil.getPayment_id()).subscribe(new Observer<ABCPayMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("支付结果查询失败，请稍后在订单中查看");
            }

            @Override
            public void onNext(ABCPayMessage abcPayMessage) {
                // "0000" means the bank reports the order paid. Every other code opens the failure
                // screen. An error from this call shows a message and opens no screen.
                String tts = abcPayMessage.getData().getStt();
                if (tts.equals("0000")) {
                    //银行支付成功，证明此订单支付成功
                    Intent it = new Intent(MainActivity.this, UIResult.class);
                    it.putExtra("isRecharge", false);
                    it.putExtra("isSucesss", true);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);

                } else {
                    Intent it = new Intent(MainActivity.this, UIResult.class);
                    it.putExtra("isRecharge", false);
                    it.putExtra("isSucesss", false);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Fetches the cart item count and updates the badge over the cart tab, then stores the count
     * in AppConfig.BUYER_COUNT for other screens.
     */
    private void getBuyer() {
        ShopCartApi.getBuyerCount()
                .subscribe(new CustomSubscriber<BuyerCountResponse>(this, false) {
                    @Override
                    protected void onSuccess(BuyerCountResponse response) {
                        int data = response.getData().getNumber();
                        if (data > 0) {
                            mBuyerNum.setVisibility(View.VISIBLE);
                            // Counts above 99 show the num_limit string: 150 shows that string, 7
                            // shows "7", and 0 or less hides the badge.
                            if (data > 99) {
                                mBuyerNum.setText(R.string.num_limit);
                            } else {
                                mBuyerNum.setText(String.valueOf(data));
                            }

                        } else {
                            mBuyerNum.setVisibility(View.GONE);
                        }
                        AppConfig.BUYER_COUNT = data;
                    }
                });
    }

    /**
     * Maps the clicked radio button to a tab index; this order differs from the layout order,
     * since life is 2 and list is 1. The cart and my tabs require a token.
     */
    @OnClick({R.id.rb_main_home, R.id.rb_main_buyer, R.id.rb_main_life, R.id.rb_main_list,
            R.id.rb_main_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_main_home:
                MobclickAgent.onEvent(activity, "tab_bar_homepage_ck");
                currentPosition = 0;
                break;
            case R.id.rb_main_buyer:
                MobclickAgent.onEvent(activity, "tab_bar_cart_ck");
                // When logged out, the login screen opens with target tab 3, and changeTab checks
                // the previously selected button again, so the cart button does not stay checked.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity, 3);
                    changeTab(currentPosition);
                    return;
                }
                currentPosition = 3;
                break;
            case R.id.rb_main_list:
                MobclickAgent.onEvent(activity, "tab_bar_classification_ck");
                currentPosition = 1;
                break;
            case R.id.rb_main_my:
                MobclickAgent.onEvent(activity, "tab_bar_my_ck");
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(activity, 4);
                    changeTab(currentPosition);
                    return;
                }
                currentPosition = 4;
                break;
            case R.id.rb_main_life:
                currentPosition = 2;
                break;
        }
        selectTab(currentPosition);
    }

    /**
     * Shows the fragment for position and hides all the others in one transaction, creating the
     * fragment and adding it under its tag the first time. Positions outside 0 to 4 match no case,
     * yet they are still stored in currentPosition.
     */
    public void selectTab(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0: {
                // The lookup by tag returns the instance the fragment manager already holds, so
                // repeated calls never add a second copy.
                homeFragment = getSupportFragmentManager().findFragmentByTag("home");
                // hideTab also hides the fragment being selected; the show or add later in the
                // same transaction wins, so it ends up visible.
                hideTab(fragmentTransaction);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    currentFragment = homeFragment;
                    fragmentTransaction.add(R.id.fl_main, homeFragment, "home");

                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            }
            case 1: {
                sortFragment = getSupportFragmentManager().findFragmentByTag("list");
                hideTab(fragmentTransaction);
                if (sortFragment == null) {
                    sortFragment = new SortFragment();
                    currentFragment = sortFragment;
                    fragmentTransaction.add(R.id.fl_main, sortFragment, "list");

                } else {
                    fragmentTransaction.show(sortFragment);
                }
                break;
            }
            case 2: {
                lifeFragment = getSupportFragmentManager().findFragmentByTag("life");
                hideTab(fragmentTransaction);
                if (lifeFragment == null) {
                    lifeFragment = new HomeLifeFragment();
                    currentFragment = lifeFragment;
                    fragmentTransaction.add(R.id.fl_main, lifeFragment, "life");
                } else {
                    fragmentTransaction.show(lifeFragment);
                }
                break;
            }
            case 3: {
                UmengUtil.onEvent(this,"cart_ck","page","tab_bar");
                buyerFragment = getSupportFragmentManager().findFragmentByTag("buyer");
                hideTab(fragmentTransaction);
                if (buyerFragment == null) {
                    buyerFragment = new BuyerFragment();
                    currentFragment = buyerFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "noBack");
                    buyerFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_main, buyerFragment, "buyer");
                } else {
                    fragmentTransaction.show(buyerFragment);
                }
                break;
            }
            case 4: {
                mineFragment = getSupportFragmentManager().findFragmentByTag("my");
                hideTab(fragmentTransaction);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    currentFragment = mineFragment;
                    fragmentTransaction.add(R.id.fl_main, mineFragment, "my");
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            }
        }
        currentPosition = position;
        // This commit is allowed to lose state, because selectTab can run from onResume and
        // onNewIntent, when the state may already have been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides each tab fragment that has a reference; tabs not yet created are null and are skipped.
     */
    private void hideTab(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (sortFragment != null) {
            fragmentTransaction.hide(sortFragment);
        }
        if (lifeFragment != null) {
            fragmentTransaction.hide(lifeFragment);
        }
        if (buyerFragment != null) {
            fragmentTransaction.hide(buyerFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * Checks the radio button for position and stores it, without changing fragments. The buyer
     * button is used directly; every other position assumes that the radio group's child at that
     * index is its button.
     */
    public void changeTab(int position) {
        if (position == 3) {
            mBuyerButton.setChecked(true);
        } else {
            // setChecked does not fire the click listener, so onViewClicked is not called again
            // from here.
            RadioButton childAt = (RadioButton) mRgMain.getChildAt(position);
            childAt.setChecked(true);
        }
        currentPosition = position;
    }

    /**
     * First press: shows a hint and starts a 2000 ms window. A second press inside the window
     * closes every tracked activity and this one.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");

            // Clearing the flag after 2000 ms means a second press that comes later is treated as
            // a first press again.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Pops every activity tracked by the app's ActivityManager before this one finishes.
            ActivityManager.getActivityManager().popAllActivity();
            finish();
        }
    }

    /**
     * Closes the background update service before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        BgUpdate.closeService(this);
        super.onDestroy();
    }
}
