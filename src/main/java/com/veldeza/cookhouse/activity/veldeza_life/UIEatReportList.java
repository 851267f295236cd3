/*
 * Runs a tasting-report screen: a header with the report image, title, expandable description,
 * product row and grade list, followed by a paged list of individual reports that RefreshLayout
 * refreshes or extends. A refresh resets paging and fetches the header detail and the first page
 * in parallel. The isPull flag and mCurrentPage then decide whether each list response replaces or
 * extends the adapter's data. Tapping a report picture opens a preview with a shared-element
 * transition. On return, onActivityReenter stores the preview's state so mCallback can remap the
 * transition to the picture last viewed. Playing videos are released when their row detaches or
 * the screen pauses.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.adapter.EatReportAdapter;
import com.veldeza.cookhouse.adapter.GradeAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.ProductBean;
import com.veldeza.cookhouse.entity.ProjectsBean;
import com.veldeza.cookhouse.entity.PublishReportResponse;
import com.veldeza.cookhouse.entity.ReportAndPartResponse;
import com.veldeza.cookhouse.entity.ReportDetailResponse;
import com.veldeza.cookhouse.entity.ReportListResponse;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.image.RoundedImageView;
import com.veldeza.cookhouse.listener.OnItemPictureClickListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.CustomJzvdStd;
import com.veldeza.cookhouse.widget.CustomLinearLayoutManager;
import com.veldeza.cookhouse.widget.ExpandableTextView;
import com.veldeza.cookhouse.widget.ScrollRecyclerView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：试吃报告列表
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UIEatReportList extends BaseActivity implements RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_share)
    FrameLayout mFlShare;
    @BindView(R.id.fl_publish)
    FrameLayout mFlPublish;
    @BindView(R.id.txt_action_right)
    TextView mTvActionRight;
    /**
     * True while the next list response belongs to a refresh. onRefresh sets it, and
     * setResponseInfo clears it once the first page lands, so every later response is appended as
     * a load-more page.
     */
    private boolean isPull = true;
    /**
     * Page to request next. It starts at 1, is reset by onRefresh, and moves forward only when a
     * page is accepted.
     */
    private int mCurrentPage = 1;
    /**
     * Stays null until getTopDetail succeeds, and the share and shop clicks do nothing while it is
     * null.
     */
    private ReportDetailResponse.DataBean mData;//头部数据
    private EatReportAdapter mAdapter;
    private GradeAdapter mGradeAdapter;
    /**
     * Read from the launching intent; every request and the editor launch use it.
     */
    private String mReport_id;
    /**
     * Grade projects from the detail response, shown in the header and passed to the editor only
     * by the publish button; null until the detail loads.
     */
    private ArrayList<ProjectsBean> mProjects;
    //HeaderView视图
    ImageView topImage, shopImage;
    TextView titleView, shopNameView, shopDescView, emptyReportView;
    ScrollRecyclerView gradeRecyclerView;
    RelativeLayout bottomLayout;
    ExpandableTextView expandableDesc;
    /**
     * List position of the report whose picture was last opened, kept so the return transition can
     * scroll to that row and build its shared-element name.
     */
    private int itemPosition;
    /**
     * Copy of the extras returned by the preview, consumed once by mCallback, which then sets it
     * back to null.
     */
    private Bundle mReenterState;
    //大图浏览Item点击事件
    private OnItemPictureClickListener mOnItemPictureClickListener = new OnItemPictureClickListener() {
        @Override
        public void onItemPictureClick(int itemPosition, int imagePosition, String name, List<String> imgList, RoundedImageView imageView) {
            // Stored before launching so onActivityReenter and mCallback know which row the
            // preview came from.
            UIEatReportList.this.itemPosition = itemPosition;
            Intent intent = new Intent(activity, UIImagePreviewActivity.class);
            intent.putStringArrayListExtra("imageList", (ArrayList<String>) imgList);
            intent.putExtra("start_item_position", itemPosition);
            intent.putExtra("start_iamge_position", imagePosition);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The tapped picture is the shared element under the name "img", so the preview
                // animates out of it.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, imageView, "img").toBundle());
            } else {
                startActivity(intent);
            }
        }
    };
    //Jzvd状态回收
    private RecyclerView.OnChildAttachStateChangeListener mOnChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Only rows containing a CustomJzvdStd player are considered; other rows return a null
            // view here.
            CustomJzvdStd jzvd = view.findViewById(R.id.jzvd);
            // The player is released only when the detached row holds the URL of the currently
            // playing video, and only if that player's screen value is not 1; otherwise playback
            // continues.
            if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                    jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                    Jzvd.releaseAllVideos();
                }
            }
        }
    };
    //从大图返回时，把共享元素映射到当前浏览的图片
    private final SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Runs only on the return from the preview. When the user swiped to another picture
            // there, the default mapping is replaced with the view tagged by
            // UIUtils.getNameByPosition(itemPosition, currentImagePosition), so the animation
            // lands on that picture. If no such view is on screen, the default mapping stays.
            if (mReenterState != null) {
                int startImagePosition = mReenterState.getInt("start_iamge_position");
                int currentImagePosition = mReenterState.getInt("current_item_image_position");
                if (startImagePosition != currentImagePosition) {
                    String imageSharedName = UIUtils.getNameByPosition(itemPosition, currentImagePosition);
                    View view = mRecyclerView.findViewWithTag(imageSharedName);
                    if (view != null) {
                        names.clear();
                        names.add(imageSharedName);
                        sharedElements.clear();
                        sharedElements.put(imageSharedName, view);
                    }
                }
                // Cleared so that later exits to other screens keep their default shared-element
                // mapping.
                mReenterState = null;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_report;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("试吃报告");
        mReport_id = getIntent().getStringExtra("report_id");
        mRefreshlayout.setBackgroundColor(getResources().getColor(R.color.half_grey));
        // initAdapter must run first, because it fills the header fields that every response
        // callback writes to, and it also starts the first refresh.
        initAdapter();
        initShareElement();
    }

    /**
     * 获取试吃报告列表
     */
    private void getReportListData() {
        PromationApi.getReportList(mReport_id, mCurrentPage).subscribe(new CustomSubscriber<ReportListResponse>(activity, false) {
            @Override
            protected void onSuccess(ReportListResponse response) {
                // A successful response means reports exist, so this undoes the empty state an
                // earlier empty refresh may have set.
                bottomLayout.setVisibility(View.VISIBLE);
                emptyReportView.setVisibility(View.GONE);
                List<ReportAndPartResponse> data = response.getData();
                setResponseInfo(data);
            }

            @Override
            protected void onErrorType(int type) {
                // Error type 2 is handled as "no reports". On a refresh it shows the empty text,
                // clears the list, hides the header bottom area and disables load-more. On
                // load-more it only ends loading with no more data.
                if (type == Common.NO_DATA_ERRO) {
                    mRefreshlayout.finishRefresh(true);
                    if (isPull) {
                        emptyReportView.setVisibility(View.VISIBLE);
                        mRefreshlayout.setLoadMoreEnable(false);
                        bottomLayout.setVisibility(View.GONE);
                        mAdapter.setNewData(new ArrayList<ReportAndPartResponse>(0));
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param dataList
     */
    private void setResponseInfo(List<ReportAndPartResponse> dataList) {
        // On a refresh the page replaces the list and paging moves to 2. A first page shorter than
        // Common.PAGE_SIZE also ends load-more at once.
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            mRefreshlayout.setLoadMoreEnable(true);
            isPull = false;
            mCurrentPage++;
            if (dataList.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            }
            mAdapter.setNewData(dataList);
        } else {
            // On load-more, a full page keeps load-more open and advances the page. For example,
            // after a refresh the next request asks for page 2, and a full page 2 moves it to 3. A
            // short or null page ends load-more, but whatever arrived is still appended.
            if (dataList != null && dataList.size() >= Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            } else {
                mRefreshlayout.finishLoadMore(true, false);
            }
            if (dataList != null) mAdapter.addData(dataList);
        }
    }

    /**
     * 获取是否发布了试吃报告
     */
    private void getIsPublish() {
        // Success means the user has already published for this report, so the title bar's right
        // action text is shown. Errors are ignored and leave the title as it is.
        PromationApi.getMyPublishReport(mReport_id).subscribe(new CustomSubscriber<PublishReportResponse>(activity, false) {
            @Override
            protected void onSuccess(PublishReportResponse data) {
                // Called from onResume, so the text also appears after returning from the editor.
                setTitleAndRightText("试吃报告", "我的试吃");
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 获取试吃报告详情
     */
    private void getTopDetail() {
        PromationApi.getReportDetail(mReport_id).subscribe(new CustomSubscriber<ReportDetailResponse>(activity, false) {
            @Override
            protected void onSuccess(ReportDetailResponse response) {
                mData = response.getData();
                // Shows the same right action text as getIsPublish when the detail reports an
                // existing publication.
                if (mData.isHas_public()) {
                    setTitleAndRightText("试吃报告", "我的试吃");
                }
                GlideImageUtil.loadRoundImage(mData.getImages(), topImage);
                titleView.setText(mData.getName());
                expandableDesc.setText(mData.getDesc());
                ProductBean product = mData.getProduct();
                GlideImageUtil.loadRoundImage(product.getImage_default_id(), shopImage);
                shopNameView.setText(product.getTitle());
                shopDescView.setText(product.getSub_title());
                // Kept for the publish button as well as for the grade list.
                mProjects = mData.getProjects();
                mGradeAdapter.setNewData(mProjects);
                // The report rows get the product so they can show its price.
                mAdapter.setPrice(product);
            }
        });
    }

    private void initAdapter() {
        // The header is inflated once, and its child views are kept in fields because later
        // responses write into them.
        View headerView = UIUtils.inflate(R.layout.activity_eatreport_item_headview);
        topImage = headerView.findViewById(R.id.img_top);
        titleView = headerView.findViewById(R.id.tv_title);
        expandableDesc = headerView.findViewById(R.id.tv_expandable);
        shopImage = headerView.findViewById(R.id.img_shop);
        shopNameView = headerView.findViewById(R.id.tv_shop_name);
        shopDescView = headerView.findViewById(R.id.tv_shop_desc);
        gradeRecyclerView = headerView.findViewById(R.id.rcy_grade);
        bottomLayout = headerView.findViewById(R.id.rl_bottom);
        emptyReportView = headerView.findViewById(R.id.tv_empty_report);

        headerView.findViewById(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop row does nothing until the detail has loaded, since the item id comes
                // from it.
                if (mData != null) {
                    Intent intent = new Intent(activity, UIShopDetail.class);
                    intent.putExtra("itemid", mData.getProduct().getItem_id());
                    startActivity(intent);
                }
            }
        });
        ArrayList<ProjectsBean> projectsBeans = new ArrayList<>();
        mGradeAdapter = new GradeAdapter(R.layout.grade_item, projectsBeans);
        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gradeRecyclerView.setHasFixedSize(true); // 使recyclerView保持固定的大小
        gradeRecyclerView.setAdapter(mGradeAdapter);

        ArrayList<ReportAndPartResponse> reportList = new ArrayList<>();
        mAdapter = new EatReportAdapter(R.layout.activity_eatreport_item, reportList, mOnItemPictureClickListener);

        // Lets a playing video be released as its row scrolls out of the list.
        mRecyclerView.addOnChildAttachStateChangeListener(mOnChildAttachStateChangeListener);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, true));
        mRecyclerView.setHasFixedSize(true); // 使recyclerView保持固定的大小
        mRecyclerView.setAdapter(mAdapter);
        // The header is added to the report adapter, so it scrolls together with the reports.
        mAdapter.addHeaderView(headerView);

        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        // Called last, after both listeners are set.
        mRefreshlayout.autoRefresh();
    }

    private void initShareElement() {
        // Registers mCallback so shared elements can be remapped when the list screen is returned
        // to from the preview.
        setExitSharedElementCallback(mCallback);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks publish status on every resume, including after returning from login or the
        // editor.
        getIsPublish();
    }

    @OnClick({R.id.fl_share, R.id.txt_action_right, R.id.fl_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_share:
                // Sharing needs the loaded detail for its image and title; the link is built from
                // the stored host and the report id.
                if (mData != null) {
                    PopUtil.shareUIWebH5(activity, mData.getImages(), mData.getName(), SPUtil.getHost() + "app/topwap/#/eatreport@reportId^" + mReport_id);
                }
                break;
            case R.id.txt_action_right:
            case R.id.fl_publish:
                // Both the right action and the publish button require a token; without one the
                // user is sent to login instead.
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    startActivity(UILogin.class);
                    return;
                }
                Intent intent = new Intent(activity, UIEditReport.class);
                intent.putExtra("report_id", mReport_id);
                intent.putExtra("report_id", mReport_id);
                // Only the publish button passes the grade projects, which are null if the detail
                // has not loaded.
                if (view.getId() == R.id.fl_publish) {
                    intent.putParcelableArrayListExtra("projects", mProjects);
                }
                startActivity(intent);
                break;
        }
    }

    /*从大图预览返回时调用：先把过场信息备份到一个新的Bundle里，
     *滚动到对应位置，然后推迟并重新开始共享元素动画*/
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied into a new Bundle so the state remains available when mCallback
        // runs later.
        mReenterState = new Bundle(data.getExtras());
        int currentItemPosition = mReenterState.getInt("current_item_position");
        LogUtil.byq(currentItemPosition + "==" + itemPosition);
        // Scrolls to itemPosition when the preview reports a different item position, so the row
        // is laid out before mapping.
        if (currentItemPosition != itemPosition) {
            mRecyclerView.scrollToPosition(itemPosition);
        }

        // The return transition waits for the next pre-draw, when the scrolled rows exist. The
        // listener removes itself so it fires only once.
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
        // Resets paging before both requests. The list response alone decides whether the empty
        // state is shown.
        isPull = true;
        mCurrentPage = 1;
        getTopDetail();
        getReportListData();
    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage with isPull false, so setResponseInfo appends the result.
        getReportListData();
    }
}
