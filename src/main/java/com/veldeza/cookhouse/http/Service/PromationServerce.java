/*
 * Declares the Retrofit endpoints for promotions, coupons, goods favourites, messages, video
 * upload credentials and the partake and report publishing flows of one backend. All of them are
 * GET requests to the relative path topapi, and the server operation is picked by the method query
 * value, which either the caller passes or the annotation path fixes. Each method returns an
 * RxJava Observable, so no request is sent until something subscribes. Arguments travel as
 * URL-encoded query pairs, and Retrofit leaves out any String or JSONArray argument passed as
 * null. Int arguments are always sent.
 */
package com.veldeza.cookhouse.http.Service;

import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.AliyunVideoAuthResponse;
import com.veldeza.cookhouse.entity.AliyunVideoStsResponse;
import com.veldeza.cookhouse.entity.BuyerCountResponse;
import com.veldeza.cookhouse.entity.CartCouponResponse;
import com.veldeza.cookhouse.entity.CouponListResponse;
import com.veldeza.cookhouse.entity.CouponResponse;
import com.veldeza.cookhouse.entity.GoodsBooleanResponse;
import com.veldeza.cookhouse.entity.GoodsResponse;
import com.veldeza.cookhouse.entity.MessageResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.PartakeListDetailResponse;
import com.veldeza.cookhouse.entity.PartakeListMy;
import com.veldeza.cookhouse.entity.PartakeListResponse;
import com.veldeza.cookhouse.entity.PromotionResponse;
import com.veldeza.cookhouse.entity.PublishReportResponse;
import com.veldeza.cookhouse.entity.ReceiveCouponResponse;
import com.veldeza.cookhouse.entity.ReportDetailResponse;
import com.veldeza.cookhouse.entity.ReportListResponse;
import com.veldeza.cookhouse.entity.ShopDetailCouponResponse;
import com.veldeza.cookhouse.entity.TryEatSelectedListBean;
import com.veldeza.cookhouse.entity.UnReadMessageResponse;
import com.veldeza.cookhouse.entity.UseCouponResponse;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The interface holds no state, so a single Retrofit-generated instance can be shared by every
 * caller; the base URL given to Retrofit supplies everything before topapi.
 */
