package com.veldeza.cookhouse.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.UnReadMessageResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.ToastUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment的抽取基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    private Unbinder bind;
    public RefreshLayout mRefreshlayout;
    public ImageView mImgActionRight;
    public Activity mActivity;

    /**
     * Pager adapters call this when a page becomes current. Becoming visible schedules a delayed
     * auto refresh, and hiding does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshLater();
        }
    }

    /**
     * Only the transition to shown is forwarded. Subclasses override onShown to react to it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        }
    }

    protected void onVisibilityChanged(boolean visible) {

    }

    protected void onShown() {

    }

    /**
     * attachToRoot is false because the container adds the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before finishCreateView so that subclasses can use their bound fields
        // there.
        bind = ButterKnife.bind(this, view);
        mActivity = getActivity();
        // Both views are optional. They stay null when the layout lacks these ids.
        mRefreshlayout = view.findViewById(R.id.refreshlayout);
        mImgActionRight = view.findViewById(R.id.img_action_right);

        View llTop = view.findViewById(R.id.ll_top);
        // The top bar is padded by the status bar height so its content sits below the status bar.
        if (llTop != null) {
            llTop.setPadding(0, UIUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        finishCreateView(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice. Since onDestroyView unregisters,
        // this block runs again each time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LogUtil.logFileLine("已注册:  " + getClass().getSimpleName());

            // Captured once so the callback can pick the icon set.
            final String className = getClass().getSimpleName();

            // Unread messages are fetched only for these two screens, matched by simple class
            // name, so renaming either class turns the fetch off.
            if (TextUtils.equals(getClass().getSimpleName(), "BuyerFragment")
                    || TextUtils.equals(getClass().getSimpleName(), "MineFragment")) {
                PromationApi.getUnreadMessageList()
                        .subscribe(new CustomSubscriber<UnReadMessageResponse>(getActivity(), false) {
                    @Override
                    protected void onSuccess(UnReadMessageResponse response) {
                        // If the layout has no img_action_right, nothing is updated, including
                        // AppConfig.isNewMsg.
                        if (mImgActionRight != null) {
                            if (response.getData() > 0) {
                                AppConfig.isNewMsg = true;
                                // BuyerFragment uses the red icons, and MineFragment uses the
                                // white ones.
                                if (TextUtils.equals(className, "BuyerFragment")) {
                                    mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_msg);
                                } else {
                                    mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_msg);
                                }
                            } else {
                                AppConfig.isNewMsg = false;
                                if (TextUtils.equals(className, "BuyerFragment")) {
                                    mImgActionRight.setImageResource(R.drawable.icon_mine_news_red_normol);
                                } else {
                                    mImgActionRight.setImageResource(R.drawable.icon_mine_news_white_normol);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void finishCreateView(View view, Bundle savedInstanceState);

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    protected void showToastWithCode(int code, String msg) {
        ToastUtil.showToast(getActivity(), code, msg);
    }

    protected void setTitle(View view, String title) {
        TextView txtActionTitle = view.findViewById(R.id.txt_action_title);
        if (txtActionTitle != null) {
            txtActionTitle.setText(title);
        }
    }

    /**
     * With isBack true, the left icon is shown and closes the host activity. The title is set only
     * if the layout has the title view.
     */
    protected void setTitleWithBack(View view, String title, boolean isBack) {
        TextView txtActionTitle = view.findViewById(R.id.txt_action_title);
        if (isBack) {
            ImageView imgActionLeft = view.findViewById(R.id.img_action_left);
            imgActionLeft.setVisibility(View.VISIBLE);
            imgActionLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
        if (txtActionTitle != null) {
            txtActionTitle.setText(title);
        }
    }

    /**
     * Delivered on the main thread, so the refresh can touch views directly. Values 0, 3, 5, 6 and
     * 7 trigger a refresh, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyEvent event) {
        switch (event.getValue()) {
            case 0:
            case 3:
            case 5:
            case 6:
            case 7:
                if (mRefreshlayout != null) {
                    mRefreshlayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering before super keeps events from reaching a fragment whose
        // views are gone.
        if (bind != null) {
            bind.unbind();
        }
        // Clearing this reference makes refreshLater and onEvent do nothing until the view is
        // created again.
        if (mRefreshlayout != null) {
            mRefreshlayout = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            LogUtil.logFileLine(this.getClass().toString() + "已解绑  ");
        }
        super.onDestroyView();
    }

    /**
     * 刷新数据,延时150毫秒后自动刷新
     */
    protected void refreshLater() {
        // The null check runs when the task is posted. The task reads the field again 150 ms
        // later.
        if (mRefreshlayout != null) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshlayout.autoRefresh();
                }
            }, 150);
        }
    }

    /**
     * Shortcut that starts the given activity class with no extras.
     */
    public void startActivity(Class<?> mActivity) {
        startActivity(new Intent(getActivity(), mActivity));
    }
}
