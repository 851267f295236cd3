/*
 * Loads the user's saved addresses, then checks each one with a location-based shop lookup to
 * split them into addresses the current shop delivers to and addresses it does not. getAddressList
 * fetches the addresses, checkRange runs one lookup per address in order and collects a Boolean
 * for each, and showAddresses refills both lists and switches the empty view and the out-of-range
 * section. Tapping a usable row saves that address and closes the screen. The whole load runs
 * again on onRestart, so changes made on the add and manage screens show up.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.CannotAddressAdapter;
import com.veldeza.cookhouse.adapter.UsableAddressAdapter;
import com.veldeza.cookhouse.entity.AddressMessageListBean;
import com.veldeza.cookhouse.entity.ShopListNewBean;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 选择收货地址 at checkout. Addresses inside the current shop's delivery range can be chosen; the
 * choice is saved with SPUtil.setDeliveryAddress and the screen returns RESULT_OK. Addresses out
 * of range are listed below tv_exceed.
 */
public class UIDistributionSite extends BaseActivity {
    @BindView(R.id.bt_site)
    Button btSite;
    @BindView(R.id.linearLayout_empty)
    LinearLayout linearLayoutEmpty;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.tv_exceed)
    TextView tvExceed;
    @BindView(R.id.rv_lose_efficacy)
    RecyclerView rvLoseEfficacy;
    @BindView(R.id.sv_conceal)
    ScrollView svConceal;

    private RecyclerView mRvUsable;
    /**
     * The two adapters were built on these exact list instances, so both lists are cleared and
     * refilled in place and never reassigned.
     */
    private List<AddressMessageListBean.DataBean.ListBean> mUsableList = new ArrayList<>();
    private List<AddressMessageListBean.DataBean.ListBean> mCannotList = new ArrayList<>();
    private UsableAddressAdapter mUsableAdapter;
    private CannotAddressAdapter mCannotAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_site;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("选择收货地址", "管理");
        mRvUsable = findViewById(R.id.rv_usable);
        mRvUsable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the rows move with the page's outer scroll container instead
        // of scrolling inside the list.
        mRvUsable.setNestedScrollingEnabled(false);
        mUsableAdapter = new UsableAddressAdapter(this, mUsableList);
        mRvUsable.setAdapter(mUsableAdapter);
        // The adapter has no click of its own; a tap on a row chooses that address.
        mRvUsable.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, not captured when the view
                        // attaches, because a recycled row view can later show a different
                        // address.
                        int position = mRvUsable.getChildAdapterPosition(v);
                        // NO_POSITION comes back while a row is being removed or before layout has
                        // caught up with a data change, for example right after
                        // notifyDataSetChanged, and indexing with it would throw.
                        if (position != RecyclerView.NO_POSITION) {
                            chooseAddress(mUsableList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The listener is set again on the next attach, so clearing it here only stops a
                // detached view from reacting.
                view.setOnClickListener(null);
            }
        });
        rvLoseEfficacy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLoseEfficacy.setNestedScrollingEnabled(false);
        mCannotAdapter = new CannotAddressAdapter(this, mCannotList);
        rvLoseEfficacy.setAdapter(mCannotAdapter);
        getAddressList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from adding, editing or deleting an address.
        getAddressList();
    }

    private void chooseAddress(AddressMessageListBean.DataBean.ListBean bean) {
        // Saved in the form UIAppointment compares with String.valueOf(getAddr_id()), e.g. "12.0".
        SPUtil.setDeliveryAddress(String.valueOf(bean.getAddr_id()));
        // The intent carries no data; the caller reads the choice from SPUtil, not from the
        // result.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void getAddressList() {
        AddressApi.getAddressList().subscribe(new CustomSubscriber<AddressMessageListBean>(this) {
            @Override
            protected void onSuccess(AddressMessageListBean bean) {
                // Copying into a fresh list turns a null data or null list into an empty list,
                // which ends in the empty view instead of a crash.
                List<AddressMessageListBean.DataBean.ListBean> list = new ArrayList<>();
                if (bean.getData() != null && bean.getData().getList() != null) {
                    list.addAll(bean.getData().getList());
                }
                checkRange(list);
            }
        });
    }

    /**
     * Asks shop.listnew for the shops around each address; the address is usable when the current
     * shop is among them with is_ps 1 (it delivers there).
     */
    private void checkRange(final List<AddressMessageListBean.DataBean.ListBean> list) {
        // The shop id is read once, so every address in this run is judged against the same shop.
        final int shopId = SPUtil.getShopID();
        // concatMap runs the lookups one after another and keeps their order, so the i-th Boolean
        // from toList belongs to list.get(i), which onNext relies on. For three addresses
        // answering true, false, true, rows 0 and 2 become usable and row 1 goes to the
        // out-of-range list. An empty list still emits one empty List, so the empty view appears.
        Observable.from(list)
                .concatMap(new Func1<AddressMessageListBean.DataBean.ListBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(AddressMessageListBean.DataBean.ListBean bean) {
                        // An address without a position can't be checked here; the server takes it.
                        if (TextUtils.isEmpty(bean.getLng()) || TextUtils.isEmpty(bean.getLat())) {
                            return Observable.just(true);
                        }
                        return AddressApi.getShopListNew(bean.getLng(), bean.getLat(), "", "")
                                .map(new Func1<ShopListNewBean, Boolean>() {
                                    @Override
                                    public Boolean call(ShopListNewBean shopListNewBean) {
                                        return deliversTo(shopListNewBean, shopId);
                                    }
                                });
                    }
                })
                .toList()
                .subscribe(new Observer<List<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A single failed lookup ends the whole chain, so no partial split is
                        // shown and the lists keep what they showed before.
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onNext(List<Boolean> usable) {
                        List<AddressMessageListBean.DataBean.ListBean> usableList = new ArrayList<>();
                        List<AddressMessageListBean.DataBean.ListBean> cannotList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (usable.get(i)) {
                                usableList.add(list.get(i));
                            } else {
                                cannotList.add(list.get(i));
                            }
                        }
                        showAddresses(usableList, cannotList);
                    }
                });
    }

    /**
     * The first shop whose id matches decides the result. A missing response body, or a shop id
     * that is not in the list, counts as out of range. With a shoplist of (shop 3, is_ps 0) and
     * (shop 5, is_ps 1), shopId 5 gives true and shopId 3 gives false.
     */
    private static boolean deliversTo(ShopListNewBean bean, int shopId) {
        if (bean.getData() == null || bean.getData().getShoplist() == null) {
            return false;
        }
        for (ShopListNewBean.DataBean.ShoplistBean shop : bean.getData().getShoplist()) {
            if (shop.getShop_id() == shopId) {
                return shop.getIs_ps() == 1;
            }
        }
        return false;
    }

    private void showAddresses(List<AddressMessageListBean.DataBean.ListBean> usableList,
                               List<AddressMessageListBean.DataBean.ListBean> cannotList) {
        mUsableList.clear();
        mUsableList.addAll(usableList);
        mUsableAdapter.notifyDataSetChanged();
        mCannotList.clear();
        mCannotList.addAll(cannotList);
        mCannotAdapter.notifyDataSetChanged();
        // The empty view is shown only when both groups are empty; otherwise the scroll view is
        // shown.
        boolean empty = mUsableList.isEmpty() && mCannotList.isEmpty();
        linearLayoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        svConceal.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The out-of-range header and its list are hidden or shown together, so the header never
        // appears over an empty list.
        int cannotVisibility = mCannotList.isEmpty() ? View.GONE : View.VISIBLE;
        tvExceed.setVisibility(cannotVisibility);
        rvLoseEfficacy.setVisibility(cannotVisibility);
    }

    @OnClick(R.id.bt_site)
    public void onViewClicked(View view) {
        // No result is awaited here; the new address appears through the reload in onRestart when
        // this screen comes back.
        Intent intent = new Intent(this, UIRedactSite.class);
        intent.putExtra("kind", "1");
        startActivity(intent);
    }

    @OnClick(R.id.txt_action_right)
    public void onViewClicked() {
        // Edits and deletions made on the manage screen are picked up by the same reload in
        // onRestart.
        startActivity(ManagementAddress.class);
    }
}
