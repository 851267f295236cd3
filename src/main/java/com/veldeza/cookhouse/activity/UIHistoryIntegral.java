/*
 * Shows a paged points history in a pull-to-refresh list. initDetailAdapter sets up an empty
 * adapter, registers this activity for refresh and load-more, and triggers the first refresh. Both
 * callbacks funnel into getData, which fetches mCurrentPage from ShopCartApi. The isPull flag
 * tells the shared result handler whether a response replaces the rows or is appended, and
 * mCurrentPage only advances after a page that returned rows.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.HistoryAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.HistoryIntegralBean;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class UIHistoryIntegral extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_History)
    RecyclerView rvHistory;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * True from a refresh until its first successful answer; while it is set, the next response
     * replaces the list instead of extending it.
     */
    private boolean isPull = true;
    /**
     * One-based number of the page the next request will ask for.
     */
    private int mCurrentPage = 1;
    private HistoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.historyintegralitem;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("历史积分");
        initDetailAdapter();
    }


    private void initDetailAdapter() {
        List<HistoryIntegralBean.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new HistoryAdapter(R.layout.fragment_wallet_item, list);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHistory.setHasFixedSize(true);
        rvHistory.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        isPull = true;
        // Resetting to page 1 before fetching means a refresh always starts over, whatever page
        // load-more had reached.
        mCurrentPage = 1;
        getData(mCurrentPage);
    }

    @Override
    public void onLoadMore() {
        // No flag change here: isPull is already false after a successful refresh, so this
        // response is appended.
        getData(mCurrentPage);
    }

    private void getData(int page) {
        ShopCartApi.getHistory(page).subscribe(new Observer<HistoryIntegralBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isPull) {
                    // isPull stays set: the page is back at 1, so the next answer, refresh or
                    // load-more, replaces the rows instead of appending page 1 to them.
                    mRefreshlayout.finishRefresh(false);
                } else {
                    // A failed load-more keeps more loading enabled and leaves mCurrentPage as it
                    // is, so the next attempt asks for the same page again.
                    mRefreshlayout.finishLoadMore(false, true);
                }
            }

            @Override
            public void onNext(HistoryIntegralBean bean) {
                List<HistoryIntegralBean.DataBean.ListBean> list = bean.getData().getList();
                if (isPull) {
                    isPull = false;
                    mRefreshlayout.finishRefresh(true);
                    if (list == null || list.size() == 0) {
                        // An empty first page shows the empty state and keeps mCurrentPage at 1;
                        // the adapter is not given the empty list.
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_creadits), R.drawable.img_empty_buyer);
                    } else {
                        mRefreshlayout.hideEmpty();
                        // Example: if Common.PAGE_SIZE is 10, a refresh returning 7 rows moves to
                        // page 2 and closes load-more, while 10 rows move to page 2 and keep it
                        // open.
                        mCurrentPage++;
                        if (list.size() < Common.PAGE_SIZE) {
                            mRefreshlayout.finishLoadMore(true, false);
                        } else {
                            mRefreshlayout.finishLoadMore(true, true);
                        }
                        mAdapter.setNewData(bean.getData().getList());
                    }
                } else {
                    // A full page means there may be more, so the page number advances; a short or
                    // missing page stops load-more without advancing.
                    if (list != null && list.size() >= Common.PAGE_SIZE) {
                        LogUtil.byq("有数据了");
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                        LogUtil.byq("没数据了");
                    }
                    // A null list still closes load-more above but adds nothing to the adapter.
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
