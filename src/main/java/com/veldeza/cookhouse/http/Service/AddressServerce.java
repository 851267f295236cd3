package com.veldeza.cookhouse.http.Service;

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

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 配送服务接口
 */

public interface AddressServerce {
    /**
     * 获取配送地址接口
     *
     * @param v
     * @param method
     * @return
     */
    @GET("topapi")
    Observable<DispatchingAddressListBean> getDispathchingAddress(
            @Query("v")String v,
            @Query("method")String method);

    /**
     * 查询门店列表新接口
     *
     * @param v
     * @param method
     * @param lng
     * @param lat
     * @return
     */
    @GET("topapi")
    Observable<ShopListNewBean> getShopListNew(
            @Query("v") String v,
            @Query("method") String method,
            @Query("lng") String lng,
            @Query("lat") String lat,
            @Query("city") String city,
            @Query("area") String area);


    /**
     * 获取配送时间
     *
     * @param v
     * @param method
     * @param accessToken
     * @return
     */
    @GET("topapi")
    Observable<DeliveryTimeBean> getDeliveryTime(
            @Query("v")String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken);

    /**
     * 获取收货地址
     *
     * @param v
     * @param method
     * @param accessToken
     * @return
     */
    @GET("topapi")
    Observable<AddressMessageListBean> getAddressList(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("shop_id") int shop_id);

    /**
     * 新增/更新收货地址
     *
     * @param v
     * @param method
     * @param accessToken
     * @param name
     * @param mobile
     * @param address
     * @param address_detail
     * @param house_number
     * @param lng
     * @param lat
     * @param type
     * @param def_addr
     * @return
     */
    @GET("topapi")
    Observable<UploadAddressBean> getAddressInformation(
            @Query("v")String v,
            @Query("method")String method,
            @Query("accessToken")String accessToken,
            @Query("name")String name,
            @Query("mobile")String mobile,
            @Query("address")String address,
            @Query("address_detail")String address_detail,
            @Query("house_number")String house_number,
            @Query("lng")String lng,
            @Query("lat")String lat,
            @Query("type")String type,
            @Query("def_addr") int def_addr);

    /**
     * 更新收货地址
     *
     * @param v
     * @param method
     * @param accessToken
     * @param addr_id
     * @param name
     * @param mobile
     * @param address
     * @param address_detail
     * @param house_number
     * @param lng
     * @param lat
     * @param type
     * @param def_addr
     * @return
     */
    @GET("topapi")
    Observable<UpDataAddressBean> getUpDataAddress(
            @Query("v")String v,
            @Query("method")String method,
            @Query("accessToken")String accessToken,
            @Query("addr_id")int addr_id,
            @Query("name")String name,
            @Query("mobile")String mobile,
            @Query("address")String address,
            @Query("address_detail")String address_detail,
            @Query("house_number")String house_number,
            @Query("lng")String lng,
            @Query("lat")String lat,
            @Query("type")String type,
            @Query("def_addr") int def_addr);

    /**
     * 删除收货地址
     *
     * @param v
     * @param method
     * @param accessToken
     * @param addr_id
     * @return
     */
    @GET("topapi")
    Observable<DeleteAddressBean> getDeleteAddress(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("addr_id")int addr_id);

    /**
     * 逆地址解析（坐标转地址）
     *
     * @param v
     * @param method
     * @param type
     * @param lat
     * @param lng
     * @return
     */
    @GET("topapi")
    Observable<MapLatLngBean> getMapLatLng(
            @Query("v") String v,
            @Query("method") String method,
            @Query("type") String type,
            @Query("lat") String lat,
            @Query("lng") String lng);

    /**
     * 获取订单状态
     *
     * @param v
     * @param method
     * @param accessToken
     * @param tid
     * @return
     */
    @GET("topapi")
    Observable<OrderStatusBean> getOrderStatusBean(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("tid") String tid);


    /**
     * 查询购物车库存接口
     *
     * @param v
     * @param method
     * @param accessToken
     * @param shop_id
     * @param new_shop_id
     * @return
     */
    @Headers("Content-Type:application/json")
    @GET("topapi")
    Observable<CheckInventoryBean> getCheckInventory(
            @Query("v") String v,
            @Query("method") String method,
            @Query("accessToken") String accessToken,
            @Query("shop_id") String shop_id,
            @Query("new_shop_id") String new_shop_id);
}
