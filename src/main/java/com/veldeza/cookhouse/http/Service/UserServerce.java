/*
 * Declares the Retrofit HTTP calls the app makes to the topapi path, resolved against whatever
 * base URL the Retrofit instance was built with. The server picks the operation from the method,
 * format and v query keys. Most methods take those keys from the caller, and some fix them inside
 * the annotation string. Every argument becomes a URL query parameter, and only uploadImgs also
 * sends a request body. Each call returns an RxJava 1 Observable, so no request is made until
 * something subscribes, and the caller chooses threads and handles errors.
 */
package com.veldeza.cookhouse.http.Service;

import com.veldeza.cookhouse.entity.ADResponse;
import com.veldeza.cookhouse.entity.ActivityDetailBean;
import com.veldeza.cookhouse.entity.ActivityListResponse;
import com.veldeza.cookhouse.entity.AliPayResponse;
import com.veldeza.cookhouse.entity.AnnouncementBean;
import com.veldeza.cookhouse.entity.CardListResponse;
import com.veldeza.cookhouse.entity.GoodsBooleanResponse;
import com.veldeza.cookhouse.entity.HotListResponse;
import com.veldeza.cookhouse.entity.HotSearchResponse;
import com.veldeza.cookhouse.entity.ImgUploadResponse;
import com.veldeza.cookhouse.entity.LoginResponse;
import com.veldeza.cookhouse.entity.MemberBenefitsBean;
import com.veldeza.cookhouse.entity.MemberPrice;
import com.veldeza.cookhouse.entity.MemberShipPayResultResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.MyAdviceResponse;
import com.veldeza.cookhouse.entity.NewHomeResponse;
import com.veldeza.cookhouse.entity.OptimizeAdviseResponse;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.entity.QrCodeResponse;
import com.veldeza.cookhouse.entity.RateResponse;
import com.veldeza.cookhouse.entity.RedeemResponse;
import com.veldeza.cookhouse.entity.ReviewResponse;
import com.veldeza.cookhouse.entity.RushBuyGoodsResponse;
import com.veldeza.cookhouse.entity.RushBuyResponse;
import com.veldeza.cookhouse.entity.SortResponse;
import com.veldeza.cookhouse.entity.StoreListResponse;
import com.veldeza.cookhouse.entity.TopUpInstructions;
import com.veldeza.cookhouse.entity.TryEatAddBean;
import com.veldeza.cookhouse.entity.TryEatBean;
import com.veldeza.cookhouse.entity.TryEatSelectedListBean;
import com.veldeza.cookhouse.entity.UpdateResponse;
import com.veldeza.cookhouse.entity.UserIconUploadResponse;
import com.veldeza.cookhouse.entity.UserMembersBean;
import com.veldeza.cookhouse.entity.UserResponse;
import com.veldeza.cookhouse.entity.UserSettingResponse;
import com.veldeza.cookhouse.entity.WalletResponse;
import com.veldeza.cookhouse.entity.WeiXinResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户相关接口请求配置
 */
public interface UserServerce {


    /**
     * The caller supplies method, format and v on each call. All three are Strings, so passing
     * them in the wrong order still compiles and quietly sends a different request.
     */
    @GET("topapi")
    Observable<MsgResponse> sendSms(@Query("method") String method, @Query("format") String format,
                                    @Query("v") String v, @Query("account") String account);

    /**
     * The eight String arguments become eight query keys. An argument passed as null is left out
     * of the URL by Retrofit rather than sent as an empty value.
     */
    @GET("topapi")
    Observable<LoginResponse> login(@Query("method") String method, @Query("format") String format,
                                    @Query("v") String v, @Query("account") String account,@Query("code") String code,
                                    @Query("deviceid") String deviceid,@Query("registrationid") String registrationid,
                                    @Query("debuginfo") String debuginfo);

    /**
     * The accessToken goes in the query string, not a header, so each authenticated call in this
     * interface has to receive it as an argument.
     */
    @GET("topapi")
    Observable<UserResponse> getUserInfo(@Query("method") String method, @Query("format") String format,
                                    @Query("v") String v,@Query("accessToken") String accessToken);

