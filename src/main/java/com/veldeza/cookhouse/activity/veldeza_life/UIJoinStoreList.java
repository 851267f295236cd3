/*
 * Shows the stores taking part in an activity. The caller passes the activity detail as a JSON
 * string extra. Gson parses it into a DataBean: its logo and name fill the header, and its shop
 * list feeds a vertical RecyclerView. doBusiness sets the layout manager before parsing, so the
 * adapter attached in parseData already has one to lay out with.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.adapter.JoinStoreListAdapter;
import com.veldeza.cookhouse.entity.ActivityDetailBean;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

/**
 * @Description 活动参与门店列表页
 */

public class UIJoinStoreList extends BaseActivity {
    @BindView(R.id.recyclerView_join_store_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_img)
    ImageView mImg;
    @BindView(R.id.tv_join_store_list_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_store_list;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("参与门店列表");
        initRecyclerView();
        String shopList = getIntent().getStringExtra("shop_list");
        parseData(shopList);
    }

    /**
     * shop_list must be the JSON of a whole ActivityDetailBean.DataBean, not just a shop array,
     * because parseData also reads logo and activity_name from it.
     */
    public static void startTryEatSelectedList(Activity activity, String shop_list) {
        Intent intent = new Intent(activity, UIJoinStoreList.class);
        intent.putExtra("shop_list", shop_list);
        activity.startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void parseData(String shopList) {
        // A missing extra, or JSON that Gson parses to null, leaves the header and list untouched.
        // Malformed JSON makes fromJson throw instead.
        if (shopList != null) {
            ActivityDetailBean.DataBean bean = new Gson().fromJson(shopList, ActivityDetailBean.DataBean.class);
            if (bean != null) {
                GlideImageUtil.loadRoundImage(bean.logo, mImg);
                mTitle.setText(bean.activity_name);
                List<ActivityDetailBean.DataBean.ShopListBean> beanList = bean.shopList;
                // With a null or empty shop list the logo and title are still shown, but no
                // adapter is attached, so the list stays blank.
                if (beanList == null || beanList.isEmpty()) {
                    return;
                }
                JoinStoreListAdapter adapter = new JoinStoreListAdapter(beanList);
                mRecyclerView.setAdapter(adapter);
            }
        }
    }
}
