package com.veldeza.cookhouse.entity;

import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 提交退款申请. The app reads only errorcode and msg of this reply.
 */
public class RefundResultBean extends CommonResponse {
}
