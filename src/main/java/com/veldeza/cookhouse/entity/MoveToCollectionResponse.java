package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 移入收藏. The app reads only errorcode and msg of this reply.
 */
public class MoveToCollectionResponse extends CommonResponse {
}
