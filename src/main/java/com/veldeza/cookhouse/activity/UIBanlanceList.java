/*
 * Shows a paged wallet statement in a pull-to-refresh list that can be filtered to all entries,
 * income only or spending only. doBusiness builds the adapter and starts an automatic refresh.
 * After that, onRefresh and onLoadMore both go through getWalletData, which either replaces or
 * appends rows. The fields isPull, mCurrentPage and type are shared state: onRefresh resets the
 * first two, the click handler changes type and starts a new refresh, and getWalletData reads all
 * three to decide how to handle each response.
 */
package com.veldeza.cookhouse.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.WalletAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.HiddenAnimUtils;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as both the refresh listener and the load-more listener of mRefreshlayout in
 * initDetailAdapter, so the refresh layout drives every fetch.
 */
public class UIBanlanceList extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener
{


    @BindView(R.id.img_action_left)
    ImageView mImgActionLeft;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.img_rotate)
    ImageView mImgRotate;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_in)
    TextView mTvIn;
    @BindView(R.id.tv_out)
    TextView mTvOut;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_bottom_desc)
    LinearLayout mLlBottomDesc;
    private WalletAdapter mAdapter;
    /**
     * True while the next response should replace the list instead of extending it. onRefresh sets
     * it, and only a non-empty refresh response clears it.
     */
    private boolean isPull = true;
    /**
     * Next page to request on load more. It starts at 1 and is reset by onRefresh. A non-empty
     * refresh response always advances it, but on load more only a full page does.
     */
    private int mCurrentPage = 1;
    /**
     * Filter passed to UserApi.getWalletList, set in onViewClicked: empty for all entries, "1" for
     * the income tab and "-1" for the spending tab.
     */
    private String type = "";

    @Override
    public void doBusiness(Bundle savedInstanceState)
    {

        initDetailAdapter();
    }


    private void initDetailAdapter()
    {
        // Starts empty; rows arrive only through setNewData and addData in getWalletData.
        List<WalletResponse.DataBean.ListBean> results = new ArrayList<>();
        mAdapter = new WalletAdapter(R.layout.fragment_wallet_item, results);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        // Starts the initial load through the refresh layout, after both listeners have been
        // attached.
        mRefreshlayout.autoRefresh();
    }

    /**
     * Fetches one page for the current type. Whether the rows replace or extend the list depends
     * on isPull, not on page. Example: a full first page sets isPull to false and mCurrentPage to
     * 2, so the next load more asks for page 2. If that page comes back short, mCurrentPage stays
     * at 2 and load more is switched off.
     */
    private void getWalletData(final int page)
    {
        UserApi.getWalletList(type, page).subscribe(new CustomSubscriber<WalletResponse>(activity, false, mRefreshlayout)
        {
            @Override
            protected void onSuccess(WalletResponse response)
            {
                List<WalletResponse.DataBean.ListBean> list = response.getData().getList();
                if (isPull)
                {
                    mRefreshlayout.finishRefresh(true);
                    // An empty first page shows the placeholder and returns early, so isPull stays
                    // true and mCurrentPage stays at 1.
                    if (list == null || list.size() == 0)
                    {
                        mRefreshlayout.setEmpty(getResources().getString(R.string.no_wallet_income), R.drawable.img_empty_buyer);
                        return;
                    }
                    mRefreshlayout.hideEmpty();
                    // From here on, load-more responses are appended instead of replacing the
                    // list.
                    isPull = false;
                    mCurrentPage++;
                    // A refresh that already returned fewer than PAGE_SIZE rows marks the end, so
                    // load more is not triggered.
                    if (list.size() < Common.PAGE_SIZE)
                    {
                        mRefreshlayout.finishLoadMore(true, false);//false:不要触发加载更多事件啦
                    }
                    mAdapter.setNewData(response.getData().getList());
                }
                else
                {
                    // Only a full page advances mCurrentPage and keeps load more active; a shorter
                    // or null list ends paging.
                    if (list != null && list.size() >= Common.PAGE_SIZE)
                    {
                        mRefreshlayout.finishLoadMore(true, true);//传入true表示成功
                        mCurrentPage++;
                    }
                    else
                    {
                        mRefreshlayout.finishLoadMore(true, false);//false:不要触发加载更多事件啦
                    }
                    // The null check keeps addData from ever being handed null.
                    if (list != null) mAdapter.addData(list);
                }
            }

        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_balance_layout;
    }

    @Override
    public void onRefresh()
    {
        // Reset before fetching so the response replaces the list and paging restarts at page 1.
        isPull = true;
        mCurrentPage = 1;
        getWalletData(1);
    }

    @Override
    public void onLoadMore()
    {
        // mCurrentPage already points one past the last page received, so it is requested as is.
        getWalletData(mCurrentPage);
    }

    @OnClick({R.id.img_action_left, R.id.ll_top, R.id.tv_all, R.id.tv_in, R.id.tv_out})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.img_action_left:
                finish();
                break;
            case R.id.ll_top:
                // Toggles the lower filter panel, passing mLlBottomDesc's height as read at click
                // time.
                HiddenAnimUtils.newInstance(activity, mLlBottomDesc, mLlBottom, mImgRotate, mLlBottomDesc.getHeight()).toggleExpendView();
                break;
            // Each filter case marks its own tab, clears the other two, sets type and the title,
            // toggles the panel, and then refreshes so the list reloads from page 1 under the new
            // filter.
            case R.id.tv_all:
                setSelect(mTvAll);
                setUnSelect(mTvIn);
                setUnSelect(mTvOut);
                type = "";
                mTxtActionTitle.setText("收支明细");
                HiddenAnimUtils.newInstance(activity, mLlBottomDesc, mLlBottom, mImgRotate, mLlBottomDesc.getHeight()).toggleExpendView();
                mRefreshlayout.autoRefresh();
                break;
            case R.id.tv_in:
                setSelect(mTvIn);
                setUnSelect(mTvAll);
                setUnSelect(mTvOut);
                type = "1";
                mTxtActionTitle.setText("收入");
                HiddenAnimUtils.newInstance(activity, mLlBottomDesc, mLlBottom, mImgRotate, mLlBottomDesc.getHeight()).toggleExpendView();
                mRefreshlayout.autoRefresh();
                break;
            case R.id.tv_out:
                setSelect(mTvOut);
                setUnSelect(mTvIn);
                setUnSelect(mTvAll);
                type = "-1";
                mTxtActionTitle.setText("支出");
                HiddenAnimUtils.newInstance(activity, mLlBottomDesc, mLlBottom, mImgRotate, mLlBottomDesc.getHeight()).toggleExpendView();
                mRefreshlayout.autoRefresh();
                break;
        }
    }

    /**
     * setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
     * uses the drawable's existing bounds and would otherwise draw it at zero size.
     */
    private void setSelect(TextView view)
    {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_select_right_check_orange_big);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setTextColor(getResources().getColor(R.color.red_login));
    }

    /**
     * Reverses setSelect by removing the right-hand drawable and restoring black text.
     */
    private void setUnSelect(TextView view)
    {
        view.setCompoundDrawables(null, null, null, null);
        view.setTextColor(getResources().getColor(R.color.black));
    }
}
