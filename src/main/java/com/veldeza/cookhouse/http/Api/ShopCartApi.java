/*
 * Wraps the cart, order, payment, address, points and rating endpoints as RxJava Observables. Each
 * method creates a new ShopCartServerce client from retrofit(), fills in fixed method-name,
 * format, version and tag strings, adds the stored token from SPUtil in every method but
 * chooseShopItem, and returns the call through schedules(). Nothing is cached between calls.
 * Several endpoints share a method name and differ only in the extra fixed strings they send or in
 * the response type they are mapped to.
 */
package com.veldeza.cookhouse.http.Api;

import com.veldeza.cookhouse.constant.Common;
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
import com.veldeza.cookhouse.http.RetrofitManager;
import com.veldeza.cookhouse.http.Service.ShopCartServerce;
import com.veldeza.cookhouse.util.SPUtil;

import org.json.JSONArray;

import rx.Observable;

public class ShopCartApi extends RetrofitManager {

    public static Observable<ShopCartResponse> addShopCart(int item_id, String sku_id, String num) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Sends an empty string as s_member_id, so it matches the four-argument overload with that
        // value left blank; both overloads pass the fixed type "item".
        return schedules(client.addShopCart("cart.add", "json", "v1", SPUtil.getToken(),
                item_id, sku_id, "item",num, ""));
    }

    public static Observable<ShopCartResponse> addShopCart(int item_id, String sku_id, String num, String s_member_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.addShopCart("cart.add", "json", "v1", SPUtil.getToken(),
                item_id, sku_id, "item",num,  s_member_id));
    }

    public static Observable<ShopCartResponse> deleateShopCart(String cartid) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // The trailing "cart" is a fixed literal sent with every delete.
        return schedules(client.deleateShopCart("cart.del", "json", "v1",  SPUtil.getToken(),
                cartid, "cart"));
    }

    public static Observable<ShopCartUpdateResponse> updateShopCart(String num, JSONArray item_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // One num string is sent alongside the whole item_id array, preceded by the fixed type
        // "item".
        return schedules(client.updateShopCart("cart.update", "json", "v1",  SPUtil.getToken(),
                "item", num, item_id));
    }

    public static Observable<ShopCartResponse> addPromotionShopCart(String shop_id, int item_id, int num, String sku_id, int promotion_id, String package_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Uses the same method name as addShopCart, but sends the fixed type "package" with
        // package_id and promotion_id instead of "item".
        return schedules(client.addPromotionShopCart("cart.add", "json", "v1",  SPUtil.getToken(),
                item_id,num, sku_id, promotion_id,"package",  package_id));
    }

    public static Observable<ShopCartBuyerResponse> getBuyerData(String cartid) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getBuyerData("cart.get", "json", "v1", SPUtil.getToken(),
                cartid));
    }

    public static Observable<ActivityListResponse> getUserCollection(int page) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // The empty string and the user ID follow the paging values; a stored user ID of -1 is
        // sent as null, and any other as its decimal string.
        return schedules(client.getUserCollection("member.favorite.item.list", "json",
                "v1", SPUtil.getToken(), page, Common.PAGE_SIZE, "",
                SPUtil.getUserID() == -1 ? null : String.valueOf(SPUtil.getUserID())));
    }

    public static Observable<BuyerResponse> checkBuyer(String cartId,int addressId,String deliveryTime,int need_receipt, String remarks) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Uses v2 and puts the version before the method name, with no format string; need_receipt
        // is an int forwarded unchanged.
        return schedules(client.checkBuyer("v2","cart.orderconfirm", SPUtil.getToken(), cartId,addressId,deliveryTime,need_receipt,remarks));
    }

    public static Observable<BuyerTotalResponse> cartTotal(String cartid, String farmerId, JSONArray distribution, int preferenceId) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Appends the stored shop ID after the distribution array, so the request carries
        // whichever shop SPUtil holds at call time.
        return schedules(client.cartTotal("cart.total", "json", "v1", SPUtil.getToken(),
                cartid, farmerId, distribution, SPUtil.getShopID(),preferenceId));
    }

    public static Observable<BuyerTotalResponse> cartTotalTwo(String cartid, JSONArray items) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Uses the same method name as cartTotal, but sends only the cart ID and the items array,
        // with no farmer, shop or preference values.
        return schedules(client.cartTotalTwo("cart.total", "json", "v1", SPUtil.getToken(),
                cartid, items));
    }


    public static Observable<AddressResponse> createAddress(String name, String name_of_area) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // The final "1" is a fixed literal sent with every new address; updateAddress sends the
        // same value.
        return schedules(client.createAddress("member.address.create", "json", "v1", SPUtil.getToken(),
                name, name_of_area, "1"));
    }

    public static Observable<AddressResponse> updateAddress(String address_id, String name, String map_location) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.updateAddress("member.address.update", "json", "v1", SPUtil.getToken(),
                address_id, name, map_location, "1"));
    }

    public static Observable<AddressResponse> deleteAddress(String address_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.deleteAddress("member.address.delete", "json", "v1", SPUtil.getToken(),
                address_id));
    }

    public static Observable<AddressTimeResponse> getTimeList() {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getTimeList("cart.get.item.make", "json", "v1", SPUtil.getToken()));
    }

    public static Observable<CreateOrderResponse> getPaymentID(String s_trade_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // s_trade_id is the same kind of trade ID that getAliPaySetting, getWeixinPaySetting and
        // getAbc take together with a payment_id.
        return schedules(client.getPaymentID("payment.pay.create", "json", "v1", SPUtil.getToken(),
                s_trade_id));
    }

    public static Observable<CreateOrderResponse> createOrder(String cartId, String radio1_address_form, String radio2_time_form, JSONArray tableData,
                                                              String activity, String invoice_title, int type, JSONArray phone_number, int pay_balance) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Several values are fixed here: "online", "android" and "notuse" sit between the caller's
        // arguments. type is sent before invoice_title even though the parameters list them the
        // other way round, so the positions must match ShopCartServerce.createOrder.
        return schedules(client.createOrder("v1","trade.create",  SPUtil.getToken(), cartId, radio1_address_form,
                radio2_time_form, "online", "android",tableData, activity,"notuse",type,invoice_title,phone_number,pay_balance));

    }

    public static Observable<CancleOrderResponse> cancleOrder(String tid) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.cancleOrder("v1", "trade.cancel.create", SPUtil.getToken(),
                tid, "不想买了"));
    }

    public static Observable<CreateOrderDetailResponse> getOrderDetail(String order_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getOrderDetail("v1","trade.get", SPUtil.getToken(), order_id));
    }

    public static Observable<AliPayResponse> getAliPaySetting(String s_trade_id, String payment_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // getAliPaySetting, getWeixinPaySetting and getAbc send identical arguments to
        // payment.pay.do, including the trailing "1"; only the service method and the response
        // type differ.
        return schedules(client.getAliPaySetting("payment.pay.do", "json", "v1", SPUtil.getToken(), s_trade_id, payment_id, "1"));
    }

    public static Observable<WeiXinResponse> getWeixinPaySetting(String s_trade_id, String payment_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getWeixinPaySetting("payment.pay.do", "json", "v1", SPUtil.getToken(), s_trade_id, payment_id, "1"));
    }

    public static Observable<AbcAppBean> getAbc(String s_trade_id, String payment_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getAbc("payment.pay.do", "json", "v1", SPUtil.getToken(), s_trade_id, payment_id, "1"));
    }

    public static Observable<ABCPayMessage> getABCPayMessage(String s_trade_id) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Unlike the other payment calls, this uses v2, puts the trade ID before the token and has
        // no format string.
        return schedules(client.getABCPayMessage("v2","order.abcOrder.query" , s_trade_id, SPUtil.getToken()));
    }

    public static Observable<PointResponse> getPoints(int page) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // getPoints and getHistory both page with the caller's page and Common.PAGE_SIZE, but
        // differ in their version string and argument layout.
        return schedules(client.getPoints("member.point", "json", "v1", SPUtil.getToken(), page, Common.PAGE_SIZE));
    }

    public static Observable<HistoryIntegralBean> getHistory(int page) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getHistory("v1","member.point.pointGet", SPUtil.getToken(), page, Common.PAGE_SIZE));
    }

    public static Observable<BuyerCountResponse> getBuyerCount() {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.getBuyerCount("cart.count", "json", "v1", SPUtil.getToken()));
    }

    public static Observable<RateResponse> rateOrder(String tid, JSONArray rate_item_list) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Besides the caller's trade ID and item list, every rating sends the fixed "true" and
        // three fixed scores of 5.
        return schedules(client.rateOrder("member.rate.add", "json", "v1", SPUtil.getToken(), tid, rate_item_list, "true", 5, 5, 5));
    }

    public static Observable<MoveToCollectionResponse> moveBuyerToCollection(String cartIds) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        return schedules(client.moveBuyerToCollection("cart.remove.favorite", "json", "v1", SPUtil.getToken(), cartIds));
    }

    public static Observable<BuyerCountResponse> chooseShopItem(String shopId, int shopItemId) {
        ShopCartServerce client = retrofit().create(ShopCartServerce.class);
        // Sends no token, only the fixed strings plus the shop and item IDs, so the call does not
        // depend on a signed-in member.
        return schedules(client.chooseShopItem("shop.choose", "json", "v1", shopId, shopItemId));
    }

}
