/*
 * Runs the flash-sale screen. It loads the list of sale sessions, adds one custom tab per session,
 * and loads the goods of whichever session is selected. Each goods response refills the shared
 * list behind RushBuyAdapter, stores the status in AppConfig.rushStatus, restarts the countdown,
 * and updates the status tag and the selected tab's text. The goods reload again on
 * pull-to-refresh and when the countdown ends. mPosition and mSeckillId carry the selection
 * between the tab listener and those reloads.
 */
package com.veldeza.cookhouse.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.RushBuyAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.RushBuyGoodsResponse;
import com.veldeza.cookhouse.entity.RushBuyResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.StatusBarUtil;
import com.veldeza.cookhouse.widget.CountDownView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UIRushBuy extends BaseActivity implements RefreshLayout.OnRefreshListener {
    @BindView(R.id.tablayout_rush_buy)
    TabLayout mTabLayout;
    @BindView(R.id.countdownView)
    CountDownView mCountdownView;
    @BindView(R.id.recyclerView_rush_buy)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout_rush_buy)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.tv_over_tag)
    TextView mTvOverTag;
    @BindView(R.id.rl_rush_buy_top)
    RelativeLayout mRlTop;
    private RushBuyAdapter mAdapter;
    /**
     * Sessions in server order; tab i shows session i, so a tab position indexes this list
     * directly.
     */
    private List<RushBuyResponse.DataBean> mData = new ArrayList();
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place instead
     * of replaced.
     */
    private List<RushBuyGoodsResponse.DataBean.ItemListBean> mGoodsList = new ArrayList();
    /**
     * Index of the selected tab; the goods response uses it to find which tab text to rewrite.
     */
    private int mPosition = 0;
    private String mSeckillId;

    @Override
    protected int getLayoutId() {
        steepEnabled = false;
        StatusBarUtil.setTranslucentForImageView(this, mRlTop);
        return R.layout.activity_rush_buy;
    }


    @Override
    public void doBusiness(Bundle mContext) {
        initView();
        secKillList();
        // Adding the first tab to an empty TabLayout selects it. If this listener is already
        // registered when the session list arrives, that selection loads the first session's
        // goods.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both values are captured before the request so the reload and the tab retitle
                // use this selection.
                mPosition = tab.getPosition();
                mSeckillId = mData.get(mPosition).seckill_id;
                secSkillGoods();
                // Selected tabs use 14sp, opaque white and bold; unselected tabs use 12sp and
                // #77FFFFFF, which is white with alpha 0x77.
                changeSelectTab((TextView) tab.getCustomView().findViewById(R.id.tv_tab), 14, "#FFFFFF", true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeSelectTab((TextView) tab.getCustomView().findViewById(R.id.tv_tab), 12, "#77FFFFFF", false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.img_action_left)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_left:
                finish();
                break;
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RushBuyAdapter(this, mGoodsList);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the session in mSeckillId, which is the last tab selected.
        secSkillGoods();
    }

    private void secKillList() {
        UserApi.secKillList().subscribe(new CustomSubscriber<RushBuyResponse>(this, false) {
            @Override
            protected void onSuccess(RushBuyResponse response) {
                // The response is appended to mData, and tabs are built only when the result is
                // non-empty.
                mData.addAll(response.data);
                if (mData != null && !mData.isEmpty()) {
                    addTabItem(mData);
                }

            }
        });
    }


    private void secSkillGoods() {
        // The session id comes from mSeckillId; the second argument is always the string "1".
        UserApi.secKillGoods(mSeckillId, "1").subscribe(new CustomSubscriber<RushBuyGoodsResponse>(this, false) {
            @Override
            protected void onSuccess(RushBuyGoodsResponse response) {
                // The refresh indicator is stopped on both success and error, so a failed load
                // does not leave it spinning.
                mRefreshlayout.finishRefresh(true);
                RushBuyGoodsResponse.DataBean.InfoBean infoBean = response.data.info;
                String status = infoBean.status;
                //记录当前活动状态
                AppConfig.rushStatus = status;
                mGoodsList.clear();
                mGoodsList.addAll(response.data.itemList);
                mAdapter.notifyDataSetChanged();
                setCountDownTime(infoBean);
                setOverTag(infoBean);
                String txt = "";
                // Only "wait" and "on" get their own text; any other status, including null, shows
                // the ended text.
                if ("wait".equals(status)) {
                    txt = infoBean.start_timex + "\n即将开始";
                } else if ("on".equals(status)) {
                    txt = infoBean.start_timex + "\n开抢中";
                } else {
                    txt = infoBean.start_timex + "\n已结束";
                }
                // Rewrites the tab at mPosition with start_timex, whereas the tabs were first
                // built from the session list's start_time.
                TextView tv_tab = (TextView) mTabLayout.getTabAt(mPosition).getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setText(txt);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshlayout.finishRefresh(true);
            }
        });
    }

    /**
     * Creates one tab per session from the session list. Tab 0 is given the selected style to
     * match TabLayout's automatic selection of the first tab added.
     */
    private void addTabItem(List<RushBuyResponse.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            RushBuyResponse.DataBean dataBean = data.get(i);
            String status = dataBean.status;
            String txt = "";
            if ("wait".equals(status)) {
                txt = dataBean.start_time + "\n即将开始";
            } else if ("on".equals(status)) {
                txt = dataBean.start_time + "\n开抢中";
            } else {
                txt = dataBean.start_time + "\n已结束";
            }
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.tab_item);
            mTabLayout.addTab(tab);
            TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                changeSelectTab(tv_tab, 14, "#FFFFFF", true);
            } else {
                changeSelectTab(tv_tab, 12, "#77FFFFFF", false);
            }
            tv_tab.setText(txt);
        }

    }

    /**
     * 设置选项卡文字的字号、颜色和粗体
     */
    private void changeSelectTab(TextView textView, int textSize, String color, boolean bold) {
        textView.setTextSize(textSize);
        textView.setTextColor(Color.parseColor(color));
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText(bold);
    }

    /**
     * Picks the remaining seconds by status and adds 2: a waiting session with remind_sec_start 60
     * counts from 62. Any other status counts from 0.
     */
    private void setCountDownTime(RushBuyGoodsResponse.DataBean.InfoBean infoBean) {
        long countTime = 0;
        if ("wait".equals(infoBean.status)) {
            countTime = infoBean.remind_sec_start + 2L;
        } else if ("on".equals(infoBean.status)) {
            countTime = infoBean.remind_sec + 2L;
        }
        // The timer is stopped first because this runs on every goods load, and a second timer
        // would otherwise run alongside the first.
        mCountdownView.stopCountDown();
        mCountdownView.setCountTime(countTime)
                .setTimeTvTextColorHex("#FFFFFF")
                .setTimeTvSize(10)
                .setTimeTvBackgroundRes(R.drawable.boder_yuan_black)
                .setColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                .setColonTvTextColorHex("#000000")
                .setColonTvSize(10)
                .setColonTvMargins(10, 0, 10, 0)
                .startCountDown()
                .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                    @Override
                    public void onCountDownEnd() {
                        // When the countdown ends, the goods reload, so the new status, countdown
                        // and tab text come from the server rather than the client clock.
                        secSkillGoods();
                    }
                });
    }



    /**
     * Picks the tag text by comparing the server time with the session bounds: with time 100,
     * start 120 and end 200, it shows the before-start text.
     */
    private void setOverTag(RushBuyGoodsResponse.DataBean.InfoBean infoBean) {
        // A time equal to start_time counts as started; a time equal to end_time falls into the
        // "ended" text.
        if(infoBean.time<infoBean.start_time){
            mTvOverTag.setText("距离本场开始");
        }else if(infoBean.start_time<=infoBean.time && infoBean.time<infoBean.end_time){
            mTvOverTag.setText("距离本场结束");
        }else{
            mTvOverTag.setText("抢购已经结束");
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown view is torn down before the activity is destroyed, so its end listener
        // cannot start another goods load afterwards.
        mCountdownView.destoryCountDownView();
        super.onDestroy();
    }
}
