/*
 * Drives the account tab: it fills the header, balance, points, coupons and order-count badges
 * from a user-info request, toggles member-only views from a stored flag, and routes every tapped
 * view through one click switch to its screen. A single field, mCustomViewDialog, is shared by the
 * one-time announcement, the member-benefits list and the logout confirmation, so each builder
 * checks or replaces it before showing. Membership views are refreshed in onResume and also by a
 * broadcast receiver that lives from onCreateView to onDestroyView. A hidden header gesture
 * reveals a button that runs the logout path, rewrites stored settings and then ends the process.
 */
package com.veldeza.cookhouse.fragments.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.ManagementAddress;
import com.veldeza.cookhouse.activity.UIAdvice;
import com.veldeza.cookhouse.activity.UICollection;
import com.veldeza.cookhouse.activity.UICoupon;
import com.veldeza.cookhouse.activity.UICredits;
import com.veldeza.cookhouse.activity.UIMemembershipCard;
import com.veldeza.cookhouse.activity.UIMessageList;
import com.veldeza.cookhouse.activity.UIOrder;
import com.veldeza.cookhouse.activity.UISetting;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.activity.UIWeb;
import com.veldeza.cookhouse.adapter.RightsAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.AnnouncementBean;
import com.veldeza.cookhouse.entity.GoodsBooleanResponse;
import com.veldeza.cookhouse.entity.MemberBenefitsBean;
import com.veldeza.cookhouse.entity.UserResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 说明: "我的"
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.img_user)
    ImageView mImgUser;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_unpayment_num)
    TextView mTvUnpaymentNum;//待付款数量
    @BindView(R.id.tv_untake_num)
    TextView mTvUntakeNum;//待提货数量
    @BindView(R.id.tv_unevaluate_num)
    TextView mTvUnunevaluateNum;//待评价
    /**
     * Badge for the refund/return count, filled from getRefund_num in getUserInfo.
     */
    @BindView(R.id.tv_cancle_num)
    TextView mTvCancleNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    /**
     * Hidden button revealed only by the nine-tap gesture on ll_top; tapping it starts the
     * exchange logout.
     */
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.iv_qr_code_pay)
    ImageView mMemberCardPay; //会员卡支付
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;

    private CustomViewDialog mCustomViewDialog;
    /**
     * Time of the first tap in the current ll_top series; the ninth tap compares against it with a
     * 5000 ms limit.
     */
    private long mFirstClick;
    @BindView(R.id.tv_huiyuan)
    TextView mTvHuiyua;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.relative_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.btn_memeber_hint)
    TextView mBtnMemeberHint;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    @BindView(R.id.tv_unpayment)
    TextView mTvUnpayment;
    @BindView(R.id.tv_untake)
    TextView mTvUntake;
    /**
     * Counts ll_top taps; reset to 0 when the five-second window is missed or when the revealed
     * button hides again.
     */
    private int exchangeTimes = 0;

    //会员状态变化时切换显示
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the same "userMember"/"member" flag as onResume: true hides the join-member
            // layout and shows the member-rights entry, false does the reverse. The receiver fires
            // for the "com.ttd.android" action registered in onCreateView.
            SharedPreferences sharePre = getActivity().getSharedPreferences("userMember", Context.MODE_PRIVATE);
            boolean member = sharePre.getBoolean("member", false);
            if (member) {
                mRelativeLayout.setVisibility(View.GONE);
                mTvHuiyua.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayout.setVisibility(View.VISIBLE);
                mTvHuiyua.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void finishCreateView(View v, Bundle savedInstanceState) {
        // Set once after the view is created; the version name does not change while the app runs.
        String localVersionName = UIUtils.getAPPLocalVersionName();
        mTvVersion.setText("当前版本：v." + localVersionName);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and onShown request user info, so the badges and balance refresh after
        // returning from another activity and after switching back to this tab.
        getUserInfo();
    }

    @Override
    protected void onShown() {
        super.onShown();//切换时候要求刷新界面
        // The message icon follows the global unread flag each time the tab is shown.
        if (AppConfig.isNewMsg) {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_msg);
        } else {
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_normol);
        }
        getUserInfo();
    }

    @Override
    public void onEvent(NotifyEvent event) {
        super.onEvent(event);
        // Event value 8 switches the message icon to its unread image; tapping the message button
        // sets it back to normal.
        if (event.getValue() == 8) {
            LogUtil.byq("minefragment 收到消息");
            mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_msg);
        }
    }

    /**
     * 获取获取个人信息
     */
    private void getUserInfo() {
        UserApi.getUserInfo().subscribe(new CustomSubscriber<UserResponse>(getActivity(), false) {
            @Override
            protected void onSuccess(UserResponse response) {
                UserResponse.DataBean data = response.getData();
                // TextUtils.isEmpty is true for null as well as "", so a missing avatar URL falls
                // back to the default drawable.
                if (TextUtils.isEmpty(data.getHeadimgurl())) {
                    GlideImageUtil.loadCicleImage(R.drawable.img_user_head_default, mImgUser);
                } else {
                    GlideImageUtil.loadCicleImage(data.getHeadimgurl(), mImgUser);
                }
                // Each badge is shown only for a positive count; see setNumber.
                setNumber(mTvUnpaymentNum, data.getWait_pay_num());
                setNumber(mTvUntakeNum, data.getWait_send_goods_num());
                setNumber(mTvUnunevaluateNum, data.getNotrate_num());
                setNumber(mTvCancleNum, data.getRefund_num());
                String money = UIUtils.formateLargeNumber(data.getBalance());

                mTvName.setText(data.getUsername());
                // Html.fromHtml builds a two-line label: the value in black on the first line, the
                // caption under it after <br>.
                mTvTotalNum.setText(Html.fromHtml("<font color=#000000>" + data.getPoint() + " </font><br>用户积分"));
                mTvMoney.setText(Html.fromHtml("<font color=#000000>" + money + " </font><br>账户余额"));
                mTvCouponNum.setText(Html.fromHtml("<font color=#000000>" + data.getCoupon_num() + " </font><br>优惠券"));

                //会员卡支付 1-展示 其余不展示
                mMemberCardPay.setVisibility(data.is_cards == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the badge with the count as text when it is above zero, e.g. 3 shows "3"; 0 or a
     * negative count hides the view entirely with GONE.
     */
    private void setNumber(TextView view, int number) {
        if (number > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(number + "");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks on every listed id to this one method, which dispatches on the
     * view id; an id must appear both here and in a case to do anything.
     */
    @OnClick({R.id.img_action_right, R.id.tv_unpayment, R.id.tv_untake,
            R.id.ll_phone, R.id.tv_total_num, R.id.tv_all_order, R.id.tv_coupon,
            R.id.tv_exchange, R.id.tv_complete, R.id.ll_top, R.id.tv_gift_num,
            R.id.tv_money, R.id.tv_coupon_num, R.id.tv_idea, R.id.tv_about_us,
            R.id.tv_collection, R.id.tv_exit, R.id.iv_qr_code_pay, R.id.img_user,
            R.id.tv_huiyuan, R.id.img_mine_setting, R.id.tv_wallet, R.id.btn_memeber_hint, R.id.tv_address, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_memeber_hint://成为会员点击跳转到钱包界面
                Intent intent = new Intent(mActivity, UIWallet.class);
                mActivity.startActivity(intent);
                break;
            //消息按钮
            case R.id.img_action_right:
                UmengUtil.onEvent(mActivity, "message_ck", "page", "my_page");
                mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_normol);
                startActivity(UIMessageList.class);
                break;
            //头像设置按钮
            case R.id.img_mine_setting:
            // The settings icon and the avatar fall through to the same analytics event and
            // settings screen.
            case R.id.img_user:
                MobclickAgent.onEvent(mActivity, "my_page_personal_information_ck");
                startActivity(UISetting.class);
                break;
            //电话按钮
            case R.id.ll_phone:
                UmengUtil.onEvent(mActivity, "my_page_lxkf_ck", "page", "homepage");
                // The dialer is opened only after the CALL_PHONE permission request resolves; see
                // initPermission.
                initPermission();
                break;
            //5秒内连击9次显示切换按钮
            case R.id.ll_top:
                // Trace: tap 1 stores the time at t=0, taps 2 to 8 only count. If tap 9 lands at
                // 4.2 s (under 5000 ms) the exchange button appears and a delayed task hides it
                // and resets the counter 5 s later; if tap 9 lands at 6 s the counter returns to 0
                // and the series restarts. Taps 10 and later match neither branch until that
                // delayed reset.
                exchangeTimes++;
                if (exchangeTimes == 1) {
                    mFirstClick = System.currentTimeMillis();
                    LogUtil.byq("first" + mFirstClick);
                } else if (exchangeTimes == 9) {
                    LogUtil.byq("end" + exchangeTimes);

                    if (System.currentTimeMillis() - mFirstClick < 5000) {
                        mTvExchange.setVisibility(View.VISIBLE);
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The task can run after the view is destroyed, when ButterKnife's
                                // unbind has set the field to null, so the null check skips the
                                // hide and the reset.
                                if (mTvExchange != null) {
                                    mTvExchange.setVisibility(View.GONE);
                                    exchangeTimes = 0;
                                }
                            }
                        }, 5000);
                    } else {
                        exchangeTimes = 0;
                    }
                }
                break;
            //优惠卷
            case R.id.tv_coupon:
                UmengUtil.onEvent(mActivity, "my_coupon_ck", "position", "my_below");
                startActivity(UICoupon.class);
                break;
            // Same coupon screen as tv_coupon; the analytics position value records which of the
            // two entries was tapped.
            case R.id.tv_coupon_num:
                UmengUtil.onEvent(mActivity, "my_coupon_ck", "position", "my_up");
                startActivity(UICoupon.class);
                break;
            case R.id.tv_exchange:
                // Marks that confirming this logout must also run applyExchange and then end the
                // process.
                isExchange = true;
                mTvExchange.setVisibility(View.GONE);
                // The stored settings are changed by applyExchange() once logout is confirmed.
                doExit();
                break;
            //地址
            case R.id.tv_address:
                startActivity(new Intent(getActivity(), ManagementAddress.class));
                break;

            //头部用户信息
            case R.id.tv_total_num:
            case R.id.tv_gift_num:
                MobclickAgent.onEvent(mActivity, "my_page_integral_ck");
                startActivity(UICredits.class);
                break;
            case R.id.tv_money:
            case R.id.tv_wallet:
                MobclickAgent.onEvent(mActivity, "my_page_wallet_ck");
                startActivity(UIWallet.class);
                break;
            //我的订单
            case R.id.tv_all_order:
                MobclickAgent.onEvent(mActivity, "my_page_ckqbdd_ck");
                openOrderTab(0);  //全部订单
                break;

            case R.id.tv_unpayment:
                MobclickAgent.onEvent(mActivity, "my_page_dfkdd_ck");
                openOrderTab(1);  //待付款订单
                break;

            case R.id.tv_untake:
                MobclickAgent.onEvent(mActivity, "my_page_dztdd_ck");
                openOrderTab(2); //待提货订单
                break;

            case R.id.tv_complete:
                MobclickAgent.onEvent(mActivity, "my_page_dpjdd_ck");
                openOrderTab(3); //待评价
                break;

            case R.id.tv_cancle:
                MobclickAgent.onEvent(mActivity, "my_page_tkdd_ck");
                openOrderTab(4);//退货、退款
                break;
            case R.id.tv_idea:
                MobclickAgent.onEvent(mActivity, "my_page_proposal_ck");
                startActivity(UIAdvice.class);
                break;
            case R.id.tv_about_us:
                MobclickAgent.onEvent(mActivity, "my_page_about_us_ck");
                startActivity(UIWeb.class);
                break;
            case R.id.tv_collection:
                MobclickAgent.onEvent(mActivity, "my_page_my_collection_ck");
                startActivity(UICollection.class);//我的收藏
                break;
            case R.id.tv_exit:
                MobclickAgent.onEvent(mActivity, "my_page_logout_ck");
                // Cleared here so that an exchange that was started and then cancelled does not
                // carry over into a plain logout.
                isExchange = false;
                doExit();
                break;
            case R.id.iv_qr_code_pay:
                UmengUtil.onEvent(mActivity, "e_wallet_ck", "page", "my_page");
                startActivity(UIMemembershipCard.class);
                break;
            case R.id.tv_huiyuan://会员权益
                // The rights layout is inflated with no parent and handed whole to the dialog; the
                // list's layout manager is set before the request returns.
                View view1 = getLayoutInflater().inflate(R.layout.mine_item_rights, null);
                RecyclerView rv = (RecyclerView) view1.findViewById(R.id.rv_mine_rights);
                rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                UserApi.memberBenefits().subscribe(new Observer<MemberBenefitsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MemberBenefitsBean memberBenefitsBean) {
                        // Each response builds a fresh list and adapter. onError is empty, so a
                        // failed request shows no dialog at all.
                        mBenefitsBeanList = new ArrayList<>();
                        mBenefitsBeanList.addAll(memberBenefitsBean.getData());
                        mRightsAdapter = new RightsAdapter(R.layout.rights_item, mBenefitsBeanList);
                        rv.setAdapter(mRightsAdapter);
                        mRightsAdapter.notifyDataSetChanged();
                        // The dialog is shown only after the data arrives, so it never opens
                        // empty.
                        runing(view1);
                    }
                });

        }
    }

    private RightsAdapter mRightsAdapter;
    private List<MemberBenefitsBean.DataBean> mBenefitsBeanList;
    private boolean isExchange;

    /**
     * Runs only for the exchange path: flips the stored debug flag and resets the recent shop to
     * "", the shop ID to -1 and the first-open flag to true. Both logout callbacks call it before
     * SPUtil.logout.
     */
    private void applyExchange() {
        if (isExchange) {
            SPUtil.saveIsDebug(!SPUtil.getIsDebug());
            SPUtil.saveRecentShop("");
            SPUtil.saveShopID(-1);
            SPUtil.saveIsFirstOpen(true);
        }
    }

    /**
     * Returns without building anything while any dialog held in the shared field is showing, e.g.
     * the announcement, so only one dialog is up at a time.
     */
    private void runing(View view) {
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        mCustomViewDialog = new CustomViewDialog.Builder(getActivity(), false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                .view(view)
                .addViewOnclick(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mActivity, "xrq_gb_ck");
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        // Nulling the field after close lets the next runing, doExit or
                        // announcement build its own dialog.
                        mCustomViewDialog = null;

                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    /**
     * 退出当前的登陆账号
     */
    private void doExit() {
        // mCustomViewDialog is shared with the announcement and member-rights dialogs. A logout
        // dialog is built whenever the field is null or its dialog is not showing.
        if (mCustomViewDialog == null || !mCustomViewDialog.isShowing()) {
            // Unlike the announcement and rights dialogs, this one can be dismissed by touching
            // outside it.
            mCustomViewDialog = new CustomViewDialog.Builder(getActivity(), false)
                    .style(R.style.Dialog)
                    .cancelTouchout(true)
                    .view(R.layout.dialog_message_logout)
                    .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses but keeps the reference; the next doExit() builds a
                            // new logout dialog.
                            if (mCustomViewDialog != null) {
                                mCustomViewDialog.dismiss();
                            }
                        }
                    })
                    .addViewOnclick(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // onErrorType and onSuccess run the same local logout, so the session
                            // is cleared on this device whether or not the server call succeeds.
                            UserApi.logout().subscribe(new CustomSubscriber<GoodsBooleanResponse>(getActivity()) {
                                @Override
                                protected void onErrorType(int type) {
                                    applyExchange();
                                    SPUtil.logout();
                                    // The cast requires the host activity to be MainActivity; its
                                    // badge, tab state and unread count are reset.
                                    MainActivity activity = (MainActivity) getActivity();
                                    //清除小红块
                                    AppConfig.BUYER_COUNT = 0;
                                    activity.mBuyerNum.setVisibility(View.GONE);
                                    // Both tab calls point at index 0, returning the user to the
                                    // first tab after logout.
                                    activity.changeTab(0);
                                    activity.selectTab(0);
                                    if(mCustomViewDialog !=null){
                                        mCustomViewDialog.dismiss();
                                    }
                                    // The flag is cleared before System.exit(0), which ends the
                                    // process only after applyExchange has written the stored
                                    // settings.
                                    if (isExchange) {
                                        isExchange = false;
                                        System.exit(0);
                                    }
                                }

                                @Override
                                protected void onSuccess(GoodsBooleanResponse response) {
                                    applyExchange();
                                    SPUtil.logout();
                                    MainActivity activity = (MainActivity) getActivity();
                                    //清除小红块
                                    AppConfig.BUYER_COUNT = 0;
                                    activity.mBuyerNum.setVisibility(View.GONE);
                                    activity.changeTab(0);
                                    activity.selectTab(0);
                                    if(mCustomViewDialog !=null){
                                        mCustomViewDialog.dismiss();
                                    }
                                    if (isExchange) {
                                        isExchange = false;
                                        System.exit(0);
                                    }
                                }
                            });
                        }
                    }).build();
        }
        mCustomViewDialog.show();
    }

    /**
     * 拨打电话
     */
    private void initPermission() {
        // The request emits one Boolean: true opens the dialer with the tel: URI through
        // ACTION_DIAL, false shows a denial toast. Errors are ignored.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isGranted) {
                        if (isGranted) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            showToast("拨打电话权限被拒");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Opens the order screen with the tab index in the "position" extra: 0 all, 1 unpaid, 2
     * awaiting pickup, 3 awaiting review, 4 refunds.
     */
    private void openOrderTab(int position) {
        Intent intent = new Intent(getActivity(), UIOrder.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same check as the broadcast receiver, so the member views match the stored flag each
        // time the fragment resumes.
        SharedPreferences sharePre = getActivity().getSharedPreferences("userMember", Context.MODE_PRIVATE);
        boolean member = sharePre.getBoolean("member", false);
        if (member) {
            mRelativeLayout.setVisibility(View.GONE);
            mTvHuiyua.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTvHuiyua.setVisibility(View.GONE);
        }
        // Paired with onPageEnd in onPause so the analytics page time for "my_page" covers the
        // visible period.
        MobclickAgent.onPageStart("my_page");
        final SharedPreferences firstPager = getActivity().getSharedPreferences("firstPager", Context.MODE_PRIVATE);
        // "judge" defaults to true, so the announcement is requested on every resume until it has
        // been shown once.
        boolean check = firstPager.getBoolean("judge", true);
        if (check) {

            UserApi.announcement().subscribe(new Observer<AnnouncementBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(AnnouncementBean announcementBean) {
                    // If another dialog is already up, it returns before "judge" is cleared, so
                    // the announcement is tried again on a later resume; the same holds when the
                    // request fails.
                    if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                        return;
                    }
                    mCustomViewDialog = new CustomViewDialog.Builder(getActivity(), false)
                            .style(R.style.Dialog)
                            .cancelTouchout(false)
                            .view(R.layout.mine_item_hint)
                            .addViewOnclick(R.id.img_delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(mActivity, "xrq_gb_ck");
                                    if (mCustomViewDialog.isShowing()) {
                                        mCustomViewDialog.dismiss();
                                    }
                                    mCustomViewDialog = null;
                                }
                            })
                            .setViewText(R.id.tv_hint_particulars, announcementBean.getData().get(0).getContent())
                            .build();
                    mCustomViewDialog.show();
                    SharedPreferences.Editor edit = firstPager.edit();
                    edit.putBoolean("judge", false);
                    // commit writes synchronously, so the flag is stored before the next resume
                    // reads it.
                    edit.commit();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("my_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on the host activity before the views are bound and stays
        // registered until onDestroyView.
        intentFilter.addAction("com.ttd.android");
        //注册广播接收者
        getActivity().registerReceiver(myReceiver, intentFilter);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Paired with the registration in onCreateView; each created view registers once and
        // unregisters once.
        getActivity().unregisterReceiver(myReceiver);


    }
}
