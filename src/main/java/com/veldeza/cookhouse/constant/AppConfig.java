/*
 * Static app-wide configuration. Getters return fixed third-party ids and page addresses, a large
 * set of string constants serve as event keys, and some mutable static fields carry values between
 * screens. Nothing here is synchronised or reset, so each mutable field keeps whatever the last
 * writer set for the life of the process. Until some code assigns them, readers see null, zero or
 * the declared default.
 */
package com.veldeza.cookhouse.constant;

public class AppConfig {

    /**
     * 获取微信支付id
     */
    public static String getWeiXinKey() {
        // BaseApplication passes this one value to both createWXAPI and registerApp, so the two
        // calls get the same id.
        return "YOUR_WECHAT_APP_ID";
    }

    /**
     * 获取QQ id
     */
    public static String getQQKey() {
        // Like the other getters here, it takes no arguments and returns the same literal on every
        // call, so callers may keep the result.
        return "YOUR_QQ_APP_ID";
    }

    /**
     * 获取微信小程序id
     */
    public static String getMiniProgramId() {
        return "YOUR_MINI_PROGRAM_ID";
    }

    /**
     * Five distinct int constants, 0 through 4. Being compile-time constants, they can serve as
     * switch case labels.
     */
    public static class PayType {
        public static final int UI_RESULT = 0;
        public static final int ALL_ORDER_FRAGMENT = 1;
        public static final int UNPAY_ORDER_FRAGMENT = 2;
        public static final int UI_CREATE_ORDER_DETAIL = 3;
        public static final int UI_APPOINTMENT = 4;
    }

    //首页有消息
    public static boolean isNewMsg;

    //选择地址
    public static final String MDXZ="mdxz";
    //支持的城市
    public static String CITY_CHIOCE;
    //交易成功
    public static final String SUCCESSFUL_PAYMENT_PAGE="successful_payment_page";
    /**
     * Most string constants hold the lowercase form of their own name, for example
     * UNSUCCESSFUL_PAYMENT_PAGE. Some do not: ACTIVITY_ID holds activityId, IMAGELIST holds
     * imageList, and CLASSI_FICATION_PAGE holds classification_page. Search by value, not by name,
     * when tracing one of these.
     */
    public static final String UNSUCCESSFUL_PAYMENT_PAGE="unsuccessful_payment_page";
    public static final String PROJECTS="projects";
    public static final String SHOP_LIST="shop_list";
    public static final String IMAGELIST="imageList";
    public static final String LOGIN_PAGE="login_page";
    public static final String HOME_PAGE="home_page";
    public static final String CLASSI_FICATION_PAGE="classification_page";
    public static final String MY_PAGE="my_page";
    public static final String CART_PAGE="cart_page";
    public static final String ACTIVITY_ID="activityId";
    public static final String PARTAKE_ID="partake_id";


    /**
     * These four share the my_wallet_ prefix. Keep every value in this class unique, since two
     * constants with the same string cannot be told apart when compared by value.
     */
    public static final String MY_WALLET_SZMX_CK="my_wallet_szmx_ck";
    public static final String MY_WALLET_CZJE_CK="my_wallet_czje_ck";
    public static final String MY_WALLET_KSCZ_CK="my_wallet_kscz_ck";
    public static final String MY_WALLET_RECHARGE_CK="my_wallet_recharge_ck";

    public static final String REPORT_ID="report_id";
    //支付页面使用余额
    public static String BALANCE;
    //选择金额
    public static String MONEY;
    /**
     * These fields have no initialiser, so the ints start at 0 and the Strings, BALANCE and MONEY
     * included, start at null. Because BALANCE and MONEY are Strings, the reader must parse them
     * before doing any arithmetic.
     */
    public static int BUYER_COUNT;
    public static String PAYMENT_ID;
    public static String SALE_PRICE;
    public static String TID;
    public static int USABLE_COUPON;
    public static int DISABLE_COUPON;
    /**
     * Each key's value begins with the screen prefix it is grouped under; when adding a key,
     * follow that prefix and keep the value unique.
     */
    public static final String PRODUCT_PAGE_UP_CK ="product_page_up_ck";
    public static final String PRODUCT_PAGE_DISCOUNT_CK ="product_page_discount_ck";
    public static final String PRODUCT_PAGE_DELIVERY_CK ="product_page_delivery_ck";
    public static final String MY_PAGE_PERSONAL_INFORMATION_CK ="my_page_personal_information_ck";
    public static final String PRODUCT_PAGE_PARAMETER_CK ="product_page_parameter_ck";
    public static final String PRODUCT_PAGE_COLLECTION_CK ="product_page_collection_ck";

