/*
 * Wraps the backend's user, shop, order, wallet, membership and tasting-activity endpoints as
 * static calls returning Observables. Each method creates a UserServerce proxy from the inherited
 * retrofit() instance. It fills in the fixed method-name, format and version strings the backend
 * expects, plus caller arguments and values read from SPUtil at call time. The resulting
 * Observable is passed through the inherited schedules helper. The class keeps no state of its
 * own, so any call that sends SPUtil.getToken() relies on a token having been stored there first.
 */
package com.veldeza.cookhouse.http.Api;

import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.entity.LocalMedia;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.Common;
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
import com.veldeza.cookhouse.http.RetrofitManager;
import com.veldeza.cookhouse.http.Service.UserServerce;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Has no fields and only static methods, and each method builds a fresh service proxy, so callers
 * never need an instance or any setup order beyond what SPUtil holds.
 */
public class UserApi extends RetrofitManager {

    /**
     * Sends no token, since the phone number alone identifies who the login code goes to.
     */
    public static Observable<MsgResponse> sendSms(String phone) {
        return schedules(retrofit().create(UserServerce.class).sendSms("user.loginSms", "json", "v1", phone));
    }

    /**
     * Besides phone and code, sends the platform name, the push registration id for the
     * application context, and a comma-separated device description. That description joins the
     * app version name, brand, model, OS release, SDK level and Build.CPU_ABI, each preceded by a
     * fixed label.
     */
    public static Observable<LoginResponse> login(String phone, String smsCode) {
        return schedules(retrofit().create(UserServerce.class).login("user.loginPhone",
                "json", "v1", phone, smsCode,
                "android",
                JPushInterface.getRegistrationID(BaseApplication.getInstance()),
                "Android,app\u7248\u672c\u53f7: v" + UIUtils.getAPPLocalVersionName() + ",\u54c1\u724c: " + Build.BRAND
                        + ",\u578b\u53f7: " + Build.MODEL + ",\u7cfb\u7edf\u7248\u672c\u53f7: " + Build.VERSION.RELEASE
                        + ",\u7cfb\u7edf\u7ea7\u522b: " + Build.VERSION.SDK_INT + ",cpu: " + Build.CPU_ABI));
    }

    /**
     * Takes no arguments; every request value is fixed inside the service method.
     */
    public static Observable<NewHomeResponse> getHomeData() {
        return schedules(retrofit().create(UserServerce.class).getHomeData());
    }

    public static Observable<SortResponse> getSortData() {
        return schedules(retrofit().create(UserServerce.class).getSortData("v1", "category.itemCategory"));
    }

    /**
     * Page size is always Common.PAGE_SIZE and the shop id comes from SPUtil. A stored user id of
     * -1 is sent as null rather than "-1"; for example, a stored id of 42 goes out as "42".
     */
    public static Observable<ActivityListResponse> getSortDetailData(String cat_id, String orderBy, String itemSearch, int page) {
        return schedules(retrofit().create(UserServerce.class).getSortDetailData("item.search", "json", "v1", SPUtil.getShopID(), cat_id, orderBy, page, Common.PAGE_SIZE, itemSearch,SPUtil.getUserID()==-1?null:String.valueOf(SPUtil.getUserID())));
    }

    /**
     * Callers pass lat before lon, but the service receives lon first; the argument order here
     * must match the service method's declaration.
     */
    public static Observable<StoreListResponse> getAreaListData(String post, String lat, String lon, String currentType, String shopType, String itemType) {
        return schedules(retrofit().create(UserServerce.class).getAreaListData("shop.list",
                "json", "v1", lon, lat, post, currentType, shopType, itemType));
    }

    /**
     * Sends the user position before the shop id, followed by a fixed provider string. Unlike most
     * calls, it passes no method, format or version strings.
     */
    public static Observable<MsgResponse> getShopDistance(String shopID, String userPos) {
        return schedules(retrofit().create(UserServerce.class).getShopDistance(userPos, shopID, "baidu"));
    }

