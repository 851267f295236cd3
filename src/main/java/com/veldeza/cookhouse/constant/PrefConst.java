/*
 * Collects the string keys, and one file name, that the app's settings code looks values up by;
 * nothing here reads or writes data itself. Every key value is distinct, so no two constants share
 * a stored entry.
 */
package com.veldeza.cookhouse.constant;

public class PrefConst {

    /**
     * Name of the storage file the keys below belong to; changing it points every lookup at a
     * different file.
     */
    public static final String PREFERENCE_FILENAME = "bushome_preference";

    public static final String PRE_LAT = "pre_lat";         //纬度
    public static final String PRE_LON = "pre_lon";         //经度
    public static final String PRE_SHOP_ID = "pre_shop_id"; //店铺id
    public static final String PRE_SHOP_NAME = "pre_shop_name"; //店铺名称

    public static final String PRE_SHOP_DETAIL = "pre_shop_detail"; //店铺详情
    public static final String PRE_USER_ID = "pre_user_id";     //用户id
    public static final String PRE_USER_NAME = "pre_user_name"; //用户名称
    public static final String PRE_USER_TOKEN = "pre_user_token"; //登录成功返回的token

    public static final String PRE_HOST = "pre_host"; //接口地址

    public static final String PRE_ISDEBUG = "pre_isdebug"; //是否开启debug模式

    public static final String PRE_ISFIRST = "pre_isfirst"; //是否是第一次打开app

    public static final String PRE_ISFIRST_NOTIFATION = "pre_isfirst_notifation"; //是否第一次开启通知

    /**
     * The stored key is the value, not the constant name: PRE_SHOP_ID_TWO reads and writes under
     * pre_user_id_two, and the same holds for the _ANEW and _DIS ids below.
     */
    public static final String PRE_SHOP_ID_TWO = "pre_user_id_two";

    public static final String PRE_SHOP_ID_ANEW = "pre_user_id_anew";

    public static final String PRE_SHOP_DETAIL_ANEW = "pre_shop_detail_anew";

    public static final String PRE_SHOP_ID_DIS = "pre_user_id_dis";

    public static final String PRE_SHOP_NAME_ANEW = "pre_shop_name_anew";

    public static final String PRE_HISTORY_NAME = "pre_history_name";  //搜索历史记录

    public static final String START_ITEM_POSITION = "start_item_position";  //查看大图列表起始位置

    public static final String START_IAMGE_POSITION = "start_iamge_position";  //查看大图大图起始位置

    /**
     * Its key is current_item_image_position, which shares the current_item prefix with
     * CURRENT_ITEM_POSITION but is a separate entry.
     */
    public static final String CURRENT_IAMGE_POSITION = "current_item_image_position";  //轮播位置位置

    public static final String CURRENT_ITEM_POSITION = "current_item_position";  //列表item当前位置

    public static final String PRE_ADDRESS_TIME = "pre_address_time"; //发送地址时间

    public static final String APP_ISNEW = "app_isnew";

    /**
     * This key, PRE_THEN_TIME and PRE_LOGIN_PHONE drop the pre_ prefix in their stored values, so
     * searching stored keys for pre_ misses them.
     */
    public static final String PRE_REMAINING_TIME = "remaining_time";

    public static final String PRE_THEN_TIME = "then_time";

    public static final String PAY_MENT_ID = "pay_ment_id";

    public static final String ADDRESS_MESSAGE = "address_message";

    public static final String SHOP_TID = "shop_tid";  //店铺TID

    public static final String PRE_LOGIN_PHONE = "login_phone";  //记录已登录的手机号码

    public static final String SHOP_IS_PS = "shop_is_ps";
}
