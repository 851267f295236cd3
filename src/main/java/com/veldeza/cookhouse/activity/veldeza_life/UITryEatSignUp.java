/*
 * Shows the detail of one tasting activity and lets the user sign up for it.
 * startTryEatSignUpActivity puts the activity id into the intent, and doBusiness reads it back and
 * calls activityListDetail. That request's success callback stores the response in mData and fills
 * the bound views. The click handler depends on that stored state: share and the store list do
 * nothing until mData is set, while the selected list and registration use only the id.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.entity.ActivityDetailBean;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.SpanUtil;
import com.veldeza.cookhouse.widget.ExpandableTextView;

public class UITryEatSignUp extends BaseActivity {


    @BindView(R.id.iv_try_eat_img)
    ImageView mImg;
    @BindView(R.id.tv_try_eat_title)
    TextView mTitle;
    @BindView(R.id.tv_try_eat_duration)
    TextView mDuration;
    @BindView(R.id.tv_try_eat_join_stroe)
    TextView mJoinStore;
    @BindView(R.id.tv_try_eat_query_store)
    TextView mQueryStore;
    @BindView(R.id.tv_try_eat_quantity)
    TextView mQuantity;
    @BindView(R.id.tv_try_eat_cost)
    TextView mCost;
    @BindView(R.id.tv_try_eat_registration)
    TextView mRegistration;
    @BindView(R.id.txt_action_right)
    TextView mRight;
    @BindView(R.id.tv_expandable)
    ExpandableTextView mDes;
    /**
     * Id from the "activityId" extra. It is null if the screen was started without that extra, and
     * it is then passed as-is to the detail request, the share link and the child screens.
     */
    private String mActivityId;
    /**
     * Detail of the loaded activity. It stays null until the request succeeds, which is why the
     * share and store-list clicks check it first.
     */
    private ActivityDetailBean.DataBean mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_eat_sign_up;
    }

    @Override
    public void doBusiness(Bundle context) {
        setTitleAndRightText("活动报名", "入选名单");
        // Same key that startTryEatSignUpActivity writes; the two strings must match or the id
        // arrives as null.
        mActivityId = getIntent().getStringExtra("activityId");
        activityListDetail();
    }

    public static void startTryEatSignUpActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, UITryEatSignUp.class);
        intent.putExtra("activityId", id);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_eat_share, R.id.tv_try_eat_query_store, R.id.tv_try_eat_registration, R.id.txt_action_right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_eat_share:
                if (mData != null) {
                    // The share link is the host from SPUtil, then a fixed fragment path, then the
                    // activity id.
                    PopUtil.shareUIWebH5(activity, mData.image, mData.activity_name, SPUtil.getHost() + "app/topwap/#/eatactive@id^" + mActivityId);
                }
                break;
            case R.id.txt_action_right:
                UITryEatSelectedList.startTryEatSelectedList(this, mActivityId);
                break;
            case R.id.tv_try_eat_query_store:
                if (mData != null) {
                    // The whole detail object goes to the store list as JSON text, so that screen
                    // receives the same fields this one loaded.
                    UIJoinStoreList.startTryEatSelectedList(this, new Gson().toJson(mData));
                }
                break;
            case R.id.tv_try_eat_registration:
                // An empty or missing token sends the user to login instead of the registration
                // form.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(this);
                } else {
                    UITryEatRegisterInformation.startRegisterInformation(this, mActivityId);
                }
                break;
        }
    }

    private void activityListDetail() {
        UserApi.activityListDetail(mActivityId)
                .subscribe(new CustomSubscriber<ActivityDetailBean>(this, true) {
                    @Override
                    protected void onSuccess(ActivityDetailBean t) {
                        if (t != null) {
                            mData = t.data;
                            if (mData != null) {
                                // The right-hand title action shows only when has_list is true and
                                // is removed from layout otherwise.
                                mRight.setVisibility(mData.has_list ? View.VISIBLE : View.GONE);
                                // is_all of 1 shows a fixed sentence and hides the store query
                                // link. Any other value shows the store count and the link.
                                if (mData.is_all == 1) {
                                    mJoinStore.setText("本次活动天天订全部线下门店全部参与");
                                    mQueryStore.setVisibility(View.GONE);
                                } else {
                                    // The colored range covers shop_num, which begins after the
                                    // 6-character prefix. For shop_num "12" the range is 6 to 8.
                                    mJoinStore.setText(SpanUtil.setColorSpan("本次活动共有" + mData.shop_num + "家门店参与", 6, mData.shop_num.length() + 6));

                                    mQueryStore.setVisibility(View.VISIBLE);
                                }
                                GlideImageUtil.loadRoundImage(mData.image, mImg);
                                mTitle.setText(mData.activity_name);
                                mDuration.setText(mData.date);
                                // A cost of 0 shows a fixed label instead of a number; any other
                                // value is shown followed by a currency suffix.
                                mCost.setText(mData.cost == 0 ? "免费" : mData.cost + "元");
                                mDes.setText(mData.activity_desc);
                                // Compares the server time with the signup window. Before
                                // start_time the button is grey and disabled; after end_time it is
                                // grey, disabled and shows a closed label; otherwise it is orange
                                // and enabled. A time equal to start_time or end_time falls into
                                // the enabled branch.
                                if (mData.time < mData.start_time) {
                                    mRegistration.setText("即将开始");
                                    mRegistration.setBackgroundResource(R.drawable.bg_rect_line_15_eat_gray);
                                    mRegistration.setEnabled(false);
                                } else if (mData.time > mData.end_time) {
                                    mRegistration.setText("报名已截止");
                                    mRegistration.setBackgroundResource(R.drawable.bg_rect_line_15_eat_gray);
                                    mRegistration.setEnabled(false);
                                } else {
                                    mRegistration.setText("立即报名");
                                    mRegistration.setBackgroundResource(R.drawable.bg_rect_line_15_eat_orange);
                                    mRegistration.setEnabled(true);
                                }
                                // Colors two numbers. quoat starts after the 4-character prefix,
                                // and quoat_has starts 9 characters after quoat ends, hence the
                                // +13. With quoat "5" and quoat_has "20", the ranges are 4 to 5
                                // and 14 to 16.
                                mQuantity.setText(SpanUtil.setColorSpan("随机抽取" + mData.quoat + "名幸运试吃官，已有" + mData.quoat_has + "人报名",
                                        4, mData.quoat.length() + 4,
                                        mData.quoat.length() + 13,
                                        mData.quoat.length() + 13 + mData.quoat_has.length()));
                            }


                        }
                    }


                });
    }

}
