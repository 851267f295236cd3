package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 抢购商品加购数量校验. The app reads only errorcode and msg of this reply.
 */
public class ResidueShop extends CommonResponse {
}
