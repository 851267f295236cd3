/*
 * Shows a published list of people for one of two sources, chosen in doBusiness. With an activity
 * id in the intent, it loads through UserApi.userList and is titled as the tasting selection.
 * Without one, it reads the "partake_id" extra and loads through PromationApi.getWinnerPartakeList
 * as a winners list. Either response is stored in mData and shown as a logo, a name line and a
 * RecyclerView filled by TryEatSelectedListAdapter. The share button uses the same id test to pick
 * the image, the title and the link.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.adapter.TryEatSelectedListAdapter;
import com.veldeza.cookhouse.entity.TryEatSelectedListBean;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;

import java.util.List;

public class UITryEatSelectedList extends BaseActivity {
    @BindView(R.id.recyclerView_try_eat)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_try_eat_description)
    TextView mTvDescription;
    @BindView(R.id.tv_name)
    TextView mTvName;
    private static final String ACTIVITY_ID = "activityId";
    /**
     * An empty mActivityId selects winner mode, which uses mPartakeId; otherwise the activity id
     * is used and mPartakeId is only logged.
     */
    private String mActivityId, mPartakeId;
    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // The layout manager is set before any data arrives, so the list can take an adapter
        // whenever a load succeeds.
        initRecyclerView();
        mActivityId = getIntent().getStringExtra(ACTIVITY_ID);
        mPartakeId = getIntent().getStringExtra("partake_id");
        // TextUtils.isEmpty treats both a missing extra and an empty string as winner mode.
        if (TextUtils.isEmpty(mActivityId)) {
            setTitle("中奖名单");
            mTvName.setText("中奖名单公布");
            getWinnerData(mPartakeId);
        } else {
            setTitle("入选名单");
            mTvName.setText("试吃官名单公布");
            getData(mActivityId);
        }
    }

    /**
     * Puts only the activity id in the intent and no partake id, so a non-empty id opens selection
     * mode.
     */
    public static void startTryEatSelectedList(Activity activity, String activityId) {
        Intent intent = new Intent(activity, UITryEatSelectedList.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        activity.startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UITryEatSelectedList.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_eat_selected_list;
    }

    @OnClick({R.id.tv_try_eat_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_try_eat_share:
                // mData stays null until a load succeeds, and until then a tap on share does
                // nothing.
                if (mData != null) {
                    // Writes both ids to the log, joined by commas, before sharing.
                    LogUtil.logFileLine(mPartakeId+",,,,"+mActivityId);
                    // The share link follows the mode picked in
                    // doBusiness. For example, activity id 12 gives host +
                    // "app/topwap/#/winnerlist@activeId^12".
                    if (!TextUtils.isEmpty(mActivityId)) {
                        PopUtil.shareUIWebH5(activity, mData.activity_images, "试吃官名单公布",
                                SPUtil.getHost() + "app/topwap/#/winnerlist@activeId^" + mActivityId);
                    } else {
                        PopUtil.shareUIWebH5(activity, mData.images, "中奖名单公布",
                                SPUtil.getHost() + "app/topwap/#/prolist@partakeId^" + mPartakeId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filled by whichever loader ran. Winner mode reads name and images from it; selection mode
     * reads activity_name and activity_images.
     */
    private TryEatSelectedListBean.DataBean mData;

    private void getWinnerData(String partakeId) {// 抽奖
        PromationApi.getWinnerPartakeList(partakeId).subscribe(new CustomSubscriber<TryEatSelectedListBean>(activity) {
            @Override
            protected void onSuccess(TryEatSelectedListBean bean) {
                // Only the response is checked for null; a response without data would fail on
                // mData.logo.
                if (bean != null) {
                    mData = bean.data;
                    GlideImageUtil.loadRoundImage(mData.logo, mIvImg);
                    mTvDescription.setText(mData.name);
                    setData();
                }
            }
        });
    }

    private void getData(String activityId) {
        // The two loaders build their subscribers with different arguments: (this, true) here and
        // (activity) in getWinnerData.
        UserApi.userList(activityId).subscribe(new CustomSubscriber<TryEatSelectedListBean>(this,true) {
            @Override
            protected void onSuccess(TryEatSelectedListBean bean) {
                if (bean != null) {
                    mData = bean.data;
                    GlideImageUtil.loadRoundImage(mData.logo,mIvImg);
                    mTvDescription.setText(mData.activity_name);
                    setData();
                }
            }
        });
    }

    /**
     * A null mData or an empty list returns early, leaving whatever adapter was set before, or
     * none.
     */
    private void setData() {
        if (mData == null) {
            return;
        }
        List<TryEatSelectedListBean.DataBean.ListBean> list = mData.list;
        if (list == null || list.isEmpty()) {
            return;
        }
        // A new adapter is made on each call instead of updating an existing one.
        TryEatSelectedListAdapter adapter = new TryEatSelectedListAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }
}