    public static final String PRODUCT_PAGE_SHARE_CK ="product_page_share_ck";
    public static final String PRODUCT_PAGE_DELIVERY_XZQTMD_CK ="product_page_delivery_xzqtmd_ck";
    public static final String LIST_OF_COMMODITIES_ARRIVAL_NOTICE_CK="list_of_commodities_arrival_notice_ck";
    public static final String LIST_OF_COMMODITIES_ARRIVAL_NOTICE_SW="list_of_commodities_arrival_notice_sw";
    public static final String CART_CK ="cart_ck";
    public static final String ADD_TO_CART_CK ="add_to_cart_ck";
    public static final String APPLY_FOR_REFUND_CK="apply_for_refund_ck";
    public static final String LJLQ_CK="ljlq_ck";
    public static final String SYYHQ_CK="syyhq_ck";
    public static final String MY_PAGE_WALLET_CK="my_page_wallet_ck";
    public static final String MY_COUPON_CK="my_coupon_ck";
    public static final String E_WALLET_CK="e_wallet_ck";
    public static final String THM_CK="thm_ck";
    public static final String CZQG_CK="czqg_ck";
    public static final String SEARCH_CK="search_ck";
    public static final String JXFK_CK="jxfk_ck";
    public static final String QXDD_CK="qxdd_ck";
    public static final String ZFJE_CK="zfje_ck";
    public static final String DHMCZ_CK="dhmcz_ck";
    public static final String HOME_PAGE_COLLECT_BILLS_SW="home_page_collect_bills_sw";
    public static final String CLASS_TWO_MR_CK="class_two_mr_ck";
    public static final String CLASS_TWO_JGPX_CK="class_two_jgpx_ck";
    public static final String CLASS_TWO_XL_CK="class_two_xl_ck";
    public static final String SYXXQ_CK="syxxq_ck";
    public static final String CKSP_CK="cksp_ck";
    public static final String LJLQ_SW="ljlq_sw";
    public static final String SYYHQ_SW="syyhq_sw";
    public static final String ADD_TO_CART_SW="add_to_cart_sw";
    public static final String TAB_BAR_HOMEPAGE_CK="tab_bar_homepage_ck";
    public static final String TAB_BAR_CLASSIFICATION_CK="tab_bar_classification_ck";
    public static final String TAB_BAR_CART_CK="tab_bar_cart_ck";
    public static final String TAB_BAR_MY_CK="tab_bar_my_ck";
    public static final String MY_PAGE_CKQBDD_CK="my_page_ckqbdd_ck";
    public static final String MY_PAGE_DZTDD_CK="my_page_dztdd_ck";
    public static final String MY_PAGE_DFKDD_CK="my_page_dfkdd_ck";
    public static final String MY_PAGE_DPJDD_CK="my_page_dpjdd_ck";
    public static final String MY_PAGE_TKDD_CK="my_page_tkdd_ck";
    public static final String MY_PAGE_MY_COLLECTION_CK="my_page_my_collection_ck";
    public static final String MY_PAGE_INTEGRAL_CK="my_page_integral_ck";
    public static final String MY_PAGE_LXKF_CK="my_page_lxkf_ck";
    public static final String MY_PAGE_ABOUT_US_CK="my_page_about_us_ck";
    public static final String MY_PAGE_LOGOUT_CK="my_page_logout_ck";
    //首页点击信息
    public static final String HOME_PAGE_BANNER_CK="home_page_banner_ck";
    /**
     * The home_page_ keys here and the product_page_ keys below use the same naming pattern as the
     * value they hold.
     */
    public static final String HOME_PAGE_CZZX_CK="home_page_czzx_ck";
    public static final String HOME_PAGE_YCYX_CK="home_page_ycyx_ck";
    public static final String HOME_PAGE_LQZX_CK="home_page_lqzx_ck";
    public static final String HOME_PAGE_SPLBGGT_CK="home_page_splbggt_ck";
    public static final String HOME_PAGE_ICON_CK="home_page_icon_ck";
    public static final String HOME_PAGE_CHMJ_CK="home_page_chmj_ck";
    public static final String HOME_PAGE_CHMJ_SW="home_page_chmj_sw";
    public static final String PRODUCT_PAGE_DISCOUNT_SW="product_page_discount_sw";
    public static final String PRODUCT_PAGE_SPZT_SW="product_page_spzt_sw";
    //新人券
    public static final String XRQ_GB_CK="xrq_gb_ck";
    /**
     * Like XRQ_GB_CK above, this value is the lowercase form of its name.
     */
    public static final String XRQ_SRNZ_CK="xrq_srnz_ck";
    //有效套餐
    public static final String YXTC_CK="yxtc_ck";
    //选择优惠券
    public static final String PAY_XZYHQ_CK="pay_xzyhq_ck";
    //登录
    public static final String PAGE_DL_CK="login_page_dl_ck";
    /**
     * From here the Java names drop the screen part that the values keep. PAGE_MDXZ_CK holds
     * home_page_mdxz_ck and PAGE_SSJL_CK holds search_page_ssjl_ck, so the name alone does not
     * show which screen a key belongs to.
     */
    public static final String PAGE_HQYZM_CK="login_page_hqyzm_ck";
    public static final String PAGE_MDXZ_CK="home_page_mdxz_ck";
    public static final String PAGE_SSJL_CK="search_page_ssjl_ck";
    public static final String PAGE_RMSS_CK="search_page_rmss_ck";
    public static final String PAGE_QKJL_CK="search_page_qkjl_ck";
    //取消收藏
    public static final String PRODUCT_PAGE_CANCEL_COLLECTION_CK="product_page_cancel_collection_ck";
    //购物车页
    public static final String CART_PAGE_EDIT_CK="cart_page_edit_ck";
    public static final String CART_PAGE_DELETE_CK="cart_page_delete_ck";
    public static final String CART_PAGE_COLLECT_BILLS_CK="cart_page_collect_bills_ck";
    public static final String CART_PAGE_EDIT_DELETE_CK="cart_page_edit_delete_ck";
    public static final String CART_PAGE_EDIT_MOVE_IN_FAVORITES_CK="cart_page_edit_move_in_favorites_ck";
    public static final String CART_PAGE_EDIT_ALL_ELECTION_CK="cart_page_edit_all_election_ck";
    public static final String CART_PAGE_SETTLEMENT_CK="cart_page_settlement_ck";
    public static final String CART_PAGE_CHMJ_CK="cart_page_chmj_ck";
    public static final String CART_PAGE_CHMJ_SW="cart_page_chmj_sw";
    //商品证情页
    public static final String PRODUCT_PAGE_SPTAB_CK="product_page_sptab_ck";
    public static final String PRODUCT_PAGE_TJTAB_CK="product_page_tjtab_ck";
    public static final String PRODUCT_PAGE_TJTAB_SW="product_page_tjtab_sw";
    public static final String PRODUCT_PAGE_UP_SW="product_page_up_sw";
    public static final String PRODUCT_PAGE_XQTAB_CK="product_page_xqtab_ck";
    //商品分享
    public static final String PRODUCT_PAGE_SHARE_WX_CK="product_page_share_wx_ck";
    public static final String PRODUCT_PAGE_SHARE_PYQ_CK="product_page_share_pyq_ck";
    public static final String PRODUCT_PAGE_LOCATION_POP_SW="product_page_location_pop_sw";
    public static final String PRODUCT_PAGE_LOCATION_POP_ALTER_CK="product_page_location_pop_alter_ck";
    //订单中心
    public static final String ORDER_DETAILS_PAGE_TELEPHONE_CK="order_details_page_telephone_ck";
    public static final String ORDER_DETAILS_PAGE_EVALUATE_CK="order_details_page_evaluate_ck";
    public static final String ORDER_CENTER_PAGE_EVALUATE_CK="order_center_page_evaluate_ck";
    //确认页面
    public static final String CONFIRM_ORDER_PAGE_MJLY_CK="confirm_order_page_mjly_ck";
    public static final String CONFIRM_ORDER_PAGE_TJDD_CK="confirm_order_page_tjdd_ck";
    //我的页面
    public static final String MY_PAGE_PROPOSAL_CK="my_page_proposal_ck";
    public static final String MY_PAGE_PROPOSAL_MY_PROPOSAL_CK="my_page_proposal_my_proposal_ck";
    public static final String MY_PAGE_PROPOSAL_LIKE_CK="my_page_proposal_like_ck";
    public static final String MY_PAGE_PROPOSAL_SUBMISSION_CK="my_page_proposal_submission_ck";
    public static final String MESSAGE_CK="message_ck";
    //支持使用优惠券画面
    public static final String CONFIRM_ORDER_PAGE_XZYHQ_SW="confirm_order_page_xzyhq_sw";
    //选择优惠券
    public static final String CONFIRM_ORDER_PAGE_XZYHQ_CK="confirm_order_page_xzyhq_ck";
    //二维码支付简介
    public static String getQrCodePayIntroduceUrl(){
        // Each address getter returns a fixed literal on one host with no parameters, so any query
        // values must be added by the caller.
        return "https://shop.example/wap/member-cards.html";
    }
    //关于我们
    public static String getAboutUsUrl(){
        return "https://shop.example/wap/member-aboutus.html";
    }
    //充值
    public static String getRechargeUrl(){
        return "https://shop.example/wap/member-recharge.html";
    }


    //区域选择
    public static String AREA_CHIOCE;
    /**
     * CHOOSE_ITEM_ID and rushStatus start at null and hold whatever string a screen last stored.
     */
    public static String CHOOSE_ITEM_ID;
    public static String  rushStatus;
    /**
     * Unlike the other flags, isFirstComeinDefaultShop and isShowDistance start true. A screen
     * that clears either one changes it for the rest of the process, since nothing here resets it.
     */
    public static boolean isFirstComeinDefaultShop = true;
    /**
     * SCREENHEIGHT and SCREENWITH are separate from BaseApplication's H and W. getScreen writes
     * only H and W, so these stay 0 until assigned elsewhere.
     */
    public static int SCREENHEIGHT;
    public static int SCREENWITH;
    public static boolean isShowDistance = true;
}
