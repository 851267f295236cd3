/*
 * Supplies the API classes with one shared Retrofit client and a helper that sets the threads for
 * a call. retrofit() appends "index.php/" to SPUtil.getHost() and returns the cached client while
 * that URL matches sBaseUrl. Otherwise it builds a client that parses every body with the custom
 * Gson converter and returns RxJava Observables. schedules() wraps any Observable so the work runs
 * on the io scheduler and the results arrive on the Android main thread.
 */
package com.veldeza.cookhouse.http;

import com.google.gson.Gson;
import com.veldeza.cookhouse.util.SPUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the Api classes. The Retrofit instance is kept for the current host and rebuilt when
 * SPUtil.getHost() changes (the debug switch picks another host).
 */
public class RetrofitManager {

    private static Retrofit sRetrofit;
    /**
     * This is the URL the cached client was built with, compared with equals on every call.
     */
    private static String sBaseUrl;

    /**
     * It is synchronized so that sRetrofit and sBaseUrl are read and replaced together, and two
     * threads cannot each build a client for the same new URL.
     */
    public static synchronized Retrofit retrofit() {
        // Retrofit rejects a base URL that does not end in a slash, and the "index.php/" suffix
        // supplies that slash.
        String baseUrl = SPUtil.getHost() + "index.php/";
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new CustomerGsonConverterFactory(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // This runs only after build() returns, so a URL that Retrofit rejects leaves the old
            // client and URL pair in place.
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }

    public static <T> Observable<T> schedules(Observable<T> observable) {
        // subscribeOn puts the network call on the io pool, and observeOn returns the results to
        // the main thread, where views may be changed.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses every reply through CustomerGsonResponseBodyConverter, which checks errorcode first.
     */
    static class CustomerGsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        CustomerGsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Every response type goes to the custom converter, whatever the type or annotations,
            // so no body reaches any other factory.
            return new CustomerGsonResponseBodyConverter<>(gson, type);
        }
    }
}
