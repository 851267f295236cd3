/*
 * Shows a two-pane category browser: a left list of top-level categories, a row of sub-category
 * labels, and a paged list of items for whichever category id is current. getSortData loads the
 * categories, selects the first, builds its labels and requests a refresh; onRefresh and
 * onLoadMore fetch item pages through getSortDetailData. setResponseInfo then replaces or appends
 * rows using the shared isPull and mCurrentPage state. Picking a category or label only changes
 * currentCatid and requests a refresh. Item rows offer detail, add-to-cart and arrival-notice
 * actions, and the last two need a stored login token.
 */
package com.veldeza.cookhouse.fragments.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UISearch;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.adapter.ActivityListAdapter;
import com.veldeza.cookhouse.adapter.SortLeftAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.LevelDataBean;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.entity.SortResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.NotifationUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.img_right_top)
    ImageView mImageView;
    @BindView(R.id.rcv_left)
    RecyclerView mRcvLeft;
    @BindView(R.id.recycler_view)
    RecyclerView mRcvRight;
    @BindView(R.id.rl_all)
    RelativeLayout mLayout;
    @BindView(R.id.tv_much)
    TextView tvMuch;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.sort_view)
    View sortView;
    Unbinder unbinder;
    private SortLeftAdapter mLeftAdapter;
    private ActivityListAdapter mRightAdapter;
    /**
     * Top-level categories from the last getSortData response; the left adapter shows this same
     * list, so isChecked flags set here change what it draws after a notify.
     */
    private List<SortResponse.DataBean> mLeftData;
    /**
     * Last item-page response; its logo drives the top-right image and its link fields feed the
     * jump when that image is tapped.
     */
    private ActivityListResponse.DataBean mRightData;
    /**
     * Category id sent with every item request; set to the first category on load, to the tapped
     * category on a left click, and to a label's id on a label click.
     */
    private int currentCatid;
    /**
     * True while the label panel is collapsed to one line; onViewClicked() toggles it, and label
     * clicks or refreshes set it back to true.
     */
    private boolean flage = true;
    /**
     * Cleared just before opening an item detail page so the next onShown skips reloading
     * categories once, then resets it.
     */
    private boolean isBackNeedRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        // A label switches the item list to its id; "全部" carries the parent category's id, so it
        // shows the whole parent.
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                LevelDataBean sd = (LevelDataBean) data;
                mRightAdapter.notifyDataSetChanged();
                currentCatid = sd.getCat_id();
                // Only a refresh is requested here; nothing in this class calls getSortDetailData
                // directly except onRefresh and onLoadMore.
                mRefreshlayout.autoRefresh();
                // An expanded panel is collapsed with the reverse rotation, the same steps as the
                // collapse branch of onViewClicked().
                if (labels.getMaxLines() != 1) {
                    flage = true;
                    tvMuch.setVisibility(View.GONE);
                    labels.setMaxLines(1); // 设置单行
                    ObjectAnimator oa = ObjectAnimator.ofFloat(img, "rotation", 180, 360);
                    oa.setDuration(200);// 时间
                    oa.start(); // 开始执行
                    sortView.setVisibility(View.GONE);
                }

            }
        });

        return mView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragement_main_list;
    }

    @Override
    public void finishCreateView(View view, Bundle state) {
        setTitle(view, "分类");
        initLeftAdapter();
        initDetailAdapter();
        getSortData();
    }

    @OnClick({R.id.img_right_top, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right_top:
                if (mRightData != null&&!TextUtils.isEmpty(mRightData.getLinktype())) {
                    JumpUtil.jumpActivity(mRightData.getLinktype(), mRightData.cat_name,
                            mRightData.getCat_url(), mActivity, mRightData.getCat_logo());
                }
                break;
            case R.id.tv_search:
                UmengUtil.onEvent(mActivity,
                        "search_ck", "page", "classification_page");
                startActivity(UISearch.class);
                break;
        }
    }

    /**
     * Builds the label row for the first category, as needed after a fresh load: "全部" with the
     * parent's own id, then one label per Lv3 entry. mLeftData must be non-empty and getLv3
     * non-null. Example: a parent with id 5 and two Lv3 children yields three labels, the first
     * with id 5.
     */
    public void dataSet() {
        List<LevelDataBean> sst = new ArrayList<>();
        List<SortResponse.DataBean.Lv3Bean> mlist = new ArrayList<>();
        mlist = mLeftData.get(0).getLv3();
        sst.add(new LevelDataBean(mLeftData.get(0).getCat_id(), "全部"));
        for (int i = 0; i < mlist.size(); i++) {
            sst.add(new LevelDataBean(mlist.get(i).getCat_id(), mlist.get(i).getCat_name()));
        }

        labels.setLabels(sst, new LabelsView.LabelTextProvider<LevelDataBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LevelDataBean data) {
                return data.getCat_name();
            }
        });

    }

    private void initDetailAdapter() {
        List<ShopItemBean> mListData = new ArrayList<>();
        mRightAdapter = new ActivityListAdapter((R.layout.fragment_sort_right_item), mListData, false);
        mRcvRight.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRcvRight.setHasFixedSize(true);
        mRcvRight.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
    }

    private void initLeftAdapter() {
        List<SortResponse.DataBean> list = new ArrayList<>();
        mLeftAdapter = new SortLeftAdapter(getActivity(),  R.layout.fragment_sort_left_item,list);
        mRcvLeft.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRcvLeft.setHasFixedSize(true);
        mRcvLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener(this);
    }

    /**
     * Reloads the category tree whenever the fragment is shown again, except once after returning
     * from an item detail page.
     */
    @Override
    protected void onShown() {
        super.onShown();
        LogUtil.logFileLine("onHiddenVisible");
        if(isBackNeedRefresh){
            getSortData();
        }else{
            isBackNeedRefresh = true;
        }
    }

    /**
     * On success the first category becomes checked and current, the left list is replaced, an
     * item refresh is requested and the label row is rebuilt.
     */
    private void getSortData() {
        UserApi.getSortData().subscribe(new CustomSubscriber<SortResponse>(getActivity(), false) {
            @Override
            protected void onSuccess(SortResponse result) {
                mLeftData = result.getData();
                // An empty or null list makes get(0) throw; catching it lets the adapter update
                // and the refresh still run, with currentCatid left unchanged.
                try {
                    mLeftData.get(0).isChecked = true;
                    currentCatid=mLeftData.get(0).getCat_id();
                }catch (Exception e){
                    e.printStackTrace();
                }
                mLeftAdapter.setNewData(mLeftData);
                mRefreshlayout.autoRefresh();
                if (mLeftData != null && !mLeftData.isEmpty()) {
                    dataSet();
                }

            }
        });
    }

    /**
     * Lets the two list-exposure analytics events fire only on the first non-empty page this
     * fragment instance shows.
     */
    private boolean isFirstBuried=true;
    /**
     * Requests page mCurrentPage of currentCatid; setResponseInfo decides whether the result
     * replaces or extends the list.
     */
    private void getSortDetailData() {
        UserApi.getSortDetailData(String.valueOf(currentCatid), "", "", mCurrentPage)
                .subscribe(new CustomSubscriber<ActivityListResponse>(getActivity(), false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(ActivityListResponse result) {
                        mRefreshlayout.finishRefresh(true);
                        mRightData = result.getData();
                        String url = mRightData.getCat_logo();
                        if (TextUtils.isEmpty(url)) {
                            mImageView.setVisibility(View.GONE);
                        } else {
                            GlideImageUtil.loadImage(url, R.drawable.img_errorimg_chang, mImageView);
                            mImageView.setVisibility(View.VISIBLE);
                        }

                        List<ShopItemBean> list = mRightData.getList();
                        setResponseInfo(list);
                    }
                });

    }

    /**
     * True when the next result should replace the list; false once a non-empty page is shown, so
     * later results append.
     */
    private boolean isPull = true;
    private int mCurrentPage = 1;

    /**
     * Replace path: an empty list shows the empty state and leaves isPull true and the page
     * unchanged; a non-empty list replaces the rows, advances the page, and closes load-more if it
     * holds fewer than Common.PAGE_SIZE rows. Append path: a full page advances the page and keeps
     * load-more open; a short or null page closes it. Example: refresh returns a full page, page
     * becomes 2; load-more returns a full page, page becomes 3; the next returns fewer rows and
     * load-more stops.
     */
    private void setResponseInfo(List<ShopItemBean> list) {
        if (isPull) {
            mRefreshlayout.finishRefresh(true);  //传入false表示刷新失败
            if (list == null || list.size() == 0) {
                mRefreshlayout.showEmpty();
            } else {
                mRefreshlayout.hideEmpty();
                isPull = false;
                mCurrentPage += 1;
                // 不足一页，没有更多数据
                if (list.size() < Common.PAGE_SIZE) {
                    mRefreshlayout.finishLoadMore(true, false);
                }
                mRightAdapter.setNewData(list);
                if(isFirstBuried){
                    isFirstBuried=false;
                    UmengUtil.onEvent(mActivity,
                            "add_to_cart_sw", "page", "classification_page");
                    UmengUtil.onEvent(mActivity,
                            "list_of_commodities_arrival_notice_sw", "page", "classification_page");
                }

            }
        } else {
            if (list == null || list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage += 1;
            }
            if (list != null) mRightAdapter.addData(list);

        }

    }

    /**
     * Checks only the tapped category, redraws the left list, makes it current and requests a
     * refresh, then rebuilds the labels as dataSet does but from the tapped category's Lv3 list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SortResponse.DataBean.Lv3Bean> mlist = new ArrayList<>();
        for (int i = 0; i < mLeftData.size(); i++) {
            if (i == position) {
                mLeftData.get(i).isChecked = true;
                mlist = mLeftData.get(i).getLv3();
            } else {
                mLeftData.get(i).isChecked = false;
            }
        }
        adapter.notifyDataSetChanged();
        currentCatid = mLeftData.get(position).getCat_id();
        mRefreshlayout.autoRefresh();
        List<LevelDataBean> sst = new ArrayList<>();
        sst.add(new LevelDataBean(mLeftData.get(position).getCat_id(), "全部"));
        for (int i = 0; i < mlist.size(); i++) {
            sst.add(new LevelDataBean(mlist.get(i).getCat_id(), mlist.get(i).getCat_name()));
        }

        labels.setLabels(sst, new LabelsView.LabelTextProvider<LevelDataBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LevelDataBean data) {
                return data.getCat_name();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        final ShopItemBean data = (ShopItemBean) adapter.getItem(position);
        // 除查看详情外，其余操作需要登录
        if (view.getId() != R.id.ll_top && TextUtils.isEmpty(SPUtil.getToken())) {
            UIHelper.showLoginActivity(mActivity);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_top:
                UmengUtil.onEvent(mActivity,
                        "cksp_ck", "position", "classification_page");
                // Keeps onShown from reloading categories when the user comes back from the detail
                // page.
                isBackNeedRefresh=false;
                Intent intent = new Intent(getActivity(), UIShopDetail.class);
                intent.putExtra("itemid", data.getItem_id());
                startActivity(intent);
                break;
            case R.id.img_add:
                UmengUtil.onEvent(mActivity,
                        "add_to_cart_ck", "page", "classification_page");
                String store = data.getStore();
                // Only a store value of exactly "0" blocks the add.
                if(TextUtils.equals("0",store)){
                    showToast("商品库存不足");
                    return;
                }
                String skuId = data.getSku_id();
                // An item without a sku id is not added directly; its detail page opens with
                // ismultspec set instead.
                if (TextUtils.isEmpty(skuId)) {
                    Intent intent2 = new Intent(mActivity, UIShopDetail.class);
                    intent2.putExtra("itemid", data.getItem_id());
                    intent2.putExtra("ismultspec", true);
                    mActivity.startActivity(intent2);
                } else {
                    String shopId = "cart";
                    int num = 1;
                    ShopCartApi.addShopCart(num, skuId, shopId)
                            .subscribe(new CustomSubscriber<ShopCartResponse>(getActivity(), false) {
                                @Override
                                protected void onSuccess(ShopCartResponse result) {
                                    // The host must be MainActivity and its cart badge text must
                                    // parse as an int, or this throws; a badge reading 3 gives
                                    // BUYER_COUNT 4, which the animation from the tapped button
                                    // shows.
                                    MainActivity activity = (MainActivity) getActivity();
                                    int mBuyers = Integer.parseInt(activity.mBuyerNum.getText().toString().trim());
                                    AppConfig.BUYER_COUNT = mBuyers + 1;
                                    UIUtils.addBuyer(getActivity(), view.findViewById(R.id.img_add),
                                            mLayout, activity.mBuyerNum, data.getImage_default_id(),
                                            AppConfig.BUYER_COUNT + "");
                                }
                            });
                }
                break;
            case R.id.tv_receive_goods:
                // Already subscribed items ignore taps; otherwise the notice request is made, the
                // row is marked subscribed and only that row is redrawn.
                if(data.is_subscribe()){
                    return;
                }
                UmengUtil.onEvent(mActivity,
                        "list_of_commodities_arrival_notice_ck", "page", "classification_page");
                NotifationUtil.checkSucesssNotifation(getActivity(), data.getItem_id(),data.getNospec());
                data.setIs_subscribe(true);
                mRightAdapter.notifyItemChanged(position);
                break;

        }
    }

    /**
     * Resetting to replace mode and page 1 makes a refresh start over after any number of
     * load-mores; it also collapses an expanded label panel.
     */
    @Override
    public void onRefresh() {
        isPull = true;
        mCurrentPage = 1;
        getSortDetailData();
        if (labels.getMaxLines() != 1) {
            flage = true;
            tvMuch.setVisibility(View.GONE);
            labels.setMaxLines(1); // 设置单行
            // 执行旋转180度动画
            ObjectAnimator oa = ObjectAnimator.ofFloat(img, "rotation", 180, 360);
            oa.setDuration(200);// 时间
            oa.start(); // 开始执行
            sortView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        getSortDetailData();
    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause must use the same page name to stay paired.
        super.onResume();
        MobclickAgent.onPageStart( "classification_page" );
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("classification_page");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Expanding lifts the one-line limit, shows tvMuch and the overlay sortView and turns the
     * arrow from 0 to 180 degrees; collapsing restores one line, hides both and turns from 180 to
     * 360, which looks like 0.
     */
    @OnClick(R.id.img)
    public void onViewClicked() {
        if (flage == true) {
            flage = false;
            tvMuch.setVisibility(View.VISIBLE);
            labels.setMaxLines(0);
            // 执行旋转180度动画
            ObjectAnimator oa = ObjectAnimator.ofFloat(img, "rotation", 0, 180);
            oa.setDuration(200);// 时间
            oa.start(); // 开始执行
            sortView.setVisibility(View.VISIBLE);
            // The overlay consumes every touch, so views behind it cannot be tapped while the
            // panel is open.
            sortView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//消费焦点，点击无效
                }
            });

        } else {
            flage = true;
            tvMuch.setVisibility(View.GONE);
            labels.setMaxLines(1); // 设置单行
            // 执行旋转180度动画
            ObjectAnimator oa = ObjectAnimator.ofFloat(img, "rotation", 180, 360);
            oa.setDuration(200);// 时间
            oa.start(); // 开始执行
            sortView.setVisibility(View.GONE);
        }
    }
}