    @POST("topapi")
    Observable<GoodsBooleanResponse> logout(@Query("method") String method, @Query("format") String format,
                                    @Query("v") String v,@Query("accessToken") String accessToken);

    /**
     * This is the only call with a request body: the MultipartBody is sent as-is with its own
     * multipart Content-Type, while method, format, v and accessToken still go in the URL.
     */
    @POST("topapi")
    Observable<ImgUploadResponse> uploadImgs(@Query("method") String method, @Query("format") String format,
                                             @Query("v") String v,@Query("accessToken") String accessToken, @Body MultipartBody body);

    /**
     * Each profile value is percent-encoded into the URL rather than placed in a body, so long
     * values lengthen the request line.
     */
    @POST("topapi")
    Observable<MsgResponse> updateUserInfo(@Query("method") String method, @Query("format") String format,
                                                   @Query("v") String v,@Query("accessToken") String accessToken, @Query("name") String name,
                                           @Query("birthday") String birthday,@Query("sex") String sex,@Query("headimgurl") String headimgurl);

    /**
     * Retrofit keeps the fixed keys in the path and appends the annotated ones after them. For
     * example, lng "120.1", lat "30.2" and type "1" give
     * topapi?method=shop.distance&format=json&v=v1&lng=120.1&lat=30.2&type=1.
     */
    @GET("topapi?method=shop.distance&format=json&v=v1")
    Observable<MsgResponse> getShopDistance(@Query("lng") String lng,
                                            @Query("lat") String lat, @Query("type") String type);

    /**
     * The paging ints are converted to text, so page_no 1 and page_size 20 send
     * page_no=1&page_size=20. Zero or negative values go out unchanged, with no local check.
     */
    @POST("topapi")
    Observable<WalletResponse> getWalletList(@Query("method") String method, @Query("format") String format,
                                             @Query("v") String v,@Query("accessToken") String accessToken, @Query("changeType") String changeType,
                                             @Query("page_no") int page_no,@Query("page_size") int page_size);

    @POST("topapi")
    Observable<OrderListResponse> getOrderList(@Query("method") String method, @Query("format") String format,
                                               @Query("v") String v,@Query("accessToken") String accessToken, @Query("status") String status,
                                               @Query("page_no") int page_no,@Query("page_size") int page_size);

    /**
     * money is a double converted with its toString, so 50 is sent as 50.0 and 0.1 as 0.1. Any
     * rounding to a fixed number of decimals must happen before the call.
     */
    @POST("topapi")
    Observable<WeiXinResponse> rechargeWeiXin(@Query("method") String method, @Query("format") String format,
                                               @Query("v") String v,@Query("accessToken") String accessToken, @Query("money") double money,
                                              @Query("pay_app_id") String pay_app_id,@Query("member") String member);

    /**
     * This takes the same parameters and formats money the same way as rechargeWeiXin; only the
     * parsed result type differs, and the server tells the two apart by the method string the
     * caller passes.
     */
    @POST("topapi")
    Observable<AliPayResponse> rechargeAli(@Query("method") String method, @Query("format") String format,
                                              @Query("v") String v,@Query("accessToken") String accessToken, @Query("money") double money,
                                              @Query("pay_app_id") String pay_app_id,@Query("member") String member);

    /**
     * Passing null for coupon_id omits that key from the URL, which is not the same as sending an
     * empty string.
     */
    @POST("topapi")
    Observable<QrCodeResponse> getQrCode(@Query("method") String method, @Query("format") String format,
                                           @Query("v") String v,@Query("accessToken") String accessToken, @Query("cardNo") String cardNo,
                                         @Query("coupon_id") String coupon_id);

    /**
     * Every query key is fixed in the annotation, so this call takes no arguments and always
     * requests the same URL.
     */
    @GET("topapi?method=theme.news.modules&format=json&v=v1&tmpl=index")
    Observable<NewHomeResponse> getHomeData();

