package com.veldeza.cookhouse.http.Service;

import com.veldeza.cookhouse.entity.RefundAmountBean;
import com.veldeza.cookhouse.entity.RefundCauseBean;
import com.veldeza.cookhouse.entity.RefundInstructionsBean;
import com.veldeza.cookhouse.entity.RefundResultBean;
import com.veldeza.cookhouse.entity.ResidueShop;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Refund calls against "topapi", where the method value picks the operation. Almost every argument
 * is a String, so a swapped position still compiles and sends wrong data. Argument order varies:
 * getResidueShop takes format between v and method, while the others send no format at all. A null
 * String is left out of the URL, so optional fields can be passed as null.
 */
public interface RefundServerce {
    /**
     * 获取退款说明
     *
     * @param v
     * @param method
     * @return
     */
    @GET("topapi")
    Observable<RefundInstructionsBean> getRefundInstructions(
            @Query("v") String v,
            @Query("method") String method);

    /**
     * 获取订单退货退款原因
     *
     * @param v
     * @param method
     * @param item_status
     * @return
     */
    @GET("topapi")
    Observable<RefundCauseBean> getRefundCause(
            @Query("v") String v,
            @Query("method") String method,
            @Query("item_status") String item_status);

    /**
     * 退货退款申请
     *
     * @param v
     * @param method
     * @param accessToken
     * @param shop_id
     * @param tid
     * @param oid
     * @param item_num
     * @param refunds_type
     * @param item_status
     * @param refunds_reason
     * @param refunds_desc
     * @param refund_fee
     * @param img
     * @return
     */
    @GET("topapi")
    Observable<RefundResultBean> getRefundResult(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("shop_id") String shop_id,
            @Query("tid") String tid,
            @Query("oid") String oid,
            @Query("item_num") String item_num,
            @Query("refunds_type") String refunds_type,
            @Query("item_status") String item_status,
            @Query("refunds_reason") String refunds_reason,
            @Query("refunds_desc") String refunds_desc,
            @Query("refund_fee") String refund_fee,
            @Query("img") String img);

    /**
     * 获取退款金额接口
     *
     * @param v
     * @param method
     * @param oid
     * @param item_num
     * @return
     */
    @GET("topapi")
    Observable<RefundAmountBean> getRefundAmount(
            @Query("v") String v,
            @Query("method") String method,
            @Query("oid") String oid,
            @Query("item_num") String item_num);

    /**
     * 查询剩余库存
     *
     * @param v
     * @param method
     * @param accessToken
     * @param quantity
     * @param sku_id
     * @param mode
     * @return
     */
    @GET("topapi")
    Observable<ResidueShop> getResidueShop(
            @Query("v") String v,
            @Query("format") String format,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("quantity")String quantity,
            @Query("sku_id") String sku_id,
            @Query("mode") String mode
    );
}
