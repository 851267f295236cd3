// Stand-in for the Aliyun short-video upload SDK's VODSVideoUploadClientImpl
// (com.alibaba.sdk.android.vod.upload): sends the files to the app's backend.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.veldeza.cookhouse.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The video and then the cover image are each POSTed as multipart field "file" to vod/upload on
 * the host the app's requests go to (SPUtil.getHost()). The server answers
 * {"errorcode":0,"msg":"","data":{"video_id":..,"url":..}}: the video's video_id and the image's
 * url go to onUploadSucceed. Callbacks run on the upload thread. A request that fails on the
 * network is tried again up to the configured retry count.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private static final String NETWORK_ERROR = "NetworkError";

    private final Object lock = new Object();
    private OkHttpClient client;
    private boolean paused;
    private boolean released;
    private volatile Call call;
    private volatile String accessKeyId;
    private volatile String securityToken;
    private volatile String expriedTime;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        client = new OkHttpClient();
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        refreshSTSToken(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(),
                info.getExpriedTime());
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        final OkHttpClient http = client.newBuilder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(http, info, callback);
            }
        }, "vod-upload");
        thread.setDaemon(true);
        thread.start();
    }

    /** Later requests carry the new token. The secret stays on the device. */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken,
                                String expriedTime) {
        // This stub drops accessKeySecret and signs nothing; it only sends the key id and token as
        // form fields. The Aliyun SDK uses the STS key id, secret and security token to sign its
        // requests to the storage service.
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
        this.expriedTime = expriedTime;
    }

    /** Sending stops after the part being written, until resume(). */
    @Override
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    /** Stops the upload; no callback follows. */
    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            lock.notifyAll();
        }
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void upload(OkHttpClient http, VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = new File(info.getVideoPath());
        File image = new File(info.getImagePath());
        long total = video.length() + image.length();
        JSONObject videoData = send(http, info, video, true, 0, total, callback);
        if (videoData == null) {
            return;
        }
        JSONObject imageData = send(http, info, image, false, video.length(), total, callback);
        if (imageData == null) {
            return;
        }
        if (!isReleased()) {
            callback.onUploadSucceed(videoData.optString("video_id"), imageData.optString("url"));
        }
    }

    /** The answer's data, or null once the failure has been reported. */
    private JSONObject send(OkHttpClient http, VodSessionCreateInfo info, File file, boolean isVideo, long offset,
                            long total, VODSVideoUploadCallback callback) {
        if (!file.isFile()) {
            fail(callback, "FileNotExist", file.getPath());
            return null;
        }
        for (int attempt = 0; ; attempt++) {
            if (!waitWhilePaused()) {
                return null;
            }
            if (expired()) {
                callback.onSTSTokenExpried();
                if (expired()) {
                    fail(callback, "SecurityTokenExpired", "security token expired at " + expriedTime);
                    return null;
                }
            }
            call = http.newCall(request(info, file, isVideo, offset, total, callback));
            try (Response response = call.execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    fail(callback, String.valueOf(response.code()), body);
                    return null;
                }
                JSONObject answer = new JSONObject(body);
                int errorcode = answer.optInt("errorcode", -1);
                JSONObject data = answer.optJSONObject("data");
                if (errorcode != 0 || data == null) {
                    fail(callback, String.valueOf(errorcode), answer.optString("msg"));
                    return null;
                }
                return data;
            } catch (JSONException e) {
                fail(callback, "InvalidResponse", e.getMessage());
                return null;
            } catch (IOException e) {
                if (isReleased()) {
                    return null;
                }
                if (attempt >= info.getVodHttpClientConfig().getMaxRetryCount()) {
                    fail(callback, NETWORK_ERROR, e.toString());
                    return null;
                }
                callback.onUploadRetry(NETWORK_ERROR, e.toString());
            }
        }
    }

    private Request request(VodSessionCreateInfo info, File file, boolean isVideo, long offset, long total,
                            VODSVideoUploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        fileBody(file, info.getPartSize(), offset, total, callback));
        if (accessKeyId != null) {
            body.addFormDataPart("access_key_id", accessKeyId);
        }
        if (securityToken != null) {
            body.addFormDataPart("security_token", securityToken);
        }
        SvideoInfo svideoInfo = info.getSvideoInfo();
        if (isVideo && svideoInfo != null) {
            if (svideoInfo.getTitle() != null) {
                body.addFormDataPart("title", svideoInfo.getTitle());
            }
            if (svideoInfo.getDesc() != null) {
                body.addFormDataPart("desc", svideoInfo.getDesc());
            }
            body.addFormDataPart("cate_id", String.valueOf(svideoInfo.getCateId()));
        }
        // This stub posts each file to the app's own host. The Aliyun SDK instead uploads the
        // video and cover image to Aliyun's VOD and OSS storage using the STS credentials.
        return new Request.Builder()
                .url(SPUtil.getHost() + "vod/upload")
                .post(body.build())
                .build();
    }

    /** The file, written a part at a time, with progress reported over both files. */
    private RequestBody fileBody(final File file, final long partSize, final long offset, final long total,
                                 final VODSVideoUploadCallback callback) {
        String guessed = URLConnection.guessContentTypeFromName(file.getName());
        final MediaType type = MediaType.parse(guessed != null ? guessed : "application/octet-stream");
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long part = Math.max(1, partSize);
                long written = 0;
                Buffer buffer = new Buffer();
                try (Source source = Okio.source(file)) {
                    boolean end = false;
                    while (!end) {
                        while (buffer.size() < part) {
                            if (source.read(buffer, part - buffer.size()) == -1) {
                                end = true;
                                break;
                            }
                        }
                        long size = buffer.size();
                        if (size > 0) {
                            sink.write(buffer, size);
                            written += size;
                            if (!isReleased()) {
                                callback.onUploadProgress(offset + written, total);
                            }
                        }
                        if (!waitWhilePaused()) {
                            throw new IOException("upload released");
                        }
                    }
                }
            }
        };
    }

    /** False once released. */
    private boolean waitWhilePaused() {
        synchronized (lock) {
            try {
                while (paused && !released) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return !released;
        }
    }

    private boolean isReleased() {
        synchronized (lock) {
            return released;
        }
    }

    /** An expiry time such as "2019-01-01T00:00:00Z" that has passed; no time means none. */
    private boolean expired() {
        String time = expriedTime;
        if (time == null || time.isEmpty()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private void fail(VODSVideoUploadCallback callback, String code, String message) {
        if (!isReleased()) {
            callback.onUploadFailed(code, message);
        }
    }
}
