/*
 * Shows a sectioned list of try-eat entries fetched from UserApi.tryEatList, and its refresh
 * layout re-runs that same fetch. tryEat flattens the response's groups into mData: one header row
 * per non-empty group, followed by that group's items, each stamped with the group's type. An
 * empty result or a failed request hides the list and shows mEmpty. The adapter is built on the
 * first non-empty response and reused after that. Row taps and share-button taps look the row up
 * in mData by position and choose a screen or share link by the item's type.
 */
package com.veldeza.cookhouse.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.veldeza_life.UIEatReportList;
import com.veldeza.cookhouse.activity.veldeza_life.UIPartList;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatSignUp;
import com.veldeza.cookhouse.adapter.TryEatAdapter;
import com.veldeza.cookhouse.entity.TryEatBean;
import com.veldeza.cookhouse.entity.TryEatSelection;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeLifeFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_empty)
    FrameLayout mEmpty;
    /**
     * Built lazily in tryEat, so the RecyclerView has no adapter until a response yields at least
     * one row.
     */
    private TryEatAdapter adapter;
    private View footer;
    /**
     * The one list handed to the adapter. tryEat clears and refills it in place instead of
     * reassigning it, so the adapter keeps seeing the current rows.
     */
    private List<TryEatSelection> mData = new ArrayList<>();

    @Override
    public void finishCreateView(View rootView, Bundle savedInstanceState) {
        setTitle(rootView, "生活");

        initRecyclerView();

        // The first load is started directly rather than through the refresh layout.
        tryEat();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void tryEat() {
        UserApi.tryEatList().subscribe(new CustomSubscriber<TryEatBean>(mActivity, false) {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(TryEatBean tryEatBean) {
                mRefreshLayout.finishRefresh(true);
                // Cleared before parsing, so a response with no usable groups ends in the empty
                // state rather than leaving old rows.
                mData.clear();
                List<TryEatBean.DataBean> data = tryEatBean.data;
                // A null group list counts as zero groups.
                int size = data == null ? 0 : data.size();
                for (int i = 0; i < size; i++) {
                    TryEatBean.DataBean dataBean = data.get(i);
                    List<TryEatBean.DataBean.ListBean> list = dataBean.list;
                    // Groups without items are skipped, so no header appears with nothing under
                    // it.
                    if (list == null || list.isEmpty())
                        continue;
                    mData.add(new TryEatSelection(true, dataBean.title));
                    for (int j = 0; j < list.size(); j++) {
                        TryEatBean.DataBean.ListBean listBean = list.get(j);
                        // Example: a group of type "reportList" with three items adds one header
                        // and three rows. Each row's type becomes "reportList", which is what the
                        // click handlers switch on.
                        listBean.type = dataBean.type;
                        mData.add(new TryEatSelection(listBean));
                    }
                }
                if (mData == null || mData.isEmpty()) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                // No header view is added to the adapter, so adapter positions match mData
                // indexes. The footer sits after the data rows and does not shift them.
                if (adapter == null) {
                    adapter = new TryEatAdapter(R.layout.body_try_eat, R.layout.header_try_eat, mData);
                    if (footer == null) {
                        footer = LayoutInflater.from(mActivity).inflate(R.layout.footer_bottom_layout, null);
                    }
                    adapter.addFooterView(footer);
                    mRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(HomeLifeFragment.this);
                    adapter.setOnItemChildClickListener(HomeLifeFragment.this);
                } else {
                    // Later responses only notify, since the adapter already holds mData, which
                    // was refilled above.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        tryEat();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes mData directly, the same way onItemClick does.
        TryEatSelection data = mData.get(position);
        TryEatBean.DataBean.ListBean t = data.t;
        switch (view.getId()) {
            case R.id.iv_share:
                // Each share link is SPUtil.getHost() plus a path chosen by type plus the item id.
                // Any unlisted type gets the same link as "activityList".
                switch (data.t.type) {
                    case "partakeList":
                        PopUtil.shareUIWebH5(mActivity, t.logo, t.name, SPUtil.getHost() + "app/topwap/#/participation_Award@reportId^" + t.id);
                        break;
                    case "reportList":
                        PopUtil.shareUIWebH5(mActivity, t.logo, t.name, SPUtil.getHost() + "app/topwap/#/eatreport@reportId^" + t.id);
                        break;
                    case "activityList":
                        PopUtil.shareUIWebH5(mActivity, t.logo, t.name, SPUtil.getHost() + "app/topwap/#/eatactive@id^" + t.id);
                        break;
                    default:
                        PopUtil.shareUIWebH5(mActivity, t.logo, t.name, SPUtil.getHost() + "app/topwap/#/eatactive@id^" + t.id);
                        break;
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragement_main_home_life;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TryEatSelection data = mData.get(position);
        TryEatBean.DataBean.ListBean t = data.t;
        // Only rows carrying an item can navigate; a row with a null t stops here before its type
        // is read.
        if (t == null)
            return;
        // Each known type opens its own screen with the item id as a String; any other type does
        // nothing.
        switch (data.t.type) {
            case "partakeList":
                Intent intent = new Intent(mActivity, UIPartList.class);
                // The id travels as a String extra under "partake_id", so UIPartList must read
                // that key as a String. The report screen does the same with "report_id".
                intent.putExtra("partake_id", String.valueOf(t.id));
                startActivity(intent);
                break;
            case "reportList":
                Intent intent1 = new Intent(mActivity, UIEatReportList.class);
                intent1.putExtra("report_id", String.valueOf(t.id));
                startActivity(intent1);
                break;
            case "activityList":
                UITryEatSignUp.startTryEatSignUpActivity(mActivity, String.valueOf(t.id));
                break;
        }
    }
}
