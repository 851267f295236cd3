/*
 * Shows a web page in a WebView, loading the intent's "webUrl" with the stored shop and user IDs
 * appended, or the about-us address when no URL is given. doBusiness builds the URL. initWebview
 * then configures the WebView, exposes an AndroidtoJs bridge to page scripts as "Android", and
 * loads the page through mUIWebLoad. mUIWebLoad keeps link navigation inside this WebView and
 * shows a loading dialog while each page loads. Page settings arrive as a NotifyEvent with value
 * 16 whose title holds JSON parsed into mH5Bean. That bean decides whether the share icon and cart
 * badge appear, and onResume refreshes the cart count while the bean allows it.
 */
package com.veldeza.cookhouse.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.AndroidtoJs;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.H5Bean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.widget.LoadingDialog;

/**
 * 自定义Web
 */
public class UIWeb extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.img_right)
    ImageView mIvRight;

    //购物车布局
    @BindView(R.id.fl_cart)
    FrameLayout mFlCart;

    /**
     * Cart count badge; getCartCount updates it, and the same view is handed to the AndroidtoJs
     * bridge.
     */
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    private LoadingDialog mLoadingDialog;

    private String mWebUrl;

    /**
     * Set once the incoming URL contains a '?', so the appended parameters use '&' instead of
     * opening a new query.
     */
    private boolean flage = false;

    /**
     * Stays null until an event with value 16 arrives; onResume and the share click read its
     * fields.
     */
    private H5Bean mH5Bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiweb;
    }

    @Override
    public void doBusiness(Bundle bundle) {
        mWebUrl = getIntent().getStringExtra("webUrl");
        setTitle("天天订生鲜");
        // A missing or empty extra falls back to the about-us page, and no shop or user parameters
        // are added.
        if (TextUtils.isEmpty(mWebUrl)) {
            initWebview(AppConfig.getAboutUsUrl());
        } else {
            char[] chars = mWebUrl.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if ('?' == chars[i]) {
                    flage = true;
                }
            }
            // Example with shop ID 7: "page?a=1" becomes "page?a=1&shop_id=7&userid=", while
            // "page" becomes "page?&shop_id=7&userid=".
            if (flage) {
                mWebUrl = mWebUrl + "&shop_id=" + SPUtil.getShopID() + "&userid=";
            } else {
                mWebUrl = mWebUrl + "?&shop_id=" + SPUtil.getShopID() + "&userid=";
            }
            // A user ID of -1 is treated as no stored user, so the userid parameter is left with
            // an empty value.
            if (SPUtil.getUserID() != -1) {
                mWebUrl += SPUtil.getUserID();
            }
            initWebview(mWebUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the count on return to this screen so the badge reflects cart changes made
        // elsewhere, but only while the bean shows the share button.
        if (mH5Bean != null) {
            if (mH5Bean.showShareBtn) {
                mFlCart.setVisibility(View.VISIBLE);
                getCartCount();
            }
        }
    }

    /**
     * Settings, the JS bridge and the client must all be in place before loadUrl so that the first
     * page gets them too.
     */
    private void initWebview(String url) {
        final WebSettings settings = mWebview.getSettings();
        //允许使用js
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //禁止页面缩放
        settings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否允许访问文件数据
        settings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        //H5和JS互调
        mWebview.addJavascriptInterface(new AndroidtoJs(this, mTvNumber),
                "Android");
        // Below API 21 this setting does not exist; from 21 on it lets an https page load http
        // subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Installing the client before loading makes the first page go through the loading dialog
        // and the in-app link handling.
        mWebview.setWebViewClient(mUIWebLoad);
        mWebview.loadUrl(url);
    }

    /**
     * Static helper: clears every stored cookie, then sets only the fixed shop_id cookie on the
     * host from SPUtil; any exception is printed and swallowed.
     */
    public static void setCookie() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(SPUtil.getHost(), "shop_id=55555");
            // Flushes the cookie change to storage after the clear-and-set sequence.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cart opens the buyer page; the share icon passes the bean's image, title and url to the
     * share popup.
     */
    @OnClick({R.id.fl_cart, R.id.img_right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fl_cart:
                openBuyerPage();
                break;
            case R.id.img_right:
                //展示分享页面
                PopUtil.shareUIWebH5(this, mH5Bean.image
                        , mH5Bean.title, mH5Bean.url);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), and the field is nulled so
        // later callbacks see it as gone.
        if (mWebview != null) {
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and only closes the screen when
        // there is none left.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onEvent(NotifyEvent event) {
        // Only events with value 16 carry page settings, as JSON in the title field.
        if (event.getValue() == 16) {
            String title = event.getTitle();
            mH5Bean = new Gson().fromJson(title, H5Bean.class);
            if (mH5Bean != null) {
                if (mH5Bean.showShareBtn) {
                    //显示分享图标
                    mIvRight.setImageResource(R.drawable.icon_share);
                    mIvRight.setVisibility(View.VISIBLE);
                    mFlCart.setVisibility(View.VISIBLE);
                    //获取购物车的数量
                    getCartCount();
                } else {
                    mIvRight.setVisibility(View.GONE);
                    mFlCart.setVisibility(View.GONE);
                }
            }
            // A non-empty bean title replaces the default title set in doBusiness.
            if (mH5Bean != null && !TextUtils.isEmpty(mH5Bean.title)) {
                setTitle(mH5Bean.title);
            }
        }
    }


    //获取购物车的数量
    private void getCartCount() {
        // Stores the fetched count in the shared static AppConfig.BUYER_COUNT, then sets the
        // badge. Counts 1–99 show the number, e.g. 42 shows "42". 100 or more, e.g. 150, shows the
        // num_limit string. Zero or less hides the badge and resets its text to "0".
        ShopCartApi.getBuyerCount()
                .subscribe(new CustomSubscriber<BuyerCountResponse>(this, false) {
                    @Override
                    protected void onSuccess(BuyerCountResponse response) {
                        AppConfig.BUYER_COUNT = response.getData().getNumber();
                        if (AppConfig.BUYER_COUNT > 0 && AppConfig.BUYER_COUNT < 100) {
                            mTvNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                            mTvNumber.setVisibility(View.VISIBLE);
                        } else if (AppConfig.BUYER_COUNT >= 100) {
                            mTvNumber.setText(R.string.num_limit);
                            mTvNumber.setVisibility(View.VISIBLE);
                        } else {
                            mTvNumber.setText("0");
                            mTvNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shared page-load callbacks for this WebView, installed by initWebview.
     */
    private WebViewClient mUIWebLoad = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // No dialog is shown once the activity is finishing or destroyed, because showing one
            // then would fail.
            if (!isDestroyed() && !isFinishing()) {
                // Dismissing the previous dialog first keeps redirects and quick navigations from
                // stacking dialogs.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dissMissDialog();
                }
                mLoadingDialog = new LoadingDialog(UIWeb.this);
                mLoadingDialog.showDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link inside this WebView
            // instead of an external browser.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // A finishing activity skips the dismiss.
            if (mLoadingDialog != null && !isFinishing()) {
                mLoadingDialog.dissMissDialog();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling leaves the page unloaded whenever certificate validation fails.
            handler.cancel();//证书错误时拒绝加载
        }
    };

}
