package com.veldeza.cookhouse.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the view declared inside it in the layout (usually a RecyclerView) with pull to refresh
 * and load more, and can put an empty state (picture, text and an optional button) in its place.
 * <p>
 * Pulling down at the top of the content, or autoRefresh, calls the OnRefreshListener; the screen
 * ends it with finishRefresh. Scrolling the list to its end, or dragging up once it is there,
 * calls the OnLoadMoreListener; the screen ends it with finishLoadMore(success, hasMore), where
 * hasMore false stops further loading. Each refresh allows loading more again, also after
 * setLoadMoreEnable(false), which screens use when a first page comes back empty.
 * <p>
 * One refresh runs at a time, from the call of the listener to finishRefresh: the screens replace
 * their rows with a first page only while a single one is on its way, and append any other. So
 * autoRefresh calls made before the refresh they asked for has started make one refresh, and a
 * call made while one runs starts one more once it has finished.
 */
public class RefreshLayout extends FrameLayout {
    /** How long the indicator takes to show before an automatic refresh calls the listener. */
    private static final long REFRESH_DELAY_MILLIS = 300;

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final FrameLayout mContainer;
    private final LinearLayout mEmptyView;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final TextView mEmptyButton;
    private final LinearLayout mFooterView;
    private final int mTouchSlop;
    private View mContentView;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RefreshClickListener mRefreshClickListener;
    private boolean isLoadMoreEnable = true;
    private boolean hasMore = true;
    private boolean isLoadingMore;
    private boolean isRefreshPending;
    private boolean isRefreshRunning;
    private boolean isRefreshAgain;
    private float mDownY;

