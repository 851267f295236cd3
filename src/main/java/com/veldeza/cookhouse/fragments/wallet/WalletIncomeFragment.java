/*
 * Shows a paged list of wallet entries that the server returns for list type "1", with
 * pull-to-refresh and load-more. finishCreateView builds the adapter and calls autoRefresh, which
 * leads to onRefresh and then getWalletData(1). The fields mCurrentPage and isPull decide whether
 * each response replaces the list or is appended to it. Every successful response also writes the
 * balance into the host activity's price text, so the fragment must be hosted by UIWallet or the
 * cast fails.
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

public class WalletIncomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    private WalletAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    @Override
    public void finishCreateView(View view, Bundle saveInstanceState) {
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<WalletResponse.DataBean.ListBean> mData = new ArrayList<>();
        // The adapter starts with an empty list; rows arrive only later through setNewData on a
        // first page or addData on later pages.
        mAdapter = new WalletAdapter(R.layout.fragment_wallet_item, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        // The listeners are set first so that autoRefresh can call onRefresh, which requests the
        // first page.
        mRefreshlayout.autoRefresh();
    }

    /**
     * Next page number to request; it moves forward only after a page that may be followed by
     * more.
     */
    private int mCurrentPage = 1;

    /**
     * True while the next response is a first page that replaces the list; it turns false once a
     * non-empty first page has loaded.
     */
    private boolean isPull = true;

    private void getWalletData(int count) {
        // isShow is false, so no loading dialog is shown; the refresh layout is passed so that on
        // failure the subscriber stops the spinner and shows the offline view.
        UserApi.getWalletList("1", count).subscribe(new CustomSubscriber<WalletResponse>(getActivity(), false, mRefreshlayout) {
            @Override
            protected void onSuccess(WalletResponse t) {
                List<WalletResponse.DataBean.ListBean> data = t.getData().getList();
                ((UIWallet) getActivity()).mTvPrice.setText("¥" + UIUtils.formateLargeNumber(t.getData().getBalance()));
                if (isPull) {
                    mRefreshlayout.finishRefresh(true);
                    // A null or empty first page shows the "no income" view and returns early,
                    // leaving isPull true and mCurrentPage at 1, so a later load-more asks for
                    // page 1 again.
                    if (data == null || data.size() == 0) {
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_wallet_income), R.drawable.img_empty_buyer);
                        return;
                    } else {
                        mRefreshlayout.hideEmpty();
                    }
                    isPull = false;
                    // After the first page, mCurrentPage becomes 2, so the next onLoadMore
                    // requests page 2.
                    mCurrentPage++;
                    // A first page shorter than PAGE_SIZE calls finishLoadMore with false, the
                    // same call a short later page gets.
                    if (data.size() < Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    mAdapter.setNewData(t.getData().getList());
                } else {
                    // Only a full page advances the counter and passes true. A short or null page
                    // passes false and leaves the counter as it is.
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
        // Page 1 is passed directly rather than through mCurrentPage, although both are 1 here.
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
