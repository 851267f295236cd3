/*
 * Paging runs on two fields: mCurrentPage is the next page to ask for and isPull says whether the
 * reply replaces the list or is appended. onRefresh resets both and also fetches the total from
 * the user info. onLoadMore asks for mCurrentPage again. In getPoints the page number moves
 * forward only after a full page, so it keeps pointing at the next page that has not been loaded
 * yet.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.CreditsAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.PointResponse;
import com.veldeza.cookhouse.entity.UserResponse;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：用户积分总数和积分明细（分页，每页10条），右上角进入历史积分
 */
public class UICredits extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    private TextView mTvPoints;
    private RefreshLayout mRefreshlayout;
    private CreditsAdapter mAdapter;
    /**
     * True while the next response should replace the list rather than be appended to it.
     */
    private boolean isPull = true;
    /**
     * Pages start at 1; onRefresh sets this back to 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("我的积分", "历史积分");
        // txt_action_right is shown by setTitleAndRightText just above, and its click is handled
        // here.
        findViewById(R.id.txt_action_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UIHistoryIntegral.class);
            }
        });
        mTvPoints = findViewById(R.id.tv_points);
        mRefreshlayout = findViewById(R.id.refreshlayout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new CreditsAdapter(R.layout.fragment_wallet_item, new ArrayList<PointResponse.DataBean.ListBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    //用户积分总数，与"我的"页面同一来源
    private void getTotalPoints() {
        // Runs beside getPoints on each refresh; the two requests are independent and may finish
        // in either order.
        UserApi.getUserInfo().subscribe(new CustomSubscriber<UserResponse>(this, false) {
            @Override
            protected void onSuccess(UserResponse response) {
                mTvPoints.setText(String.valueOf(response.getData().getPoint()));
            }
        });
    }

    private void getPoints() {
        ShopCartApi.getPoints(mCurrentPage).subscribe(new CustomSubscriber<PointResponse>(this, false, mRefreshlayout) {
            @Override
            protected void onSuccess(PointResponse response) {
                List<PointResponse.DataBean.ListBean> list = response.getData().getList();
                // A refresh reply ends the pull animation first, whether the list is empty or not.
                if (isPull) {
                    mRefreshlayout.finishRefresh(true);
                    // An empty first page clears the rows and shows the empty state; isPull stays
                    // true and the page stays 1, so the next reply is still treated as a first
                    // page.
                    if (list == null || list.size() == 0) {
                        mAdapter.setNewData(new ArrayList<PointResponse.DataBean.ListBean>());
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_creadits), R.drawable.img_empty_buyer);
                        return;
                    }
                    // Example with a page size of 10: page 1 returns 10 rows, mCurrentPage becomes
                    // 2 and load-more stays on; if it returns 4 rows, the page also becomes 2 but
                    // load-more is turned off.
                    isPull = false;
                    mCurrentPage++;
                    mRefreshlayout.finishLoadMore(true, list.size() >= Common.PAGE_SIZE);
                    mAdapter.setNewData(list);
                } else {
                    // A short or missing page ends load-more without moving the page; a full page
                    // moves it forward, so page 3 is asked for only after page 2 came back full.
                    if (list == null || list.size() < Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, false);
                    } else {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before the requests so the first reply replaces the old rows instead of being
        // appended to them.
        isPull = true;
        mCurrentPage = 1;
        getTotalPoints();
        getPoints();
    }

    @Override
    public void onLoadMore() {
        getPoints();
    }
}
