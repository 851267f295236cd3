/*
 * The screen keeps one address list, mList, which it hands to DistributionAdapter and later only
 * clears and refills. getAddressList reloads that list from the server and switches between the
 * list and the empty view. A long press goes through confirmDelete and then deleteAddress, which
 * reloads the list again once the server confirms. The views are found in doBusiness, after
 * BaseActivity has set the layout.
 */
package com.veldeza.cookhouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.DistributionAdapter;
import com.veldeza.cookhouse.entity.AddressMessageListBean;
import com.veldeza.cookhouse.entity.DeleteAddressBean;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.CustomSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址 (My → addresses): the row arrow edits an address, a long press deletes it and bt_site
 * adds one. The list is loaded again whenever the screen comes back.
 */
public class ManagementAddress extends BaseActivity {

    private RecyclerView mRvAddress;
    private View mLlEmpty;
    /**
     * The adapter is built with this same instance, so reloads change its contents in place before
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<AddressMessageListBean.DataBean.ListBean> mList = new ArrayList<>();
    private DistributionAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_management_address;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("收货地址");
        mRvAddress = findViewById(R.id.rv_address);
        mLlEmpty = findViewById(R.id.ll_empty);
        mRvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DistributionAdapter(this, mList);
        mRvAddress.setAdapter(mAdapter);
        // The long-click listener is added as each row attaches and is not tied to a position; the
        // position is looked up only when the press happens, so recycled rows still map to the
        // right entry.
        mRvAddress.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // NO_POSITION comes back for a row whose place is not settled, such as
                        // during a reload, and then nothing is deleted.
                        int position = mRvAddress.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            confirmDelete(mList.get(position));
                        }
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Detached rows lose the listener; it is added again when the row reattaches.
                view.setOnLongClickListener(null);
            }
        });
        findViewById(R.id.bt_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagementAddress.this, UIRedactSite.class);
                intent.putExtra("kind", "1");
                startActivity(intent);
            }
        });
        getAddressList();
    }

    /**
     * onRestart does not run on the first start, so the first load comes only from doBusiness and
     * is not made twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from UIRedactSite after adding or editing.
        getAddressList();
    }

    private void getAddressList() {
        AddressApi.getAddressList().subscribe(new CustomSubscriber<AddressMessageListBean>(this) {
            @Override
            protected void onSuccess(AddressMessageListBean bean) {
                // Clearing first keeps a reload from duplicating rows; if the response has no data
                // or no list, the screen ends up with the empty view.
                mList.clear();
                if (bean.getData() != null && bean.getData().getList() != null) {
                    mList.addAll(bean.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
                mLlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mRvAddress.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The cancel button has no listener and only closes the dialog.
     */
    private void confirmDelete(final AddressMessageListBean.DataBean.ListBean bean) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该收货地址吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(bean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteAddress(AddressMessageListBean.DataBean.ListBean bean) {
        // addr_id is a JSON number read as a double, e.g. 12.0 is sent as 12.
        AddressApi.getDeleteAddress((int) bean.getAddr_id()).subscribe(new CustomSubscriber<DeleteAddressBean>(this) {
            @Override
            protected void onSuccess(DeleteAddressBean deleteAddressBean) {
                showToast("删除成功");
                // After a delete the whole list is fetched again rather than the row being removed
                // locally, so the screen matches the server.
                getAddressList();
            }
        });
    }
}
