/*
 * Retrofit converter that reads a response body and checks its error code before parsing it into
 * the requested type. The body is parsed first as CommonResponse: a nonzero errorcode throws
 * DataResultException, which CustomSubscriber.onError handles, and zero parses the same text again
 * into the target type.
 */
package com.veldeza.cookhouse.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomerGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private Type type;

    /**
     * 初始化
     *
     * @param gson Gson
     * @param type Gson类型
     */
    public CustomerGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read once into a string, because the stream can be consumed only once and
        // the text is parsed twice.
        String response = value.string();//获取返回数据
        CommonResponse httpResult = gson.fromJson(response, CommonResponse.class);
        if (httpResult.getErrorcode() != 0) {
            // The server's message and code travel in the exception, so onError can tell token
            // expiry from other server errors.
            throw new DataResultException(httpResult.getMsg(), httpResult.getErrorcode());
        } else {
            return gson.fromJson(response, type);
        }
    }
}
