/*
 * Downloads an update APK with Retrofit and RxJava, shows its progress in a notification and an
 * EventBus event, then opens the installer. updateForNotification wraps each network response body
 * in ProgressResponseBody so that every read calls the listener. It writes the body to a fixed
 * file on an IO thread and handles the result on the main thread. The static sDownload
 * subscription blocks a second download while one runs and lets closeService stop it. sLastPercent
 * is reset for each download and filters progress calls down to percent changes.
 */
package com.veldeza.cookhouse.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a new version of the app in the background. Progress shows in a notification on the
 * download channel and is posted as NotifyEvent 14 (an Integer percent) for the forced-update
 * dialog. The finished file goes to the system installer.
 */
public class BgUpdate {
    /**
     * The same file name is used for every download, so each new download overwrites the previous
     * file.
     */
    private static final String APK_NAME = "cookhouse_update.apk";

    /**
     * Holds the latest download. It stays set after the download ends, and isUnsubscribed tells
     * whether it is still active.
     */
    private static Subscription sDownload;
    /**
     * Last percent shown, shared by the progress listener across calls. It starts at 0, so a
     * report of zero percent is not shown again.
     */
    private static int sLastPercent;

    /**
     * A second call while a download runs is ignored.
     */
    public static void updateForNotification(Activity activity, String apkUrl) {
        // Rx unsubscribes the subscriber after onCompleted or onError, so a finished or failed
        // download no longer blocks a new one.
        if (sDownload != null && !sDownload.isUnsubscribed()) {
            return;
        }
        // The callbacks keep only the application context, so the download and its notification
        // can outlive the activity without referring to it.
        final Context context = activity.getApplicationContext();
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Only-alert-once keeps the frequent progress updates silent, and ongoing stops the user
        // from swiping the notification away during the download.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Common.PUSH_DOWNLOAD_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        // Every update uses the same notification id, so each notify call replaces the previous
        // state instead of adding a new notification.
        manager.notify(Common.PUSH_DOWNLOAD_NOTIFICATION_ID, builder.build());
        sLastPercent = 0;

        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(float progress, float total, boolean done) {
                // Uses float maths, so 512 of 2048 bytes gives 25. When the length is unknown
                // (total -1), the percent stays 0 until done forces 100.
                int percent = done ? 100 : total > 0 ? (int) (progress * 100 / total) : 0;
                // Only whole-percent steps are shown, so the notification is not flooded.
                if (percent == sLastPercent) {
                    return;
                }
                sLastPercent = percent;
                builder.setProgress(100, percent, false).setContentText("正在下载新版本 " + percent + "%");
                manager.notify(Common.PUSH_DOWNLOAD_NOTIFICATION_ID, builder.build());
                // This runs on the thread that reads the body, not the main thread, so subscribers
                // that touch views need a main-thread mode.
                NotifyEvent event = new NotifyEvent();
                event.setValue(14);
                event.setObject(percent);
                EventBus.getDefault().post(event);
            }
        };
        // A network interceptor wraps the raw response body, so the counting source sees the bytes
        // as they arrive from the connection.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        // apkUrl is absolute (@Url), so the base URL only satisfies the builder.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SPUtil.getHost())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        final File apk = new File(getDownloadDir(context), APK_NAME);
        sDownload = retrofit.create(DownloadApi.class).downloadFile(apkUrl)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            writeFile(body, apk);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        return apk;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("更新下载失败 " + e);
                        builder.setOngoing(false).setProgress(0, 0, false).setContentText("新版本下载失败");
                        manager.notify(Common.PUSH_DOWNLOAD_NOTIFICATION_ID, builder.build());
                        ToastUtil.showToast("下载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(File file) {
                        // The same install intent serves the notification tap and the immediate
                        // launch below, so the user can open the installer again from the
                        // notification after closing it.
                        Intent install = getInstallIntent(context, file);
                        PendingIntent pending = PendingIntent.getActivity(context, 0, install,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
                                .setContentText("下载完成，点击安装").setContentIntent(pending);
                        manager.notify(Common.PUSH_DOWNLOAD_NOTIFICATION_ID, builder.build());
                        context.startActivity(install);
                    }
                });
    }

    /**
     * Stops a download that is still running and removes its notification.
     */
    public static void closeService(Activity activity) {
        // Only a running download has its notification removed. A finished or failed download
        // keeps its notice, while sDownload is cleared in every case.
        if (sDownload != null && !sDownload.isUnsubscribed()) {
            sDownload.unsubscribe();
            NotificationManagerCompat.from(activity.getApplicationContext())
                    .cancel(Common.PUSH_DOWNLOAD_NOTIFICATION_ID);
        }
        sDownload = null;
    }

    private static File getDownloadDir(Context context) {
        // Returns null when app-specific external storage is not available, and then the internal
        // cache directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void writeFile(ResponseBody body, File file) throws IOException {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * From Android 7 on the installer gets the file through the app's FileProvider
     * (authority PACKAGE.fileprovider).
     */
    private static Intent getInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started from the application context, which Android only allows with
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Lets the installer read the content URI. The older file URI needs no grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Reports every read of the body to the listener: bytes so far, the total, and done at the end.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final ProgressListener listener;
        /**
         * Created on the first request and then reused, so all reads go through one wrapper and
         * one byte count.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytes = super.read(sink, byteCount);
                        // A result of -1 marks the end of the stream and is not added. That last
                        // call reports done with the full total.
                        if (bytes != -1) {
                            read += bytes;
                        }
                        // contentLength may be -1 when the server sends no length, and the
                        // listener turns that into 0 percent.
                        listener.onProgress(read, contentLength(), bytes == -1);
                        return bytes;
                    }
                });
            }
            return source;
        }
    }
}
