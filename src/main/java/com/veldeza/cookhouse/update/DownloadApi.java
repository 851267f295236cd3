/*
 * Retrofit download call that takes its target URL per call and emits the raw response body.
 */
package com.veldeza.cookhouse.update;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 说明：下载文件
 */

public interface DownloadApi {
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
