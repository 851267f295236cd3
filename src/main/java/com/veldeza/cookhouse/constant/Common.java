/*
 * Groups of compile-time int and String constants: paging size, request codes, type codes, trade
 * status strings, and notification channel ids and names. Values are unique only within a group.
 */
package com.veldeza.cookhouse.constant;

public class Common {
    /**
     * Ten items per page. As a compile-time constant it is inlined into the classes that use it,
     * so changing it requires rebuilding those classes.
     */
    public static final int PAGE_SIZE = 10;
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;

    public static final int INVALID = 20001;
    //已使用错误
    public static final int USED_ERROR = 20004;
    public static final int NO_CODE = 10000;

    //埋点取值类型
    public static final int ORDER = 0;
    public static final int WALLET = 1;
    public static final int COUPON = 2;
    public static final int CREDITS = 3;
    public static final int ADDRESS = 5;
    public static final int BESPEAK_LIST = 4;
    /**
     * This shares the value 4 with BESPEAK_LIST, so code that receives 4 cannot tell which of the
     * two was meant.
     */
    public static final int USE_COUPON = 4;

    public static final int SDK_ALI_FLAG = 1;
    public static final int SDK_WEIXIN_FLAG = 3;

    public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    public static final String TRADE_FINISHED = "TRADE_FINISHED";
    public static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    public static final String WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    public static final String TRADE_REFUND = "TRADE_REFUND";
    public static final String TRADE_CLOSED = "TRADE_CLOSED";
    public static final String WAIT_RATE = "WAIT_RATE";

    /**
     * These two codes differ from REQUEST_CODE and REQUEST_IMAGE (111 and 112), so results for all
     * four can share one handler and still be told apart by code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Name and id pairs for two channels, with notification ids 1 and 2. Distinct ids keep a
     * notification from one channel from replacing the other.
     */
    public static final String PUSH_CHANNEL_NAME = "推送";
    public static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    public static final int PUSH_NOTIFICATION_ID = 1;
    public static final String PUSH_DOWNLOAD_NAME = "更新";
    public static final String PUSH_DOWNLOAD_ID = "PUSH_DOWNLOAD_ID";
    public static final int PUSH_DOWNLOAD_NOTIFICATION_ID = 2;

    /**
     * 首页数据
     */
    public static final int FLOOR = 3;
    /**
     * Codes overlap across groups: 3 is FLOOR, IMG_TEXT_GRID and APP_ERROR, and 5 is IMG_TEXT_FIVE
     * and SINGLE_PIC. One switch cannot list two constants with the same value, because Java
     * rejects duplicate case labels.
     */
    public static final int IMG = 1;
    public static final int IMG_TEXT = 2;
    public static final int IMG_TEXT_GRID = 3;
    public static final int IMG_BANNER = 4;
    public static final int GOODS_LIST_VERTICAL = 7;
    public static final int GOODS_SECKILL = 8;
    public static final int GOODS_LIST_HORIZONTAL = 9;
    public static final String PAYMENT = "payment";
    public static final String RECHARGE = "recharge";
    public static final int APP_ERROR = 3;
    public static final int ERROR_NET = 1;
    public static final int NO_DATA_ERRO = 2;
    public static final int UNKONW_ERROR = 4;
    public static final int SUCCESS = 0;
    public static final int FRAGMENT_ANIM_DURATION = 300;
    public static final int SLIDER = 1;
    public static final int ICONS_NAV = 2;
    public static final int GOODS_LIST_VERTICAL_OBSTRUCT = 6;
    public static final int IMG_TEXT_FORE = 4;
    public static final int IMG_TEXT_FIVE = 5;
    /**
     * SINGLE_PIC repeats the value of IMG_TEXT_FIVE, so the two match the same code wherever they
     * are compared.
     */
    public static final int SINGLE_PIC = 5;

}
