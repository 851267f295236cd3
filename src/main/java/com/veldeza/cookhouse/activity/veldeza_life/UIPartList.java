/*
 * Lists user entries for a prize activity picked by the partake_id extra. One request fills a
 * header with the activity image and description. A paged request fills the entry list through
 * pull-to-refresh and load-more. isPull and mCurrentPage hold the paging state: a refresh resets
 * them, the first successful page clears isPull, and later pages append. Tapping a picture opens a
 * preview with a shared-element transition; on return, the reenter state lets the exit callback
 * remap the animation to whichever thumbnail is now shown. Videos are released when their item
 * scrolls off or the screen pauses.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.adapter.EatReportAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.PartakeListDetailResponse;
import com.veldeza.cookhouse.entity.PartakeListResponse;
import com.veldeza.cookhouse.entity.ReportAndPartResponse;
import com.veldeza.cookhouse.entity.TryEatSelectedListBean;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.image.RoundedImageView;
import com.veldeza.cookhouse.listener.OnItemPictureClickListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.CustomJzvdStd;
import com.veldeza.cookhouse.widget.CustomLinearLayoutManager;
import com.veldeza.cookhouse.widget.ExpandableTextView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description 参与有奖列表
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UIPartList extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.txt_action_right)
    TextView mTvActionRight;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_publish)
    FrameLayout mFlPublish;
    @BindView(R.id.fl_share)
    FrameLayout mFlShare;
    /**
     * Set by getData's callback and null until then, so the share button does nothing before that
     * request succeeds.
     */
    private PartakeListDetailResponse.DataBean mData;

    /**
     * Extras handed back by the preview on reenter; mCallback reads them once and then clears
     * them.
     */
    private Bundle mReenterState;
    /**
     * Adapter position of the entry whose picture was last opened, used to find the thumbnail to
     * animate back to.
     */
    private int itemPosition;
    private EatReportAdapter mAdapter;
    private String mPartake_id;
    /**
     * True while the next page result should replace the list rather than be appended to it.
     */
    private boolean isPull = true;
    /**
     * Page to request next; starts at 1 and advances only after a page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Header views looked up in initAdapter; they must exist before any getData or getPartListData
     * callback runs.
     */
    ImageView topImage;
    ExpandableTextView descriptionText;
    TextView emptyReportText;

    private RecyclerView.OnChildAttachStateChangeListener mOnChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            CustomJzvdStd videoPlayer = (CustomJzvdStd) view.findViewById(R.id.jzvd);
            // Stop the playing video once its item leaves the screen, unless it is shown full screen
            if (videoPlayer != null && Jzvd.CURRENT_JZVD != null &&
                    videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                // Releases every player, not only the one that detached.
                Jzvd.releaseAllVideos();
            }
        }
    };
    private OnItemPictureClickListener mOnItemPictureClickListener = new OnItemPictureClickListener() {
        @Override
        public void onItemPictureClick(int itemPosition, int imagePosition, String parentTransitionName, List<String> data, RoundedImageView sharedImg) {
            // Stored so that onActivityReenter and mCallback know which entry the preview came
            // from.
            UIPartList.this.itemPosition = itemPosition;
            Intent intent = new Intent(UIPartList.this.activity, UIImagePreviewActivity.class);
            // The cast throws ClassCastException unless data really is an ArrayList.
            intent.putStringArrayListExtra("imageList", (ArrayList<String>) data);
            intent.putExtra("start_item_position", itemPosition);
            intent.putExtra("start_iamge_position", imagePosition);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Shares sharedImg under the name img; the preview screen must use the same
                // transition name for the animation to link.
                ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(UIPartList.this.activity, sharedImg, "img");
                startActivity(intent, transitionActivityOptions.toBundle());
            } else {
                startActivity(intent);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_report;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        // initAdapter must run before getData, because it creates the header views and adapter
        // that getData's callback writes to.
        setTitle("参与有奖");
        mPartake_id = getIntent().getStringExtra("partake_id");
        mRefreshlayout.setBackgroundColor(getResources().getColor(R.color.half_grey));
        initAdapter();
        initShareElement();
        getData();
    }

    private void getData() {
        // Fills only the header; entries come from getPartListData. The product in the response is
        // passed to the adapter's setPrice.
        PromationApi.getpartakeListDetail(mPartake_id).subscribe(new CustomSubscriber<PartakeListDetailResponse>(activity, false) {
            @Override
            protected void onSuccess(PartakeListDetailResponse responseModel) {
                mData = responseModel.getData();
                GlideImageUtil.loadRoundImage(mData.getImages(), topImage);
                descriptionText.setText(mData.getDesc());
                mAdapter.setPrice(responseModel.getData().getProduct());
            }
        });
    }

    private void getPartListData() {
        PromationApi.getPartakeList(mPartake_id, mCurrentPage).subscribe(new CustomSubscriber<PartakeListResponse>(activity, false) {
            @Override
            protected void onErrorType(int errorType) {
                super.onErrorType(errorType);
                // An empty result on a refresh shows the waiting text, clears the list and
                // disables load-more. On load-more it only ends loading and marks no more data.
                if (errorType == Common.NO_DATA_ERRO) {
                    mRefreshlayout.finishRefresh(true);
                    if (isPull) {
                        emptyReportText.setVisibility(View.VISIBLE);
                        mRefreshlayout.setLoadMoreEnable(false);
                        emptyReportText.setText("等待小伙伴参与");
                        mAdapter.setNewData(new ArrayList<ReportAndPartResponse>(0));
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                }
            }

            @Override
            protected void onSuccess(PartakeListResponse responseModel) {
                emptyReportText.setVisibility(View.GONE);
                List<ReportAndPartResponse> dataArray = responseModel.getData();
                setResponseInfo(dataArray);
            }
        });
    }

    private void setResponseInfo(List<ReportAndPartResponse> dataArray) {
        // Example: a refresh returning a full page moves mCurrentPage from 1 to 2 and leaves
        // load-more on. A following load-more returning a short page appends it, marks no more
        // data and leaves the page at 2.
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            mRefreshlayout.setLoadMoreEnable(true);
            isPull = false;
            mCurrentPage++;
            // A short first page means nothing is left to fetch, so load-more is closed right
            // after being enabled.
            if (dataArray.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            }
            mAdapter.setNewData(dataArray);
        } else {
            // The page counter advances only for a full page, so a short or null page stops paging
            // without skipping a page number.
            if (dataArray == null || dataArray.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            }
            if (dataArray != null) mAdapter.addData(dataArray);
        }
    }

    private void initAdapter() {
        // The header is a separately inflated view whose children are kept in fields for later
        // filling.
        View headView = UIUtils.inflate(R.layout.activity_eatreport_item_headview);
        topImage = (ImageView) headView.findViewById(R.id.img_top);
        descriptionText = (ExpandableTextView) headView.findViewById(R.id.tv_expandable);
        emptyReportText = (TextView) headView.findViewById(R.id.tv_empty_report);
        List<ReportAndPartResponse> mDataSet = new ArrayList<>();
        mAdapter = new EatReportAdapter(R.layout.activity_eatreport_item, mDataSet, mOnItemPictureClickListener);
        // Lets detached items stop their video; see the listener above.
        mRecyclerView.addOnChildAttachStateChangeListener(mOnChildAttachStateChangeListener);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    private void initShareElement() {
        setExitSharedElementCallback(mCallback);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground, including when it opens the
        // preview or publish page.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取中奖名单数据
        getWinnerData();
    }

    private void getWinnerData() {
        PromationApi.getWinnerPartakeList(mPartake_id).subscribe(new CustomSubscriber<TryEatSelectedListBean>(activity) {
            @Override
            protected void onSuccess(TryEatSelectedListBean responseModel) {
                List<TryEatSelectedListBean.DataBean.ListBean> result = responseModel.data.list;
                if (result != null && result.size() > 0) {
                    setTitleAndRightText("参与有奖", "中奖名单");
                }
            }
        });
    }

    @OnClick({R.id.txt_action_right, R.id.fl_publish, R.id.fl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_action_right:
                //点击中奖名单
                Intent intent = new Intent(activity, UITryEatSelectedList.class);
                intent.putExtra("partake_id", mPartake_id);
                startActivity(intent);
                break;
            case R.id.fl_publish:
                // Publishing needs a saved login token; without one the login page opens instead.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    startActivity(UILogin.class);
                    return;
                }
                Intent intentTmp = new Intent(activity, UIPublishPart.class);
                intentTmp.putExtra("partake_id", mPartake_id);
                startActivity(intentTmp);
                break;
            case R.id.fl_share:
                // Sharing waits for getData's result because it uses the activity image and name.
                if (mData != null) {
                    // The share link is the saved host plus a fixed path ending in this
                    // partake_id.
                    String url = SPUtil.getHost() + "app/topwap/#/participation_Award@reportId^" + mPartake_id;
                    PopUtil.shareUIWebH5(activity, mData.getImages(), mData.getName(), url);
                }
                break;
            default:
                break;
        }
    }

    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Only acts right after a return from the preview. If the user paged to another image,
            // the shared element is swapped for that image's thumbnail, found by its tag in the
            // list. If that thumbnail is not on screen, the default mapping stays.
            if (mReenterState != null) {
                int startImagePosition = mReenterState.getInt("start_iamge_position");
                int currentImagePosition = mReenterState.getInt("current_item_image_position");
                if (startImagePosition != currentImagePosition) {
                    String newTransitionName = UIUtils.getNameByPosition(itemPosition, currentImagePosition);
                    View newSharedView = mRecyclerView.findViewWithTag(newTransitionName);
                    if (newSharedView != null) {
                        names.clear();
                        names.add(newTransitionName);
                        sharedElements.clear();
                        sharedElements.put(newTransitionName, newSharedView);
                    }
                }
                // Cleared so that a later ordinary exit uses the default mapping.
                mReenterState = null;
            }
        }
    };


    /**
     * @Description:从图片预览页返回时调用，滚动到对应条目并等待布局完成后再执行共享元素动画
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copied so that mCallback can read the positions the preview reports.
        mReenterState = new Bundle(data.getExtras());
        int currentItemPosition = mReenterState.getInt("current_item_position");
        // Scrolls back to the entry the preview was opened from when the reported entry differs,
        // so that its thumbnail is laid out for the animation.
        if (currentItemPosition != itemPosition) {
            mRecyclerView.scrollToPosition(itemPosition);
        }
        // The return animation is held until the next pre-draw, after the scroll has been laid
        // out, so the shared view can be found. The listener removes itself, so this runs once.
        postponeEnterTransition();
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                mRecyclerView.requestLayout();
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging so the result replaces the list starting from page 1.
        isPull = true;
        mCurrentPage = 1;
        getPartListData();
    }

    @Override
    public void onLoadMore() {
        // Fetches mCurrentPage with isPull already false, so the result is appended.
        getPartListData();
    }
}