    /**
     * Null until a setEmpty; showEmpty then uses the "nothing found" text.
     */
    private String mEmptyMsg;
    private int mEmptyDrawableRes = R.drawable.img_empty_search;
    private String mEmptyBtnText;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF8706"));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        // While the empty state shows, a pull anywhere refreshes; otherwise only at the top of the
        // content.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                if (mEmptyView.getVisibility() == VISIBLE || mContentView == null) {
                    return false;
                }
                return mContentView.canScrollVertically(-1);
            }
        });
        mContainer = new FrameLayout(context);
        mSwipeRefreshLayout.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = new LinearLayout(context);
        mEmptyView.setOrientation(LinearLayout.VERTICAL);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setClickable(true);
        mEmptyView.setVisibility(GONE);
        mEmptyImage = new ImageView(context);
        mEmptyView.addView(mEmptyImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mEmptyText = new TextView(context);
        mEmptyText.setTextColor(Color.parseColor("#999999"));
        mEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        mEmptyView.addView(mEmptyText, textParams);
        mEmptyButton = new TextView(context);
        mEmptyButton.setTextColor(Color.parseColor("#FF8706"));
        mEmptyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyButton.setGravity(Gravity.CENTER);
        mEmptyButton.setPadding(dp(24), dp(6), dp(24), dp(6));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(dp(15));
        buttonBackground.setStroke(dp(1), Color.parseColor("#FF8706"));
        mEmptyButton.setBackground(buttonBackground);
        mEmptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshClickListener != null) {
                    mRefreshClickListener.onRefreshClick(v);
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        mEmptyView.addView(mEmptyButton, buttonParams);
        mContainer.addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(8), 0, dp(8));
        mFooterView.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        mFooterView.setVisibility(GONE);
        ProgressBar footerProgress = new ProgressBar(context);
        mFooterView.addView(footerProgress, new LinearLayout.LayoutParams(dp(18), dp(18)));
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams footerTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerTextParams.leftMargin = dp(8);
        mFooterView.addView(footerText, footerTextParams);
        mContainer.addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Moves the views declared inside this layout into the refreshing container, under the empty
     * state and the footer. The first of them is the content whose scrolling is watched.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> declared = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSwipeRefreshLayout) {
                declared.add(child);
            }
        }
        for (int i = 0; i < declared.size(); i++) {
            View child = declared.get(i);
            removeView(child);
            mContainer.addView(child, i, child.getLayoutParams());
        }
        if (!declared.isEmpty()) {
            mContentView = declared.get(0);
            if (mContentView instanceof RecyclerView) {
                ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            tryLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * Watches for an upward drag once the content cannot scroll further down, which also covers
     * lists too short to scroll.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > mTouchSlop && mContentView != null
                        && !mContentView.canScrollVertically(1)) {
                    tryLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        hasMore = true;
        isLoadMoreEnable = true;
        isLoadingMore = false;
        mFooterView.setVisibility(GONE);
        if (mOnRefreshListener != null) {
            isRefreshRunning = true;
            mOnRefreshListener.onRefresh();
        }
    }

    private void tryLoadMore() {
        if (mOnLoadMoreListener == null || !isLoadMoreEnable || !hasMore || isLoadingMore
                || mSwipeRefreshLayout.isRefreshing() || mEmptyView.getVisibility() == VISIBLE) {
            return;
        }
        if (mContentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mContentView).getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
        }
        isLoadingMore = true;
        mFooterView.setVisibility(VISIBLE);
        mOnLoadMoreListener.onLoadMore();
    }

    /**
     * Shows the refreshing indicator and calls the refresh listener once the indicator has shown,
     * so screens may set their listeners after this call, and a load that the screen starts itself
     * at the same moment has its answer first. While a refresh runs, the listener is called again
     * once it has finished.
     */
    public void autoRefresh() {
        if (isRefreshPending) {
            return;
        }
        if (isRefreshRunning) {
            isRefreshAgain = true;
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        postRefresh();
    }

    private void postRefresh() {
        isRefreshPending = true;
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshPending = false;
                startRefresh();
            }
        }, REFRESH_DELAY_MILLIS);
    }

    /**
     * Ends a refresh, and any loading of more that was still running. A refresh asked for while it
     * ran starts after it, once the screen has shown this one's page.
     */
    public void finishRefresh(boolean success) {
        isRefreshRunning = false;
        isLoadingMore = false;
        mFooterView.setVisibility(GONE);
        if (isRefreshAgain) {
            isRefreshAgain = false;
            postRefresh();
        } else if (!isRefreshPending) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Ends loading more. After a success, hasMore false stops further loading until the next
     * refresh; after a failure the same page can be loaded again.
     */
    public void finishLoadMore(boolean success, boolean hasMore) {
        isLoadingMore = false;
        mFooterView.setVisibility(GONE);
        if (success) {
            this.hasMore = hasMore;
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Turns loading more on or off until the next refresh.
     */
    public void setLoadMoreEnable(boolean enable) {
        isLoadMoreEnable = enable;
    }

    /**
     * Shows the empty state with this text and picture and no button.
     */
    public void setEmpty(String msg, int drawableRes) {
        mEmptyBtnText = null;
        mRefreshClickListener = null;
        mEmptyMsg = msg;
        mEmptyDrawableRes = drawableRes;
        showEmpty();
    }

    /**
     * Shows the empty state with this text and picture and a button labelled btnText that calls
     * the listener.
     */
    public void setEmpty(String btnText, String msg, int drawableRes, RefreshClickListener listener) {
        mEmptyBtnText = btnText;
        mRefreshClickListener = listener;
        mEmptyMsg = msg;
        mEmptyDrawableRes = drawableRes;
        showEmpty();
    }

    /**
     * Shows the empty state last set, or a "nothing found" state if none was set, in place of the
     * content.
     */
    public void showEmpty() {
        mEmptyImage.setImageResource(mEmptyDrawableRes);
        mEmptyText.setText(mEmptyMsg != null ? mEmptyMsg : getResources().getString(R.string.no_filter));
        if (mEmptyBtnText != null) {
            mEmptyButton.setText(mEmptyBtnText);
            mEmptyButton.setVisibility(VISIBLE);
        } else {
            mEmptyButton.setVisibility(GONE);
        }
        mFooterView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(INVISIBLE);
        }
    }

    public void hideEmpty() {
        mEmptyView.setVisibility(GONE);
        if (mContentView != null) {
            mContentView.setVisibility(VISIBLE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface RefreshClickListener {
        void onRefreshClick(View view);
    }
}
