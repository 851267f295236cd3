package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 领取优惠券. The app reads only errorcode and msg of this reply.
 */
public class ReceiveCouponResponse extends CommonResponse {
}