public interface PromationServerce {
    /**
     * The caller passes method, format and v on each call; orderBy is dropped from the URL when
     * null, while promotion_id, page_no and page_size are ints and always present.
     */
    @GET("topapi")
    Observable<PromotionResponse> getPromotionDetail
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("promotion_id") int promotion_id,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size,
             @Query("orderBy") String orderBy);

    /**
     * accessToken is sent as an ordinary query value, so it appears in the request URL alongside
     * item_id.
     */
    @GET("topapi")
    Observable<ShopDetailCouponResponse> getItemCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("item_id") String item_id);

    /**
     * new_shop_id is an int, so it is always sent, even as 0; is_valid is a String here, while
     * getReceivedListCoupon sends a key of the same name as an int, and both end up as the same
     * decimal text in the URL.
     */
    @GET("topapi")
    Observable<CartCouponResponse> getBuyerListCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("mode") String mode,
             @Query("platform") String platform,
             @Query("is_valid") String is_valid,
             @Query("new_shop_id") int new_shop_id);

    /**
     * No accessToken is part of this request; the list is asked for only by the int shop_id and
     * user_id plus paging.
     */
    @GET("topapi")
    Observable<CouponResponse> getListCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("shop_id") int shop_id,
             @Query("user_id") int user_id,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size);

    /**
     * Passing a null coupon_id drops that pair from the URL rather than sending an empty value.
     */
    @GET("topapi")
    Observable<ReceiveCouponResponse> receiveCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("coupon_id") String coupon_id);

    /**
     * method, format and v are fixed in the annotation path and Retrofit appends accessToken after
     * them, giving topapi?method=member.coupon.take&format=json&v=v1&accessToken=<token>.
     */
    @GET("topapi?method=member.coupon.take&format=json&v=v1")
    Observable<ReceiveCouponResponse> receiveNewPersonCoupon
            (@Query("accessToken") String accessToken);

    /**
     * Ties one cart entry, identified by the int cart_id, to a promotion whose id is passed as a
     * String.
     */
    @GET("topapi")
    Observable<UseCouponResponse> joinActivity
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("cart_id") int cart_id,
             @Query("promotion_id") String promotion_id);

    /**
     * coupon_code, mode and platform are consecutive Strings, so swapping them at a call site
     * compiles but sends each value under the wrong key.
     */
    @GET("topapi")
    Observable<BuyerCountResponse> useCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("coupon_code") String coupon_code,
             @Query("mode") String mode,
            @Query("platform") String platform);

    /**
     * Unlike its neighbours this call takes v before method and has no format parameter, so
     * arguments copied from another call site must be reordered.
     */
    @GET("topapi")
    Observable<BuyerCountResponse> cancleCoupon
            (@Query("v") String v,
             @Query("method") String method,
             @Query("accessToken") String accessToken,
             @Query("shop_id") String shop_id);

    /**
     * promotion_id and user_id are Strings here, whereas getPromotionDetail takes promotion_id as
     * an int; either way the URL carries the same text.
     */
    @GET("topapi")
    Observable<ActivityListResponse> getActivityList
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("promotion_id") String promotion_id,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size,
             @Query("orderBy") String orderBy,
             @Query("user_id") String user_id);

    /**
     * is_valid is an int, so it is always present in the query; page_no and page_size are likewise
     * always sent.
     */
    @GET("topapi")
    Observable<CouponListResponse> getReceivedListCoupon
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size,
             @Query("is_valid") int is_valid,
             @Query("platform") String platform);

    /**
     * Shares the result type of getReceivedListCoupon but sends no paging or validity filter; only
     * the method value the caller passes tells the server which operation to run.
     */
    @GET("topapi")
    Observable<CouponListResponse> getReceivedListCouponTitleCount
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken);

    /**
     * Shares ActivityListResponse with getActivityList; coupon_id takes the place of promotion_id
     * and accessToken is added.
     */
    @GET("topapi")
    Observable<ActivityListResponse> getCanUseCouponDetail
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("coupon_id") String coupon_id,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size,
             @Query("orderBy") String orderBy,
             @Query("user_id") String user_id);

    /**
     * addGoods and removeGoods have identical parameters and result type, so which operation runs
     * depends only on the method string the caller passes.
     */
    @GET("topapi")
    Observable<GoodsResponse> addGoods
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("item_id") String item_id);

    @GET("topapi")
    Observable<GoodsResponse> removeGoods
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("item_id") String item_id);

    /**
     * Same parameters as addGoods, but the response is parsed into GoodsBooleanResponse instead of
     * GoodsResponse.
     */
    @GET("topapi")
    Observable<GoodsBooleanResponse> getIsAddGoods
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("item_id") String item_id);

    /**
     * Paging values are ints and always sent; accessToken identifies whose messages are listed.
     */
    @GET("topapi")
    Observable<MessageResponse> getMessageList
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken,
             @Query("page_no") int page_no,
             @Query("page_size") int page_size);

    @GET("topapi")
    Observable<UnReadMessageResponse> getUnreadMessageList
            (@Query("method") String method,
             @Query("format") String format,
             @Query("v") String v,
             @Query("accessToken") String accessToken);

    //获取阿里云上传视频auth信息
    @GET("topapi?method=image.aliyun.vod.auth&format=json&v=v1")
    Observable<AliyunVideoAuthResponse> getAliyunVideoAuth(@Query("accessToken")String accessToken,
                                                           @Query("title")String title,
                                                           @Query("filename")String filename,
                                                           @Query("filesize")String filesize,
                                                           @Query("description")String description);

    /**
     * Only accessToken is passed; method, format and v come from the annotation path.
     */
    @GET("topapi?method=image.aliyun.vod.sts&format=json&v=v1")
    Observable<AliyunVideoStsResponse> getAliyunVideoSts(@Query("accessToken")String accessToken);

    /**
     * No accessToken is part of this request; partake_id and the two int paging values are all
     * that is sent.
     */
    @GET("topapi?method=promotion.partakeList.list&format=json&v=v1")
    Observable<PartakeListResponse> getPartakeList(@Query("partake_id")String partake_id,
                                                   @Query("page_no")int page_no,
                                                   @Query("page_size")int page_size);
    /**
     * The Java parameter is named partake_id, but its value is sent under the key report_id.
     */
    @GET("topapi?method=promotion.reportList.list&format=json&v=v1")
    Observable<ReportListResponse> getReportList(@Query("report_id")String partake_id,
                                                   @Query("page_no")int page_no,
                                                   @Query("page_size")int page_size);

    /**
     * id and user_id are both Strings, so swapping them at a call site compiles without error.
     */
    @GET("topapi?method=promotion.partakeList.detail&format=json&v=v1")
    Observable<PartakeListDetailResponse> getpartakeListDetail(@Query("id")String id,
                                                     @Query("user_id")String user_id);

    @GET("topapi?method=promotion.reportList.detail&format=json&v=v1")
    Observable<ReportDetailResponse> getReportDetail(@Query("report_id")String report_id,
                                                               @Query("user_id")String user_id);

    /**
     * resource is converted by Retrofit's default string conversion to its toString() JSON text,
     * for example ["a","b"], and URL-encoded as one query value, so every element adds to the URL
     * length.
     */
    @GET("topapi?method=promotion.partakeList.public&format=json&v=v1")
    Observable<MsgResponse> publicpart(@Query("accessToken")String accessToken,
                                           @Query("id")String id,
                                           @Query("partake_id")String partake_id,
                                           @Query("content")String content,
                                           @Query("resource")JSONArray resource);
    /**
     * The value named partake_id is sent as report_id; projects and resource are each turned into
     * their own JSON text, as resource is in publicpart.
     */
    @GET("topapi?method=promotion.reportList.public&format=json&v=v1")
    Observable<MsgResponse> publicReport(@Query("accessToken")String accessToken,
                                       @Query("id")String id,
                                       @Query("report_id")String partake_id,
                                       @Query("content")String content,
                                         @Query("projects")JSONArray projects,
                                       @Query("resource")JSONArray resource);
    /**
     * Requires accessToken and partake_id; nothing else is sent beyond the fixed method, format
     * and v.
     */
    @GET("topapi?method=promotion.partakeList.my&format=json&v=v1")
    Observable<PartakeListMy> getMyPartakeListPublish(@Query("accessToken")String accessToken,
                                                      @Query("partake_id")String partake_id);

    /**
     * The parameter named partake_id is sent under the key report_id.
     */
    @GET("topapi?method=promotion.reportList.my&format=json&v=v1")
    Observable<PublishReportResponse> getMyPublishReport(@Query("accessToken")String accessToken,
                                                         @Query("report_id")String partake_id);

    /**
     * The parameter named report_id is sent under the key partake_id, with no accessToken.
     */
    @GET("topapi?method=promotion.partakeList.send&format=json&v=v1")
    Observable<TryEatSelectedListBean> getWinnerPartakeList(@Query("partake_id")String report_id);
}
