package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

import java.util.List;

/**
 * URLs of the uploaded images, in upload order.
 */
public class ImgUploadResponse extends CommonResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
