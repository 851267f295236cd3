/*
 * Base RxJava subscriber for API calls that ties a request to a loading dialog, a RefreshLayout
 * and error messages. onStart shows the dialog when isShow is set. onNext passes only responses
 * with error code 0 to onSuccess. onError sorts failures into network, server-code, JSON and
 * other, and reports each kind through the onErrorType hook. It receives the DataResultException
 * that CustomerGsonResponseBodyConverter throws for a nonzero error code.
 */
package com.veldeza.cookhouse.http;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.NetworkUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.ToastUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.LoadingDialog;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class CustomSubscriber<T> extends Subscriber<T> {
    private Activity context;
    private RefreshLayout mRefreshlayout;
    public LoadingDialog loadingDialog;
    /**
     * Defaults to true, so the constructors without a flag show the loading dialog.
     */
    private boolean isShow = true;

    protected CustomSubscriber(Activity context) {
        this.context = context;
    }

    protected CustomSubscriber(Activity context, RefreshLayout mRefreshlayout) {
        this.context = context;
        this.mRefreshlayout = mRefreshlayout;
    }

    protected CustomSubscriber(Activity context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
    }

    protected CustomSubscriber(Activity context, boolean isShow, RefreshLayout mRefreshlayout) {
        this.context = context;
        this.isShow = isShow;
        this.mRefreshlayout = mRefreshlayout;
    }

    /**
     * Called only from onNext, and only for a response with error code 0.
     */
    protected abstract void onSuccess(T t);

    @Override
    public void onStart() {
        super.onStart();
        if (isShow) {
            showLoadingDialog(context);
        }
    }

    /**
     * Left empty: the dialog is dismissed in onNext or onError instead.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (isShow) {
            dissMissLoadingDialog();
        }
        if (mRefreshlayout != null) {
            // Any error stops the refresh spinner, whatever its cause.
            mRefreshlayout.finishRefresh(true);
        }
        // The network check comes first, so with no connection every error, even a server or JSON
        // error, is treated as a network failure.
        if (!NetworkUtil.hasNetwork(context) || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            ToastUtil.showToast(context, "网络异常,请稍后再试");
            if (mRefreshlayout != null) {
                // The offline view gets a "刷新" button that calls autoRefresh and so repeats the
                // owner's onRefresh.
                mRefreshlayout.setEmpty("刷新", UIUtils.getResources().getString(R.string.no_net), R.drawable.img_empty_nonet, new RefreshLayout.RefreshClickListener() {
                    @Override
                    public void onRefreshClick(View v) {
                        mRefreshlayout.autoRefresh();
                    }
                });
            }
            onErrorType(Common.ERROR_NET);
        } else if (e instanceof DataResultException) {
            DataResultException dataResultException = (DataResultException) e;
            // An invalid token logs the user out; no toast is shown and onErrorType is not called.
            if (dataResultException.getCode() == Common.INVALID) {  //token 失效, code= 20001
                SPUtil.logout();
            } else {
                onErrorType(Common.APP_ERROR);
                String msg = dataResultException.getMsg().trim();
                if (!TextUtils.isEmpty(msg)) {
                    //页面提示
                    LogUtil.logFileLine("走了错误 DataResultException" + msg);
                    ToastUtil.showToast(context, msg);
                }
            }
        } else if (e instanceof JsonSyntaxException) {
            // A Gson parse failure is reported as NO_DATA_ERRO and only logged, with no toast.
            onErrorType(Common.NO_DATA_ERRO);
            LogUtil.logFileLine("走了错误 数据为空" + e.toString());
        } else {
            onErrorType(Common.UNKONW_ERROR);
            LogUtil.logFileLine("走了错误 未定义" + e.toString());
        }
        
    }

    @Override
    public void onNext(T t) {
        // The dismiss runs before the error-code check. The cast requires T to be a CommonResponse
        // type, or it throws ClassCastException.
        dissMissLoadingDialog();
        CommonResponse commonResponse = (CommonResponse) t;
        // A nonzero code reaches here only if the converter did not already throw; it is then
        // ignored without calling onSuccess.
        if (commonResponse.getErrorcode() == 0) {
            if (mRefreshlayout != null) {
                mRefreshlayout.hideEmpty();
            }
            onSuccess(t);
        }
    }

    /**
     * Default does nothing; subclasses override it to react to the error type.
     */
    protected void onErrorType(int Type) {

    }

    //显示加载动画
    public void showLoadingDialog(Activity mActivity) {

        // Each call creates a new dialog and replaces the reference, so dissMissLoadingDialog
        // closes only the latest one.
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.showDialog();

    }

    //取消加载动画
    public void dissMissLoadingDialog() {
        // The reference is null when the dialog was never shown, as when isShow is false.
        if (loadingDialog != null) {
            loadingDialog.dissMissDialog();
        }
    }
}
