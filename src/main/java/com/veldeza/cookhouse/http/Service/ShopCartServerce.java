/*
 * Declares the Retrofit endpoints for cart contents, totals, checkout, orders, payment settings,
 * addresses, rating, points and collections of the same backend. Each call targets the relative
 * path topapi, and the server operation is chosen by the method query value the caller passes.
 * Most calls are GET, but createOrder, getPaymentID, getOrderDetail and cancleOrder use POST while
 * still putting every argument in the query string, so their request bodies are empty. Results
 * arrive through RxJava Observables that send nothing until subscribed. JSONArray arguments are
 * turned by Retrofit's default string conversion into their JSON text inside a single query value.
 */
package com.veldeza.cookhouse.http.Service;

import com.veldeza.cookhouse.entity.ABCPayMessage;
import com.veldeza.cookhouse.entity.AbcAppBean;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.AddressResponse;
import com.veldeza.cookhouse.entity.AddressTimeResponse;
import com.veldeza.cookhouse.entity.AliPayResponse;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.BuyerResponse;
import com.veldeza.cookhouse.entity.BuyerTotalResponse;
import com.veldeza.cookhouse.entity.CancleOrderResponse;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.entity.CreateOrderResponse;
import com.veldeza.cookhouse.entity.HistoryIntegralBean;
import com.veldeza.cookhouse.entity.MoveToCollectionResponse;
import com.veldeza.cookhouse.entity.PointResponse;
import com.veldeza.cookhouse.entity.RateResponse;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopCartUpdateResponse;
import com.veldeza.cookhouse.entity.WeiXinResponse;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holds no state, so one Retrofit-generated instance can be shared across all callers.
 */
public interface ShopCartServerce {
    /**
     * When mode is null Retrofit omits it, so the server then receives no mode at all rather than
     * an empty one.
     */
    @GET("topapi")
    Observable<ShopCartBuyerResponse> getBuyerData
    (@Query("method") String method,
     @Query("format") String format,
     @Query("v") String v,
     @Query("accessToken") String accessToken,
     @Query("mode") String mode);

