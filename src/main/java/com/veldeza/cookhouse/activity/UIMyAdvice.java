/*
 * Lists the user's own suggestions with pull-to-refresh and paging, and lets the user dial a
 * support number from the title bar's right action. Every onResume starts a refresh, and onRefresh
 * empties mList and resets the page. getData appends each reply to the same mList the adapter was
 * built on, so notifyDataSetChanged is enough to redraw. Whether more pages remain is decided by
 * comparing the server's total count with the rows held so far.
 */
package com.veldeza.cookhouse.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.permissions.RxPermissions;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.MyAdviceAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.MyAdviceResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的建议
 */
public class UIMyAdvice extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;

    /**
     * Built over mList itself, so changes to mList appear after notifyDataSetChanged.
     */
    private MyAdviceAdapter mMyAdviceAdapter;
    /**
     * Shared with the adapter; it is only cleared in onRefresh and only grown in getData.
     */
    private List<MyAdviceResponse.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Next page to request, starting at 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_advice;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("我的建议", "联系客服");
        initRecyclerView();
    }

    @OnClick(R.id.txt_action_right)
    public void onViewClick(View v) {
        // Only the right-hand title action is bound to this handler, but its id is still checked.
        if (v.getId() == R.id.txt_action_right) {
            initPermission();
        }
    }

    /**
     * Asks for CALL_PHONE at runtime and opens the dialer with the support number when it is
     * granted. A refusal only shows a toast.
     */
    private void initPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        } else {
                            showToast("拨打电话权限被拒");
                        }
                    }

                    // Errors from the permission request are dropped without any feedback to the
                    // user.
                    @Override
                    public void onError(@NonNull Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mMyAdviceAdapter = new MyAdviceAdapter(R.layout.mult_item_my_advice, mList);
        mRecyclerView.setAdapter(mMyAdviceAdapter);

        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list from page 1 whenever the screen comes back
        // into view.
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request stops old rows staying on screen while page 1
        // loads. It also makes the later addAll start from an empty list.
        mList.clear();
        mMyAdviceAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getData();
    }

    private void getData() {
        UserApi.mySuggestionList(mCurrentPage, Common.PAGE_SIZE).subscribe(new CustomSubscriber<MyAdviceResponse>(this, false, mRefreshlayout) {
            @Override
            protected void onSuccess(MyAdviceResponse data) {
                // Each reply is appended, so the list holds every page fetched since the last
                // refresh.
                mList.addAll(data.data.list);
                mRefreshlayout.finishRefresh(true);
                // Example: with a count of 25 and 10 rows held, more remain, load-more stays open
                // and the page moves to 2. Once 25 rows are held, 25 > 25 fails and load-more is
                // closed.
                if (data.data.count > mList.size()) {
                    mRefreshlayout.finishLoadMore(true, true);
                    mCurrentPage += 1;
                } else {
                    mRefreshlayout.finishLoadMore(true, false);
                }

                // The empty view depends on the total held across pages, not on this page alone.
                if (mList.size() > 0) {
                    mRefreshlayout.hideEmpty();
                } else {
                    mRefreshlayout.setEmpty(getResources().getString(R.string.no_suggestion), R.mipmap.img_empty_suggestion);
                }
                mMyAdviceAdapter.notifyDataSetChanged();
            }
        });
    }
}
