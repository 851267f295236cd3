package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 评价订单，也用于到货通知. The app reads only errorcode and msg of this reply.
 */
public class RateResponse extends CommonResponse {
}
