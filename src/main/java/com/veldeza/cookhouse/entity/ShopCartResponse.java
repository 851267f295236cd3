package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 加入、删除购物车. The app reads only errorcode and msg of this reply.
 */
public class ShopCartResponse extends CommonResponse {
}