    /**
     * The argument order is v then method, the reverse of most calls here, and no format key is
     * sent. topUpInstructions, memberPrice, memberBenefits and announcement share this order.
     */
    @GET("topapi")
    Observable<SortResponse> getSortData(@Query("v") String v,@Query("method") String method);

    @GET("topapi?method=theme.hot.item&format=json&v=v1&tmpl=index")
    Observable<HotListResponse> getShopHotData();

    @GET("topapi")
    Observable<OrderDetialResponse> getShopDetailtData(@Query("method") String method, @Query("format") String format,
                                                  @Query("v") String v, @Query("item_id") String item_id,@Query("user_id") String user_id);

    /**
     * shop_id is a primitive int, so it is always sent, even as 0. The String filters, such as
     * lv2_cat_id, search_keywords and user_id, are dropped from the URL when passed as null.
     */
    @GET("topapi")
    Observable<ActivityListResponse> getSortDetailData(@Query("method") String method, @Query("format") String format,
                                                       @Query("v") String v, @Query("shop_id") int shop_id,@Query("lv2_cat_id") String lv2_cat_id,
                                                       @Query("search_keywords") String search_keywords,@Query("page_no") int page_no,
                                                       @Query("page_size") int page_size,@Query("orderBy") String orderBy,@Query("user_id") String user_id);

    @POST("topapi")
    Observable<ActivityListResponse> getAllSucriber(@Query("method") String method, @Query("format") String format,
                                                       @Query("v") String v,@Query("page_no") int page_no,
                                                       @Query("page_size") int page_size,@Query("user_id") String user_id);

    /**
     * The coordinates are Strings, so the caller decides their precision and formatting, and they
     * are sent exactly as given.
     */
    @GET("topapi") Observable<StoreListResponse> getAreaListData(@Query("method") String method, @Query("format") String format,
                                                 @Query("v") String v,@Query("item_id") String item_id,
                                                 @Query("lng") String lng,@Query("lat") String lat,
                                                 @Query("city") String city,@Query("area") String area,
                                                 @Query("activity_id") String activity_id);

    @GET("topapi")
    Observable<HotSearchResponse> getHotSearchtData(@Query("method") String method, @Query("format") String format,
                                                       @Query("v") String v);

    @GET("topapi")
    Observable<UserSettingResponse> getUserSettingInfo(@Query("method") String method, @Query("format") String format,
                                                       @Query("v") String v,@Query("accessToken") String accessToken);

    /**
     * content is free text placed in the query string. Retrofit encodes spaces and non-ASCII
     * characters, but long text still lengthens the URL.
     */
    @POST("topapi")
    Observable<MsgResponse> putAdvice(@Query("method") String method, @Query("format") String format,
                                                   @Query("v") String v,@Query("accessToken") String accessToken, @Query("platform") String platform,
                                      @Query("content") String content,@Query("type") String type);

    @POST("topapi")
    Observable<MyAdviceResponse> mySuggestionList(@Query("method") String method, @Query("format") String format,
                                      @Query("v") String v,@Query("accessToken") String accessToken, @Query("page_no") int page_no,
                                                  @Query("page_size") int page_size);

    /**
     * Unlike the other fixed-path calls, this URL carries no format key, so the server receives
     * only method and v.
     */
    @POST("topapi?method=promotion.activity.list&v=v1")
    Observable<TryEatBean> tryEatList();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, whereas the other calls append topapi to it. The phone number is
     * sent under the annotation's key, mobile, not the Java parameter name, and sex is an int, so
     * it is always present.
     */
    @POST("/topapi?method=promotion.activityList.add&format=json&v=v1")
    Observable<TryEatAddBean> tryEatAdd(@Query("accessToken") String accessToken, @Query("activity_id") String activity_id,
                                        @Query("name") String name,@Query("age") String age,@Query("sex") int sex, @Query("mobile") String moblie,
                                        @Query("wechat") String wechat,@Query("vocation") String vocation, @Query("shop_id") String shop_id,
                                        @Query("reason") String reason);

    @POST("topapi?method=promotion.activityList.detail&format=json&v=v1")
    Observable<ActivityDetailBean> activityListDetail(@Query("id") String id);

