/*
 * Wraps the refund endpoints and one seckill stock check as RxJava Observables, each built from a
 * new RefundServerce client and passed through schedules(). Only getRefundResult and
 * getResidueShop send the stored token. The description, reason and price lookups send just the
 * version, the method name and the order data.
 */
package com.veldeza.cookhouse.http.Api;

import com.veldeza.cookhouse.entity.RefundAmountBean;
import com.veldeza.cookhouse.entity.RefundCauseBean;
import com.veldeza.cookhouse.entity.RefundInstructionsBean;
import com.veldeza.cookhouse.entity.RefundResultBean;
import com.veldeza.cookhouse.entity.ResidueShop;
import com.veldeza.cookhouse.http.RetrofitManager;
import com.veldeza.cookhouse.http.Service.RefundServerce;
import com.veldeza.cookhouse.util.SPUtil;

import rx.Observable;

public class RefundApi extends RetrofitManager {

    public static Observable<RefundInstructionsBean> getRefundInstructions() {
        RefundServerce client = retrofit().create(RefundServerce.class);
        return schedules(client.getRefundInstructions("v2","refund.getDesc"));
    }

    public static Observable<RefundCauseBean> getRefundCause(String orderId) {
        RefundServerce client = retrofit().create(RefundServerce.class);
        return schedules(client.getRefundCause("v2","refund.getReason", orderId));
    }

    public static Observable<RefundAmountBean> getRefundAmount(String orderId, String itemsJson) {
        RefundServerce client = retrofit().create(RefundServerce.class);
        // itemsJson arrives as a pre-built string; nothing here checks that it is valid JSON.
        return schedules(client.getRefundAmount("v2","refund.getPrice", orderId, itemsJson));
    }

    public static Observable<RefundResultBean> getRefundResult(String orderId, String reason_id, String refundPrice,
                         String mediaId, String otherReason, String refundItems, String refundDispatch,
                         String mobile, String addressee, String address){
        RefundServerce client = retrofit().create(RefundServerce.class);
        // All ten caller arguments are forwarded positionally after the token, so each one must
        // line up with the parameter order of RefundServerce.getRefundResult.
        return schedules(client.getRefundResult("v2","refund.create",SPUtil.getToken(), orderId, reason_id, refundPrice,
                mediaId, otherReason, refundItems, refundDispatch, mobile, addressee, address));
    }

    public static Observable<ResidueShop> getResidueShop(String shopId, String sku_id){
        RefundServerce client = retrofit().create(RefundServerce.class);
        // Uses v1 with a "json" format string in second place, and ends with the fixed literal
        // "cart".
        return schedules(client.getResidueShop("v1","json","cart.pdSeckill", SPUtil.getToken(), shopId,sku_id, "cart"));
    }

}