    /**
     * quantity is an int and always sent; a null make_time is left out of the URL instead of being
     * sent empty.
     */
    @GET("topapi")
    Observable<ShopCartResponse> addShopCart
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("quantity") int quantity,
             @Query("sku_id") String sku_id,
             @Query("obj_type") String obj_type,
             @Query("mode") String mode,
             @Query("make_time") String make_time);

    /**
     * Unlike addShopCart, sku_id is an int here and package_sku_ids is a single String, so any set
     * of package SKUs travels as whatever one text value the caller builds.
     */
    @GET("topapi")
    Observable<ShopCartResponse> addPromotionShopCart
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("quantity") int quantity,
             @Query("sku_id") int sku_id,
             @Query("package_sku_ids") String package_sku_ids,
             @Query("package_id") int package_id,
             @Query("obj_type") String obj_type,
             @Query("mode") String mode);

    /**
     * cart_params is sent as its JSON text in one URL-encoded value, so the whole set of cart
     * changes travels in the URL of a GET; a null array drops the key.
     */
    @GET("topapi")
    Observable<ShopCartUpdateResponse> updateShopCart
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("obj_type") String obj_type,
             @Query("mode") String mode,
             @Query("cart_params") JSONArray cart_params);

    /**
     * cart_id is a single String value, whereas moveBuyerToCollection sends its ids under the key
     * cart_ids.
     */
    @GET("topapi")
    Observable<ShopCartResponse> deleateShopCart
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("cart_id") String cart_id,
             @Query("mode")String mode);

    /**
     * shop_id and new_shop_id are ints and always sent, even when 0; addr_id is a String and is
     * dropped when null, while shipping goes as JSON text.
     */
    @GET("topapi")
    Observable<BuyerTotalResponse> cartTotal
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("addr_id") String addr_id,
             @Query("mode") String mode,
             @Query("shipping") JSONArray shipping,
             @Query("shop_id") int shop_id,
             @Query("new_shop_id") int new_shop_id);

    /**
     * Same result type as cartTotal but without addr_id, shop_id or new_shop_id, so the server
     * receives no address or shop context from this call.
     */
    @GET("topapi")
    Observable<BuyerTotalResponse> cartTotalTwo
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("mode") String mode,
             @Query("shipping") JSONArray shipping);

    /**
     * Needs only accessToken beyond method, format and v.
     */
    @GET("topapi")
    Observable<AddressTimeResponse> getTimeList
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken);

    /**
     * def_addr is a String here, while getAddressInformation in AddressServerce sends a key of the
     * same name as an int; both produce the same decimal text.
     */
    @GET("topapi")
    Observable<AddressResponse> createAddress
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("name") String name,
             @Query("mobile") String mobile,
             @Query("def_addr") String def_addr);

    /**
     * Same fields as createAddress plus addr_id, which selects the record to change.
     */
    @GET("topapi")
    Observable<AddressResponse> updateAddress
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("addr_id") String addr_id,
             @Query("name") String name,
             @Query("mobile") String mobile,
             @Query("def_addr") String def_addr);

    @GET("topapi")
    Observable<AddressResponse> deleteAddress
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("addr_id") String addr_id);

    /**
     * Takes fifteen positional parameters, many of them Strings, so call-site order must match
     * exactly, and v comes before method here, unlike getBuyerData. use_points and new_shop_id are
     * ints and always sent, while shipping_type and delivery_time go as JSON text in the URL of
     * this POST.
     */
    @POST("topapi")
    Observable<CreateOrderResponse> createOrder
            (@Query("v") String v,
             @Query("method") String method,
             @Query("accessToken") String accessToken,
             @Query("mode") String mode,
             @Query("md5_cart_info") String md5_cart_info,
             @Query("addr_id") String addr_id,
             @Query("payment_type") String payment_type,
             @Query("source_from") String source_from,
             @Query("shipping_type") JSONArray shipping_type,
             @Query("mark") String mark,
             @Query("invoice_type") String invoice_type,
             @Query("use_points") int use_points,
             @Query("make_time") String make_time,
             @Query("delivery_time") JSONArray delivery_time,
              @Query("new_shop_id") int new_shop_id);

    @GET("topapi")
    Observable<MoveToCollectionResponse> moveBuyerToCollection
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("cart_ids") String cart_ids);

    /**
     * getAliPaySetting, getWeixinPaySetting and getAbc take the same seven parameters and differ
     * only in result type, so the method value passed must match the chosen method or the response
     * is parsed into the wrong bean.
     */
    @GET("topapi")
    Observable<AliPayResponse> getAliPaySetting
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("payment_id") String payment_id,
             @Query("pay_app_id") String pay_app_id,
             @Query("member") String member);

    @GET("topapi")
    Observable<WeiXinResponse> getWeixinPaySetting
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("payment_id") String payment_id,
             @Query("pay_app_id") String pay_app_id,
             @Query("member") String member);

    /**
     * rate_data is sent as JSON text; the three scores are ints, so a caller always has to pass a
     * number for each of them.
     */
    @GET("topapi")
    Observable<RateResponse> rateOrder
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("tid") String tid,
             @Query("rate_data") JSONArray rate_data,
             @Query("anony") String anony,
             @Query("tally_score") int tally_score,
             @Query("attitude_score") int attitude_score,
             @Query("delivery_speed_score") int delivery_speed_score);

    /**
     * Needs only accessToken beyond method, format and v.
     */
    @GET("topapi")
    Observable<BuyerCountResponse> getBuyerCount
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken);

    /**
     * No accessToken is sent, only item_id and the int shop_id.
     */
    @GET("topapi")
    Observable<BuyerCountResponse> chooseShopItem
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("item_id") String item_id,
             @Query("shop_id") int shop_id);

    /**
     * Returns the same CreateOrderResponse as createOrder but needs only tid; it is a POST whose
     * body is empty because tid goes in the query.
     */
    @POST("topapi")
    Observable<CreateOrderResponse> getPaymentID
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("tid") String tid);

    /**
     * Same parameters as getAliPaySetting, with the answer parsed into AbcAppBean.
     */
    @GET("topapi")
    Observable<AbcAppBean> getAbc
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("payment_id") String payment_id,
             @Query("pay_app_id") String pay_app_id,
             @Query("member") String member);

    /**
     * Sends a Content-Type: application/json header while every value still goes in the query
     * string; the key shippingType is camel-cased, unlike the snake_case keys elsewhere, and both
     * shop ids are ints that are always sent.
     */
    @Headers("Content-Type:application/json")
    @GET("topapi")
    Observable<BuyerResponse> checkBuyer(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("mode") String mode,
            @Query("shop_id") int shop_id,
            @Query("shippingType") String shippingType,
            @Query("new_shop_id") int new_shop_id,
            @Query("addr_id") String addr_id);

    /**
     * 获取订单详情
     *
     * @param v
     * @param method
     * @param accessToken
     * @param tid
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("topapi")
    Observable<CreateOrderDetailResponse> getOrderDetail(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("tid") String tid);

    /**
     * 取消订单
     *
     * @param v
     * @param method
     * @param accessToken
     * @param tid
     * @param cancel_reason
     * @return
     */
    @POST("topapi")
    Observable<CancleOrderResponse> cancleOrder(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("tid") String tid,
            @Query("cancel_reason") String cancel_reason);

    /**
     * 获得points接口
     *
     * @param method
     * @param format
     * @param v
     * @param accessToken
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("topapi")
    Observable<PointResponse> getPoints(
            @Query("method") String method,
            @Query("format") String format,
            @Query("v") String v,
            @Query("accessToken") String accessToken,
            @Query("page_no")int pageNo,
            @Query("page_size")int pageSize);

    /**
     * 历史积分
     *
     * @param v
     * @param method
     * @param accessToken
     * @param page_no
     * @param page_size
     * @return
     */
    @GET("topapi")
    Observable<HistoryIntegralBean> getHistory(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("page_no")int page_no,
            @Query("page_size") int page_size);

    /**
     * Returns ActivityListResponse, the same type as PromationServerce.getActivityList; page_no
     * and page_size are always sent, while a null orderBy or user_id is dropped.
     */
    @GET("topapi")
    Observable<ActivityListResponse> getUserCollection
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size,
             @Query("orderBy") String orderBy,
             @Query("user_id") String user_id);

    /**
     * 获取支付信息
     *
     * @param v
     * @param method
     * @param accessToken
     * @param payment_id
     * @return
     */
    @GET("topapi")
    Observable<ABCPayMessage> getABCPayMessage(
            @Query("v") String v,
            @Query("method") String method,
            @Query("payment_id") String payment_id,
            @Query("accessToken") String accessToken);
}
