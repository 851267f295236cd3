package com.veldeza.cookhouse.entity;

import com.google.gson.annotations.SerializedName;
import com.veldeza.cookhouse.http.CommonResponse;

/**
 * 微信支付参数. PayUtil reads them from the top level of the reply, next to errorcode.
 */
public class WeiXinResponse extends CommonResponse {
    /**
     * appid : 应用 id
     * partnerid : 商户号
     * prepayid : 预支付交易会话 id
     * noncestr : 随机串
     * timestamp : 时间戳
     * package : 扩展字段
     * sign : 签名
     */

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The key is package, a Java keyword, so the field is renamed.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