    @POST("topapi?method=promotion.activityList.UserList&format=json&v=v1")
    Observable<TryEatSelectedListBean> userList(@Query("activity_id") String activity_id);

    @POST("topapi")
    Observable<TopUpInstructions> topUpInstructions(@Query("v") String v,@Query("method") String method);

    @POST("topapi")
    Observable<MemberPrice> memberPrice(@Query("v") String v,@Query("method") String method);

    @POST("topapi")
    Observable<MemberBenefitsBean> memberBenefits(@Query("v") String v,@Query("method") String method);

    @POST("topapi")
    Observable<UpdateResponse> updateApp(@Query("method") String method, @Query("format") String format,
                                            @Query("v") String v,@Query("type") String type,@Query("user_id") String user_id,@Query("tmpl") String tmpl);

    @POST("topapi?v=v1&method=user.membervip")
    Observable<UserMembersBean> userMembers(@Query("phone") String phone);

    /**
     * The argument order is code then accessToken. Both are Strings, so swapped arguments at a
     * call site still compile.
     */
    @POST("topapi?format=json&v=v1&method=member.recharge.redeem")
    Observable<RedeemResponse> redeem(@Query("code") String code,@Query("accessToken") String accessToken);

    @POST("topapi?format=json&v=v1&method=member.card.list")
    Observable<CardListResponse> getCardList(@Query("accessToken") String accessToken);

    @POST("topapi?format=json&v=v1&method=promotion.seckill.list")
    Observable<RushBuyResponse> secKillList();

    /**
     * The parameters start with format, v, method rather than method, format, v, and the compiler
     * cannot catch a swap among these Strings. shop_id is an int and is always sent.
     */
    @GET("topapi")
    Observable<RushBuyGoodsResponse> secKillGoods(@Query("format") String format, @Query("v") String v,
                                                  @Query("method") String method, @Query("seckill_id") String seckill_id,
                                                  @Query("need_items") String need_items,@Query("shop_id") int shop_id);

    @POST("topapi?method=member.renew.list&v=v1&format=json")
    Observable<OptimizeAdviseResponse> versionRenewList(@Query("accessToken") String accessToken);

    /**
     * This shares OptimizeAdviseResponse with versionRenewList, so one parsed type covers both the
     * list and the praise result. praise_points is an int and is always sent.
     */
    @POST("topapi?method=member.renew.praise&v=v1&format=json")
    Observable<OptimizeAdviseResponse> praiseRenewList(@Query("accessToken") String accessToken,
                                                         @Query("renew_id") String renew_id,
                                                         @Query("praise_points") int praise_points,
                                                       @Query("type") String type);

    @POST("topapi")
    Observable<AnnouncementBean> announcement(@Query("v") String v,@Query("method") String method);

    @POST("topapi?format=json&v=v1&method=member.card.query")
    Observable<MemberShipPayResultResponse> queryCardPayResult(@Query("accessToken") String accessToken);

    /**
     * Unlike uploadImgs, the image goes as a String query value rather than a multipart body, so
     * its whole content is URL-encoded into the request line.
     */
    @POST("topapi")
    Observable<UserIconUploadResponse> uploadUserIcon(@Query("method") String method, @Query("format") String format,
                                                       @Query("v") String v,@Query("accessToken") String accessToken,@Query("upload_type") String upload_type,
                                                      @Query("image") String image);

    @POST("topapi")
    Observable<ReviewResponse> getReviewList(@Query("method") String method,@Query("format") String format,@Query("v") String v,
                                             @Query("type") String type);

    @POST("topapi")
    Observable<RateResponse> subscribeShopItem(@Query("method") String method,@Query("format") String format,
                                               @Query("v") String v, @Query("accessToken") String accessToken, @Query("item_id") String item_id,
                                               @Query("sku_id") String sku_id,@Query("platform") String platform);

    /**
     * Only the three operation keys are sent, with no token or user id.
     */
    @POST("topapi")
    Observable<ADResponse> getAdInfo(@Query("method") String method,@Query("format") String format,@Query("v") String v);

}
