package com.veldeza.cookhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.ActivityManager;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.StatebarUtil;
import com.veldeza.cookhouse.util.ToastUtil;
import com.veldeza.cookhouse.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity的抽取基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int ACTION_REFUND = 1;
    private static final int ACTION_CALL_SHOP = 2;

    /**
     * Released in onDestroy.
     */
    private Unbinder bind;
    public Activity activity;
    /**
     * The title-bar back finishes the screen. Subclasses that handle back themselves clear it in
     * doBusiness.
     */
    protected boolean finishOnBack = true;
    /**
     * Steep status bar: the window runs under a transparent status bar with dark icons, and ll_top
     * is padded down by the status bar height. Read after getLayoutId, so a screen that sets up
     * its own status bar clears it there.
     */
    protected boolean steepEnabled = true;
    protected boolean isSubmitting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityManager.getActivityManager().addActivity(this);
        int layoutId = getLayoutId();
        if (steepEnabled) {
            setSteepStatusBar();
        }
        setContentView(layoutId);
        View llTop = findViewById(R.id.ll_top);
        // Screens without a title bar have no ll_top.
        if (steepEnabled && llTop != null) {
            llTop.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0);
        }
        // Views are bound before doBusiness so that subclasses can use their bound fields there.
        bind = ButterKnife.bind(this);
        // Registering `this` also picks up the subscriber methods that subclasses declare
        // themselves; sticky events are delivered during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        doBusiness(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public abstract void doBusiness(Bundle savedInstanceState);

    private void setSteepStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // MIUI keeps its own flag for dark status bar icons.
        StatebarUtil.MIUISetStatusBarLightMode(this, true);
    }

    /**
     * Subscriber hook: delivered on the main thread; subclasses override it for the values they
     * handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyEvent event) {
    }

    /**
     * The title bar's back button (android:onClick in the layouts).
     */
    public void doBackClick(View view) {
        if (finishOnBack) {
            finish();
        }
    }

    /**
     * Shortcut that starts the given activity class with no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Opens the cart. Without a login the login screen opens instead, which then shows the cart
     * tab (position 3).
     */
    public void openBuyerPage() {
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            UIHelper.showLoginActivity(this, 3);
        } else {
            startActivity(UIBuyer.class);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * A toast with an icon above the text.
     */
    public void showToastWithDuration(int drawableRes, String msg) {
        ToastUtil.showToast(this, drawableRes, msg);
    }

    public void setTitle(String title) {
        TextView txtActionTitle = findViewById(R.id.txt_action_title);
        if (txtActionTitle != null) {
            txtActionTitle.setText(title);
        }
    }

    /**
     * Shows txt_action_right with the text; the subclass handles its click.
     */
    public void setTitleAndRightText(String title, String rightText) {
        setTitle(title);
        TextView txtActionRight = findViewById(R.id.txt_action_right);
        if (txtActionRight != null) {
            txtActionRight.setVisibility(View.VISIBLE);
            txtActionRight.setText(rightText);
        }
    }

    /**
     * Shows img_right with the drawable; the subclass handles its click.
     */
    public void setTitleWithRightImage(String title, int drawableRes) {
        setTitle(title);
        ImageView imgRight = findViewById(R.id.img_right);
        if (imgRight != null) {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(drawableRes);
        }
    }

    /**
     * Title-bar actions of the order detail. showMore shows the img_action_right_i menu with
     * "申请退款" (refund, UIApplyForRefund with the tid; refused once expire24 says the order is
     * more than 24 hours old) and "联系门店" (dials shopMobile). showContact shows
     * txt_action_right_t, whose click the subclass handles.
     */
    public void setTitleAndRightAction(boolean showMore, boolean showContact, String title,
                                       final String shopMobile, final String tid,
                                       final boolean expire24, String tradeType) {
        setTitle(title);
        TextView txtActionRightT = findViewById(R.id.txt_action_right_t);
        if (txtActionRightT != null) {
            txtActionRightT.setVisibility(showContact ? View.VISIBLE : View.GONE);
        }
        ImageView imgActionRightI = findViewById(R.id.img_action_right_i);
        if (imgActionRightI != null) {
            imgActionRightI.setVisibility(showMore ? View.VISIBLE : View.GONE);
            imgActionRightI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrderActions(v, shopMobile, tid, expire24);
                }
            });
        }
    }

    private void showOrderActions(View anchor, final String shopMobile, final String tid, final boolean expire24) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, ACTION_REFUND, 0, "申请退款");
        if (!TextUtils.isEmpty(shopMobile)) {
            menu.getMenu().add(0, ACTION_CALL_SHOP, 1, "联系门店");
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ACTION_REFUND) {
                    if (expire24) {
                        showToast("订单已超过24小时，无法申请退款");
                    } else {
                        Intent intent = new Intent(BaseActivity.this, UIApplyForRefund.class);
                        intent.putExtra("tid", tid);
                        startActivity(intent);
                    }
                } else if (item.getItemId() == ACTION_CALL_SHOP) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopMobile)));
                }
                return true;
            }
        });
        menu.show();
    }

    /**
     * The title bar blends into the page background under it.
     */
    public void setTopBarTransparent() {
        View llTop = findViewById(R.id.ll_top);
        if (llTop != null) {
            llTop.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering before super keeps events from reaching a screen whose views
        // are gone.
        if (bind != null) {
            bind.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }
}
