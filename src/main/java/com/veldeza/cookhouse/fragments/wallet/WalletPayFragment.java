/*
 * Shows the paged wallet list for list type "-1", which the empty view calls "pay" entries, with
 * pull-to-refresh and load-more. Setup calls autoRefresh, which triggers onRefresh and then page
 * 1. The shared fields isPull and mCurrentPage decide whether a response replaces or extends the
 * list. Each response also sets the balance on the host UIWallet's price text, so any other host
 * activity would fail the cast.
 */
package com.veldeza.cookhouse.fragments.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.adapter.WalletAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WalletPayFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    private WalletAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void finishCreateView(View view, Bundle saveInstanceState) {
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<WalletResponse.DataBean.ListBean> mData = new ArrayList<>();
        // The rows start empty and are filled by setNewData for a first page or addData for a
        // later page.
        mAdapter = new WalletAdapter(R.layout.fragment_wallet_item, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        // The listeners must be registered before autoRefresh, because it calls onRefresh to load
        // the first page.
        mRefreshlayout.autoRefresh();
    }

    /**
     * Page to request on the next load-more; it goes up only when a page may be followed by more.
     */
    private int mCurrentPage = 1;

    /**
     * Marks that the next response replaces the list; it becomes false after a non-empty first
     * page.
     */
    private boolean isPull = true;

    private void getWalletData(int count) {
        // No loading dialog is shown (isShow false); the refresh layout lets the subscriber end
        // the refresh and show the offline view on error.
        UserApi.getWalletList("-1", count).subscribe(new CustomSubscriber<WalletResponse>(getActivity(), false, mRefreshlayout) {
            @Override
            protected void onSuccess(WalletResponse t) {
                List<WalletResponse.DataBean.ListBean> data = t.getData().getList();
                ((UIWallet) getActivity()).mTvPrice.setText("¥" + UIUtils.formateLargeNumber(t.getData().getBalance()));
                if (isPull) {
                    mRefreshlayout.finishRefresh(true);
                    // An empty or null first page shows the "no pay" view and returns with isPull
                    // still true, so a load-more would fetch page 1 again and replace the list.
                    if (data == null || data.size() == 0) {
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_wallet_pay), R.drawable.img_empty_buyer);
                        return;
                    } else {
                        mRefreshlayout.hideEmpty();
                    }
                    isPull = false;
                    // After the first page the counter is 2, ready for the first onLoadMore.
                    mCurrentPage++;
                    // A short first page passes false to finishLoadMore, as a short later page
                    // does.
                    if (data.size() < Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    mAdapter.setNewData(t.getData().getList());
                } else {
                    // A full page passes true and advances the page. A short or null page passes
                    // false and keeps the counter.
                    if (data != null && data.size() >= Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    if (data != null) {
                        mAdapter.addData(data);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        this.isPull = true;
        mCurrentPage = 1;
        // Requests page 1 directly; mCurrentPage was just reset to the same value.
        getWalletData(1);
    }

    @Override
    public void onLoadMore() {
        getWalletData(mCurrentPage);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