    public static Observable<HotSearchResponse> getHotSearchtData() {
        return schedules(retrofit().create(UserServerce.class).getHotSearchtData("item.search.hot", "json", "v1"));
    }

    public static Observable<HotListResponse> getShopHotData() {
        return schedules(retrofit().create(UserServerce.class).getShopHotData());
    }

    /**
     * Uses the same rule as getSortDetailData: a user id of -1 is replaced by null.
     */
    public static Observable<OrderDetialResponse> getShopDetailtData(String itemID) {
        return schedules(retrofit().create(UserServerce.class).getShopDetailtData("item.detail",
                "json", "v1", itemID,SPUtil.getUserID()==-1?null:String.valueOf(SPUtil.getUserID())));
    }

    /**
     * Authenticated by the stored token alone; no other parameter selects the user.
     */
    public static Observable<UserResponse> getUserInfo() {
        return schedules(retrofit().create(UserServerce.class).getUserInfo("member.index",
                "json", "v1", SPUtil.getToken()));
    }

    public static Observable<UserSettingResponse> getUserSettingInfo() {
        return schedules(retrofit().create(UserServerce.class).getUserSettingInfo("member.basics.get",
                "json", "v1", SPUtil.getToken()));
    }

    /**
     * Sends the file name and image as plain strings, not as a multipart body, so the caller
     * decides how the image content is encoded.
     */
    public static Observable<UserIconUploadResponse> uploadUserIcon(String fileName, String fileimage) {

        return schedules(retrofit().create(UserServerce.class).uploadUserIcon("member.headimgurl",
                "json", "v1", SPUtil.getToken(), fileName, fileimage));
    }

