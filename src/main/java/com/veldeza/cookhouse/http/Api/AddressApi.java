/*
 * Wraps the address, delivery-time and shop-lookup endpoints as RxJava Observables. Every method
 * builds a fresh AddressServerce client from retrofit(), puts the API version and the method name
 * as the first two arguments, adds the stored token from SPUtil when the endpoint is tied to a
 * member, and hands the resulting Observable to schedules() from RetrofitManager. No state is kept
 * between calls, so the methods can be called in any order. The token and shop ID are read at the
 * moment each method runs, not when the class loads.
 */
package com.veldeza.cookhouse.http.Api;

import com.veldeza.cookhouse.entity.AddressMessageListBean;
import com.veldeza.cookhouse.entity.CheckInventoryBean;
import com.veldeza.cookhouse.entity.DeleteAddressBean;
import com.veldeza.cookhouse.entity.DeliveryTimeBean;
import com.veldeza.cookhouse.entity.DispatchingAddressListBean;
import com.veldeza.cookhouse.entity.MapLatLngBean;
import com.veldeza.cookhouse.entity.OrderStatusBean;
import com.veldeza.cookhouse.entity.ShopListNewBean;
import com.veldeza.cookhouse.entity.UpDataAddressBean;
import com.veldeza.cookhouse.entity.UploadAddressBean;
import com.veldeza.cookhouse.http.RetrofitManager;
import com.veldeza.cookhouse.http.Service.AddressServerce;
import com.veldeza.cookhouse.util.SPUtil;

import rx.Observable;

public class AddressApi extends RetrofitManager {

    /**
     * Sends the address fields in the same positional order as getUpDataAddress, minus the address
     * ID. is_def is passed through as an int with no checking, so the caller decides its value.
     */
    public static Observable<UploadAddressBean> getAddressInformation(String name,String mobile,String city,
                                                                      String countyId,String adress,String addressDetail,
                                                                      String baiduLat, String baiduLon, int is_def) {
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getAddressInformation("v2","member.address.create",SPUtil.getToken(),
                name,mobile,city,countyId,adress,addressDetail,baiduLat,baiduLon,is_def));
    }

    public static Observable<AddressMessageListBean> getAddressList() {
        AddressServerce client = retrofit().create(AddressServerce.class);
        // The shop ID comes from SPUtil rather than a parameter, so the list follows whichever
        // shop is stored when the call is made.
        return schedules(client.getAddressList("v2","member.address.list",SPUtil.getToken(),
                SPUtil.getShopID()));
    }

    public static Observable<DeleteAddressBean> getDeleteAddress(int addressId) {
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getDeleteAddress("v2","member.address.delete",SPUtil.getToken(),addressId));
    }

    public static Observable<UpDataAddressBean> getUpDataAddress(int addressId,String name,String mobile,String city,
                                                                 String countyId,String adress,String addressDetail,
                                                                 String baiduLat, String baiduLon, int is_def) {
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getUpDataAddress("v2","member.address.update",SPUtil.getToken(),
                addressId,name,mobile,city,countyId,adress,addressDetail,baiduLat,baiduLon,is_def));
    }

    /**
     * Unlike getAddressList, the shop ID here is supplied by the caller instead of read from
     * SPUtil.
     */
    public static Observable<CheckInventoryBean> getCheckInventory(String cartId, String shopId) {
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getCheckInventory("v2","cart.checkstore",SPUtil.getToken(),
                cartId, shopId));
    }

    /**
     * Sends no token, so the city list is requested without identifying a member.
     */
    public static Observable<DispatchingAddressListBean> getDispathchingAddress() {
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getDispathchingAddress("v2","shop.get.city.list"));
    }

    public static Observable<ShopListNewBean> getShopListNew(String lat, String lon, String region_id, String shop_name){
        AddressServerce client = retrofit().create(AddressServerce.class);
        // Uses version v1 while the rest of this class uses v2, and sends no token.
        return schedules(client.getShopListNew("v1","shop.listnew", lat, lon, region_id, shop_name));
    }

    public static Observable<DeliveryTimeBean> getDeliveryTime(){
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getDeliveryTime("v2","cart.getDeliveryTime", SPUtil.getToken()));
    }

    public static Observable<OrderStatusBean> getOrderStatusBean(String orderId){
        AddressServerce client = retrofit().create(AddressServerce.class);
        return schedules(client.getOrderStatusBean("v2","mt.mtlogs", SPUtil.getToken(),orderId));
    }

    public static Observable<MapLatLngBean> getMapLatLng(String lat, String lng, String shop_id){
        AddressServerce client = retrofit().create(AddressServerce.class);
        // lat and lng are forwarded as strings untouched; no conversion or range check happens
        // here.
        return schedules(client.getMapLatLng("v2", "shop.shopBDDecrypt", lat, lng, shop_id));
    }

}
