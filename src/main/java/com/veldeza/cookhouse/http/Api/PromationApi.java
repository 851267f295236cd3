/*
 * Wraps the coupon, promotion, favorites, message, report and trial-activity endpoints as RxJava
 * Observables. Each method creates a PromationServerce client from retrofit(), fills in the fixed
 * method name, format and version strings where the endpoint takes them, reads the token, user ID
 * or shop ID from SPUtil, and passes the Observable through schedules(). The report, partake,
 * Aliyun and new-person coupon methods send no method name or version from here at all. Wherever a
 * page size is sent it is Common.PAGE_SIZE; when a page number is sent, it comes from the caller.
 */
package com.veldeza.cookhouse.http.Api;

import com.veldeza.cookhouse.constant.Common;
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
import com.veldeza.cookhouse.http.RetrofitManager;
import com.veldeza.cookhouse.http.Service.PromationServerce;
import com.veldeza.cookhouse.util.SPUtil;

import org.json.JSONArray;

import rx.Observable;

public class PromationApi extends RetrofitManager {

    /**
     * Identifies the member by the stored shop ID and user ID instead of the token, and
     * status_depend is forwarded unchanged.
     */
    public static Observable<CouponResponse> getListCoupon(int status_depend) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // The trailing PAGE_SIZE (10) is the page size. No page number is passed, so every call
        // asks for the same first page.
        return schedules(client.getListCoupon("promotion.coupon.list.get", "json", "v1", SPUtil.getShopID(),
                SPUtil.getUserID(),status_depend, Common.PAGE_SIZE));
    }

    public static Observable<CartCouponResponse> getBuyerListCoupon(String cartid, String delivery_tag) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Reads the shop ID through getShopIDANew rather than getShopID, and sends the fixed
        // client tag "app" between the cart ID and delivery_tag.
        return schedules(client.getBuyerListCoupon("cart.get.coupon", "json", "v1",
                SPUtil.getToken(), cartid, "app", delivery_tag,SPUtil.getShopIDANew()));
    }

    public static Observable<ReceiveCouponResponse> receiveCoupon(String coupon_code) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.receiveCoupon("promotion.coupon.code.get", "json", "v1", SPUtil.getToken(), coupon_code));
    }

    /**
     * Only the token is passed; no coupon code, method name or version is supplied from here.
     */
    public static Observable<ReceiveCouponResponse> receiveNewPersonCoupon() {
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.receiveNewPersonCoupon(SPUtil.getToken()));
    }

    public static Observable<UseCouponResponse> joinActivity(int promotion_id, String item_ids) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.joinActivity("cart.promotion.cut", "json", "v1", SPUtil.getToken(), promotion_id, item_ids));
    }

    public static Observable<BuyerCountResponse> useCoupon(String coupon, String total) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // coupon and total are passed as strings with no parsing here, and "app" is appended as a
        // fixed trailing argument.
        return schedules(client.useCoupon("promotion.coupon.use", "json", "v1", SPUtil.getToken(), coupon, total, "app"));
    }

    public static Observable<BuyerCountResponse> cancleCoupon(String coupon) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // The argument order differs from useCoupon: the version comes before the method name and
        // there is no format string, so the positions must match cancleCoupon in PromationServerce
        // exactly.
        return schedules(client.cancleCoupon("v1", "promotion.coupon.cancel", SPUtil.getToken(), coupon));
    }

    public static Observable<ActivityListResponse> getCanUseCouponDetail(String promotion_id, String shop_id, int page) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getCanUseCouponDetail("promotion.shop.coupon.detail", "json", "v1", SPUtil.getToken(),
                promotion_id, page, Common.PAGE_SIZE, shop_id, SPUtil.getUserID() == -1 ? null : String.valueOf(SPUtil.getUserID())));
    }

    public static Observable<ActivityListResponse> getActivityList(String promotion_id, String item_ids, int page) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Sends the same method name as getPromotionDetail but passes item_ids and the user ID
        // instead of a shop ID, through a different service method.
        return schedules(client.getActivityList("promotion.shop.cartpromotion.detail", "json", "v1",
                promotion_id, page, Common.PAGE_SIZE,item_ids, SPUtil.getUserID() == -1 ? null : String.valueOf(SPUtil.getUserID())));
    }

    public static Observable<CouponListResponse> getReceivedListCoupon(int useAble, int useEd) {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Common.PAGE_SIZE sits between useAble and useEd, and both filters are ints, so swapping
        // them at the call site would compile without complaint.
        return schedules(client.getReceivedListCoupon("member.coupon.list", "json", "v1",SPUtil.getToken(), useAble, Common.PAGE_SIZE, useEd, "app"));
    }

    public static Observable<CouponListResponse> getReceivedListCouponTitleCount() {
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Uses the same method name as getReceivedListCoupon but sends no filters, page size or
        // client tag, only the token.
        return schedules(client.getReceivedListCouponTitleCount("member.coupon.list", "json", "v1", SPUtil.getToken()));
    }

    public static Observable<GoodsResponse> addGoods(String item_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // addGoods, removeGoods and getIsAddGoods form one set that sends the token and a single
        // item_id, differing only in method name and response type.
        return schedules(client.addGoods("member.favorite.item.add", "json", "v1", SPUtil.getToken(),item_id));
    }

    public static Observable<GoodsResponse> removeGoods(String item_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.removeGoods("member.favorite.item.remove","json", "v1", SPUtil.getToken(),item_id));
    }

    public static Observable<GoodsBooleanResponse> getIsAddGoods(String item_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getIsAddGoods("member.favorite.item.whether","json", "v1", SPUtil.getToken(),item_id));
    }

    public static Observable<PromotionResponse> getPromotionDetail(int promotion_id,int page, String shopId){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // promotion_id is an int here but a String in getActivityList, although both send the same
        // method name.
        return schedules(client.getPromotionDetail("promotion.shop.cartpromotion.detail","json", "v1", promotion_id, page, Common.PAGE_SIZE, shopId));
    }

    public static Observable<UnReadMessageResponse> getUnreadMessageList(){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getUnreadMessageList("member.message.count","json", "v1", SPUtil.getToken()));
    }

    public static Observable<MessageResponse> getMessageList(int page){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // page comes from the caller, while PAGE_SIZE fixes how many entries each page requests.
        return schedules(client.getMessageList("member.message.list","json", "v1",SPUtil.getToken(), page,Common.PAGE_SIZE));
    }

    public static Observable<ShopDetailCouponResponse> getItemCoupon(String itemId){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getItemCoupon("member.getItemCoupon","json", "v1", SPUtil.getToken(),itemId));
    }

    public static Observable<ReportListResponse> getReportList(String type, int page){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Sends no token; type and page are forwarded as given, with the fixed page size.
        return schedules(client.getReportList(type,page,Common.PAGE_SIZE));
    }

    public static Observable<ReportDetailResponse> getReportDetail(String report_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // A stored user ID of -1 becomes an empty string here, unlike the null sent by
        // getCanUseCouponDetail.
        return schedules(client.getReportDetail(report_id,SPUtil.getUserID() == -1 ? "" : String.valueOf(SPUtil.getUserID())));
    }

    public static Observable<MsgResponse> publicReport(String title, String content,String order_id,
                                                       JSONArray image, JSONArray report_tag){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Only the token is added here; the other arguments, including both JSONArrays, go through
        // in the order the caller gave them.
        return schedules(client.publicReport( SPUtil.getToken(), title, content, order_id, image, report_tag));
    }

    public static Observable<PublishReportResponse> getMyPublishReport(String status){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getMyPublishReport(SPUtil.getToken(), status));
    }

    public static Observable<AliyunVideoAuthResponse> getAliyunVideoAuth(String title,String fileName, String imageUrl, String coverUrl){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // getAliyunVideoAuth sends the token with the caller's title, file name, image URL and
        // cover URL, while getAliyunVideoSts sends the token alone.
        return schedules(client.getAliyunVideoAuth(SPUtil.getToken(), title, fileName, imageUrl,coverUrl));
    }

    public static Observable<AliyunVideoStsResponse> getAliyunVideoSts(){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getAliyunVideoSts(SPUtil.getToken()));
    }

    public static Observable<PartakeListResponse> getPartakeList(String default_photo, int page){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Sends no token; default_photo and page come from the caller, and the page size is fixed
        // at Common.PAGE_SIZE.
        return schedules(client.getPartakeList(default_photo,page,Common.PAGE_SIZE));
    }

    public static Observable<PartakeListDetailResponse> getpartakeListDetail(String s_activity_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // As in getReportDetail, a stored user ID of -1 is sent as an empty string rather than
        // null.
        return schedules(client.getpartakeListDetail(s_activity_id,SPUtil.getUserID() == -1 ? "" : String.valueOf(SPUtil.getUserID())));
    }

    public static Observable<PartakeListMy> getMyPartakeListPublish(String status){
        PromationServerce client = retrofit().create(PromationServerce.class);
        return schedules(client.getMyPartakeListPublish(SPUtil.getToken(), status));
    }

    public static Observable<MsgResponse> publicpart(String title, String content,String s_activity_id, JSONArray image){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Mirrors publicReport, but sends an s_activity_id and a single image array in place of an
        // order ID and a tag array.
        return schedules(client.publicpart( SPUtil.getToken(), title, content, s_activity_id, image));
    }

    public static Observable<TryEatSelectedListBean> getWinnerPartakeList(String s_activity_id){
        PromationServerce client = retrofit().create(PromationServerce.class);
        // Sends only the activity ID, with no token.
        return schedules(client.getWinnerPartakeList(s_activity_id));
    }

}