    /**
     * The list must hold at least one item, because OkHttp's MultipartBody.Builder.build() throws
     * when no part was added.
     */
    public static Observable<ImgUploadResponse> uploadImgs(List<LocalMedia> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < list.size(); i++) {
            // Uses the compressed copy's path, so each LocalMedia must already have been
            // compressed; a null path would make the File constructor throw.
            File file = new File(list.get(i).getCompressPath());
            // Every file reuses the field name "images[]", so the server receives the images as
            // one repeated field in list order.
            builder.addFormDataPart("images[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        // Must run before build(); without it the builder's default multipart type would be used
        // instead of form data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return schedules(retrofit().create(UserServerce.class).uploadImgs("image.uploads",
                "json", "v1", SPUtil.getToken(), multipartBody));
    }

    public static Observable<MsgResponse> updateUserInfo(String nickname, String gender, String birthday, String sign) {
        return schedules(retrofit().create(UserServerce.class).updateUserInfo("member.basics.update",
                "json", "v1", SPUtil.getToken(), nickname, gender,
                birthday, sign));
    }

    /**
     * Page size is fixed to Common.PAGE_SIZE; the filter string is passed through unchanged.
     */
    public static Observable<OrderListResponse> getOrderList(String filter, int page) {
        return schedules(retrofit().create(UserServerce.class).getOrderList("trade.list",
                "json", "v1", SPUtil.getToken(), filter, page, Common.PAGE_SIZE));
    }

    /**
     * Content is sent before the contact value, and the platform string is fixed to "android".
     */
    public static Observable<MsgResponse> putAdvice(String content, String connact) {
        return schedules(retrofit().create(UserServerce.class).putAdvice("member.suggestion",
                "json",
                "v1", SPUtil.getToken(),
                "android", content, connact));
    }

    /**
     * Unlike the other paged calls, the caller chooses the page size here.
     */
    public static Observable<MyAdviceResponse> mySuggestionList(int pageIndex, int pageSize) {
        return schedules(retrofit().create(UserServerce.class).mySuggestionList("member.suggestion.list",
                "json",
                "v1", SPUtil.getToken(), pageIndex, pageSize));
    }

    /**
     * Sends only the token and reports the outcome as a GoodsBooleanResponse.
     */
    public static Observable<GoodsBooleanResponse> logout() {
        return schedules(retrofit().create(UserServerce.class).logout("user.logout",
                "json",
                "v1", SPUtil.getToken()));
    }

    /**
     * The type string selects the ledger; page size is Common.PAGE_SIZE.
     */
    public static Observable<WalletResponse> getWalletList(String type, int page) {
        return schedules(retrofit().create(UserServerce.class).getWalletList("member.finance",
                "json",
                "v1", SPUtil.getToken(), type, page, Common.PAGE_SIZE));
    }

    /**
     * Shares the recharge method name with rechargeWeiXin. Only the channel code string and the
     * response type differ; the amount goes out as a double, and the trailing "1" is fixed in
     * both.
     */
    public static Observable<AliPayResponse> rechargeAli(double money) {
        return schedules(retrofit().create(UserServerce.class).rechargeAli("member.recharge",
                "json",
                "v1", SPUtil.getToken(),
                money, "alipayApp", "1"));
    }

    public static Observable<WeiXinResponse> rechargeWeiXin(double money) {
        return schedules(retrofit().create(UserServerce.class).rechargeWeiXin("member.recharge",
                "json",
                "v1", SPUtil.getToken(),
                money, "wxpayApp", "1"));
    }


    /**
     * Here a user id of -1 becomes an empty string, not the null used by the item and search
     * calls.
     */
    public static Observable<UpdateResponse> updateApp() {
        return schedules(retrofit().create(UserServerce.class).updateApp("theme.app.version",
                "json",
                "v1",
                "android", SPUtil.getUserID()==-1?"":String.valueOf(SPUtil.getUserID()),
                "index"));
    }

    /**
     * Needs no token, so reviews can be fetched before login.
     */
    public static Observable<ReviewResponse> getReviewList(String itemID) {
        return schedules(retrofit().create(UserServerce.class).getReviewList("member.ratelevel.tag",
                "json",
                "v1", itemID));
    }

    /**
     * Uses the same endpoint as subscribeMultSpecShopItem but with an empty spec id, which covers
     * items that have no spec to choose.
     */
    public static Observable<RateResponse> subscribeShopItem(String item_id) {
        return schedules(retrofit().create(UserServerce.class).subscribeShopItem("item.subscribe",
                "json",
                "v1", SPUtil.getToken(), item_id, "", "android"));
    }

    /**
     * Uses the same endpoint as subscribeShopItem but passes the caller's spec id in the empty
     * string's place.
     */
    public static Observable<RateResponse> subscribeMultSpecShopItem(String item_id, String tEid) {
        return schedules(retrofit().create(UserServerce.class).subscribeShopItem("item.subscribe",
                "json",
                "v1", SPUtil.getToken(), item_id, tEid, "android"));
    }

    /**
     * Uses a fixed page size and sends null for a stored user id of -1.
     */
    public static Observable<ActivityListResponse> getAllSucriber(int page) {
        return schedules(retrofit().create(UserServerce.class).getAllSucriber("item.search.make",
                "json",
                "v1",
                page, Common.PAGE_SIZE,SPUtil.getUserID()==-1?null:String.valueOf(SPUtil.getUserID())));
    }

    /**
     * Needs no token, so it can run before any login.
     */
    public static Observable<ADResponse> getAdInfo() {
        return schedules(retrofit().create(UserServerce.class).getAdInfo("theme.app.startup",
                "json",
                "v1"));
    }

    /**
     * Every other value for this request is fixed inside the service method; only the token is
     * passed.
     */
    public static Observable<OptimizeAdviseResponse> versionRenewList() {
        return schedules(retrofit().create(UserServerce.class).versionRenewList(SPUtil.getToken()));
    }

    /**
     * Here the page is a String while the item id is an int, the reverse of the types used by the
     * other paged calls.
     */
    public static Observable<OptimizeAdviseResponse> praiseRenewList(String page, int itemID, String content) {
        return schedules(retrofit().create(UserServerce.class).praiseRenewList(SPUtil.getToken(), page, itemID, content));
    }


    /**
     * The card id and card type together select which card's QR code is returned.
     */
    public static Observable<QrCodeResponse> getQrCode(String card_id, String card_type) {
        return schedules(retrofit().create(UserServerce.class).getQrCode("member.card.qrcode",
                "json",
                "v1",
                SPUtil.getToken(), card_id, card_type));
    }

    /**
     * Sends the token only.
     */
    public static Observable<CardListResponse> getCardList() {
        return schedules(retrofit().create(UserServerce.class).getCardList(SPUtil.getToken()));
    }

    /**
     * Sends the token only, so the result is looked up for whichever user that token belongs to.
     */
    public static Observable<MemberShipPayResultResponse> queryCardPayResult() {
        return schedules(retrofit().create(UserServerce.class).queryCardPayResult(SPUtil.getToken()));
    }

    /**
     * Takes no arguments; every value is fixed in the service method.
     */
    public static Observable<RushBuyResponse> secKillList() {
        return schedules(retrofit().create(UserServerce.class).secKillList());
    }

    /**
     * Puts format and version before the method name, unlike most calls; the shop id is read from
     * SPUtil last.
     */
    public static Observable<RushBuyGoodsResponse> secKillGoods(String activityItemId, String against) {
        return schedules(retrofit().create(UserServerce.class).secKillGoods("json",
                "v1",
                "promotion.seckill.items",
                activityItemId,
                against,
                SPUtil.getShopID()));
    }

    /**
     * Sends the scanned bar code together with the token.
     */
    public static Observable<RedeemResponse> redeem(String barCode) {
        return schedules(retrofit().create(UserServerce.class).redeem(barCode, SPUtil.getToken()));
    }

    /**
     * 试吃list
     */
    public static Observable<TryEatBean> tryEatList() {
        // Passes no token, so the list does not depend on login.
        return schedules(retrofit().create(UserServerce.class).tryEatList());
    }

    /**
     * 查看试吃活動用戶名單
     *
     * @param activityId 活動id
     */
    public static Observable<TryEatSelectedListBean> userList(String activityId) {
        // The activity id is the only value sent.
        return schedules(retrofit().create(UserServerce.class).userList(activityId));
    }

    /**
     * 試吃活動詳情
     *
     * @param activityId 活動id
     */
    public static Observable<ActivityDetailBean> activityListDetail(String activityId) {
        // The activity id is passed straight through, with no token.
        return schedules(retrofit().create(UserServerce.class).activityListDetail(activityId));
    }

    /**
     * 我要参与试吃
     */
    public static Observable<TryEatAddBean> tryEatAdd(String activityId, String mem_name, String pmem_name, int is_check, String mem_sex, String mobile, String birth, String num, String reason) {
        // Puts the token first, ahead of the activity id. is_check is the only int among the form
        // values; the rest are passed through as strings.
        return schedules(retrofit().create(UserServerce.class).tryEatAdd( SPUtil.getToken(),activityId, mem_name, pmem_name, is_check, mem_sex, mobile, birth, num, reason));
    }

    /**
     * 商店会员信息
     */
    public static Observable<MemberBenefitsBean> memberBenefits() {
        // Passes the version before the method name, the reverse of most calls in this class.
        return schedules(retrofit().create(UserServerce.class).memberBenefits("v1", "user.ismember"));
    }

    /**
     * 商店公告接口
     */
    public static Observable<AnnouncementBean> announcement() {
        // Uses the same version-then-method order as memberBenefits.
        return schedules(retrofit().create(UserServerce.class).announcement("v1", "user.content"));
    }

    /**
     * 充值说明接口
     */
    public static Observable<TopUpInstructions> topUpInstructions() {
        // Uses the same version-then-method order, with no token.
        return schedules(retrofit().create(UserServerce.class).topUpInstructions("v1", "user.membertext"));
    }

    /**
     * 会员费用接口
     */
    public static Observable<MemberPrice> memberPrice() {
        // Uses the same version-then-method order, with no token.
        return schedules(retrofit().create(UserServerce.class).memberPrice("v1", "user.memberExpense"));
    }

    /**
     * 用户信息接口
     */
    public static Observable<UserMembersBean> userMembers() {
        // Looks the user up by the phone number saved in SPUtil rather than by token.
        return schedules(retrofit().create(UserServerce.class).userMembers(SPUtil.getSavedPhone()));
    }
}
