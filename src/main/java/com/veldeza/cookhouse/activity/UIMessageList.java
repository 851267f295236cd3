/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and pages through it. A refresh
 * resets mCurrentPage to 1 and sets isPull, so the shared success handler in getData replaces the
 * adapter's rows. A load-more leaves isPull false, so the same handler appends them instead.
 * mCurrentPage only advances after a page arrives, and tapping a row hands that row's link fields
 * to JumpUtil.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.MessageAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.MessageResponse;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UIMessageList extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    /**
     * Starts over an empty list; getData later replaces or appends its rows.
     */
    private MessageAdapter mAdapter;

    /**
     * True while the next reply belongs to a refresh. It is cleared after the first non-empty
     * refresh page, so later replies are appended.
     */
    private boolean isPull = true;
    /**
     * One-based number of the page the next request asks for.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;

    @Override
    protected int getLayoutId() {
        // Uses the same layout resource as UIOrderList.
        return R.layout.activity_uiclollection;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("消息列表");
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<MessageResponse.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new MessageAdapter(R.layout.message_item, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mRefreshlayout.autoRefresh();
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Fetches one page and routes the reply by isPull. A refresh reply replaces the rows; any
     * other reply is appended.
     */
    private void getData(int currentPage) {
        PromationApi.getMessageList(currentPage)
                .subscribe(new CustomSubscriber<MessageResponse>(this, false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(MessageResponse data) {
                        // Clears the shared AppConfig.isNewMsg flag on every successful reply,
                        // whether it came from a refresh or a load-more.
                        AppConfig.isNewMsg = false;
                        mRefreshlayout.finishRefresh(true);
                        List<MessageResponse.DataBean.ListBean> list = data.getData().getList();
                        if (isPull) {
                            mRefreshlayout.finishRefresh(true);
                            // A null or empty first page shows the empty view and returns early,
                            // leaving isPull true and the page at 1.
                            if (list == null || list.size() == 0) {
                                mRefreshlayout.setEmpty(getResources().getString(R.string.no_msg), R.drawable.img_empty_msg);
                                return;
                            }

                            mRefreshlayout.hideEmpty();
                            isPull = false;
                            // After a non-empty page 1 the counter becomes 2, so the next
                            // onLoadMore asks for page 2.
                            mCurrentPage++;
                            // A first page shorter than Common.PAGE_SIZE already ends the list, so
                            // load-more is closed with false.
                            if (list.size() < Common.PAGE_SIZE) {
                                mRefreshlayout.finishLoadMore(true, false);
                            }

                            mAdapter.setNewData(list);
                        } else {
                            // A null or short page ends the list and keeps the page number. Only a
                            // full page moves it on; for example, a full page 2 makes the next
                            // request ask for page 3.
                            if (list == null || list.size() < Common.PAGE_SIZE) {
                                mRefreshlayout.finishLoadMore(true, false);
                            } else {
                                mRefreshlayout.finishLoadMore(true, true);
                                mCurrentPage++;
                            }

                            // A null page adds nothing to the adapter.
                            if (list != null) mAdapter.addData(list);
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resetting both fields makes the reply replace the rows, starting again from page 1.
        isPull = true;
        mCurrentPage = 1;
        getData(mCurrentPage);
    }

    @Override
    public void onLoadMore() {
        getData(mCurrentPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is cast back to the bean type the adapter was built with.
        MessageResponse.DataBean.ListBean item = (MessageResponse.DataBean.ListBean) adapter.getItem(position);
        JumpUtil.jumpActivity(item.getLinktype(), item.getTitle(), item.getValue(), activity,
                "");
    }
}
