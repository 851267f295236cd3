/*
 * Builds and shows the app's bottom sheets and overlays: simple pickers, promotion and coupon
 * lists, share targets, store and parameter info, a spec and quantity chooser that adds to the
 * cart or books an item, a recommendation strip and a new-user coupon dialog. Most show methods
 * inflate a layout, wire its clicks and pass it to initPopwindow, which puts a new PopupWindow
 * into the shared static mMenuWindow, dims the activity and restores it on dismiss. Click handlers
 * dismiss whatever mMenuWindow holds when they run, not the window they were built with. The spec
 * chooser keeps its selection in static fields that persist between calls: shopNum, mSkuId,
 * shopType, mSPickTime, codeMap, nameMap and appendCode. setSelectNumber, setSkuidInfo and the add
 * button read and write these fields. showPopWin and the two dismissPopWin overloads slide a
 * caller's view up or down over 200 ms.
 */
package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIActivityList;
import com.veldeza.cookhouse.activity.UIAppointment;
import com.veldeza.cookhouse.activity.UICoupon;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UISetting;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.adapter.AddressAdapter;
import com.veldeza.cookhouse.adapter.DetailRecommendAdapter;
import com.veldeza.cookhouse.adapter.NewUserCouponAdapter;
import com.veldeza.cookhouse.adapter.PopCouponAdapter;
import com.veldeza.cookhouse.adapter.PopTagDescAdapter;
import com.veldeza.cookhouse.adapter.ShopDetailCouponMultipleAdapter;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.entity.ReceiveCouponResponse;
import com.veldeza.cookhouse.entity.ResidueShop;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.entity.ShopDetailCouponResponse;
import com.veldeza.cookhouse.entity.TimeBean;
import com.veldeza.cookhouse.entity.UpdateResponse;
import com.veldeza.cookhouse.entity.UseCouponResponse;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.Api.RefundApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;
import com.veldeza.cookhouse.widget.shopselect.BigClassification;
import com.veldeza.cookhouse.widget.shopselect.OnSelectedListener;
import com.veldeza.cookhouse.widget.shopselect.ShoppingSelectView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class PopUtil {

    /**
     * Holds the popup built most recently by any show method. Handlers read it when they are
     * clicked, not when they are wired, so a close button in one popup acts on whichever popup was
     * built last.
     */
    public static PopupWindow mMenuWindow;
    /**
     * Backing list shared by sMMultipleItemAdapter. getCouponData clears it and refills it with
     * title rows (item type 1), promotion rows (type 2) and coupon rows (type 3).
     */
    private static List<ShopDetailCouponResponse.DataBean> couponData = new ArrayList<>();

    /**
     * Shared setup for the dimmed bottom sheets. The window is full width and as tall as its
     * content. It is focusable, so it takes the back key. Touches outside it dismiss it. Setting a
     * background drawable is what lets outside touches and back dismiss a PopupWindow on older
     * Android versions.
     */
    private static void initPopwindow(final Activity context, View view) {
        if (mMenuWindow != null) {
            mMenuWindow = null;
        }

        mMenuWindow = new PopupWindow(context);
        mMenuWindow.setWidth(ViewGroup.MarginLayoutParams.MATCH_PARENT);
        mMenuWindow.setHeight(ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mMenuWindow.setFocusable(true);
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);
        mMenuWindow.setAnimationStyle(R.style.popupAnimation);
        mMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        mMenuWindow.setContentView(view);

        // 弹出时背景变暗,关闭后恢复
        WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
        // The 0.7 alpha applies to the whole activity window behind the sheet. It is set before
        // the sheet is shown, so the dim is visible while the sheet animates in.
        lp1.alpha = 0.7f;
        context.getWindow().setAttributes(lp1);
        // This runs on every way of closing, whether a button calls dismiss, an outside touch or
        // the back key. The captured context is used, so the alpha goes back to 1 on the same
        // activity that was dimmed.
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });

        context.getCurrentFocus();        //最后显示
        // Anchored to the decor view with BOTTOM and CENTER_HORIZONTAL and no offsets, so the
        // sheet sits on the bottom edge of the screen.
        mMenuWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * The choice is written only into the given TextView as the literal "男" or "女"; nothing is
     * saved here. Cancel closes the sheet and leaves the text unchanged.
     */
    public static void showSexChiocePop(UISetting context, TextView textView) {
        View view = View.inflate(context, R.layout.bottom_sex_layout, null);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tv_man = view.findViewById(R.id.tv_man);
        TextView tv_women = view.findViewById(R.id.tv_women);

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("男");
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("女");
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        initPopwindow(context, view);
    }

    /**
     * Reuses the sex-picker layout. It relabels two rows and shows the hidden picture row. Every
     * choice posts a NotifyEvent with value 15 on the default EventBus, and the object tells the
     * subscriber the source: 1 for tv_picture, 2 for the row relabelled "拍视频" and 3 for the row
     * relabelled "从相册选择". When isNeedVideo is false, row 2 is GONE, so only 1 or 3 can be posted.
     */
    public static void showPicOrVideoChiocePop(Activity context, boolean isNeedVideo) {
        // The keyboard is hidden first so it does not stay over the sheet.
        KeyBoardUtil.hideKeyboard(context);
        View view = View.inflate(context, R.layout.bottom_sex_layout, null);
        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        TextView tv_picture = view.findViewById(R.id.tv_picture);
        tv_picture.setVisibility(View.VISIBLE);
        TextView tv_man = view.findViewById(R.id.tv_man);
        tv_man.setText("拍视频");
        TextView tv_women = view.findViewById(R.id.tv_women);
        tv_women.setText("从相册选择");
        tv_man.setVisibility(isNeedVideo ? View.VISIBLE : View.GONE);

        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(15);
                notifyEvent.setObject(1);
                EventBus.getDefault().post(notifyEvent);
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(15);
                notifyEvent.setObject(2);
                EventBus.getDefault().post(notifyEvent);
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(15);
                notifyEvent.setObject(3);
                EventBus.getDefault().post(notifyEvent);
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
            }
        });

        initPopwindow(context, view);
    }

    /**
     * Single-choice list over the caller's TimeBean list. The isCheck flags are written into the
     * caller's own objects, so the choice stays on those beans if the same list is passed in
     * again.
     */
    public static void showAddressTimePop(Activity context, TextView textView, List<TimeBean> data) {
        View view = View.inflate(context, R.layout.bottom_address_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.rcy);

        AddressAdapter addressAdapter = new AddressAdapter(R.layout.create_address_time_item, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter.getData() is the list this adapter was built with. The loop clears every
                // other isCheck, so at most one bean stays checked. For example, tapping position
                // 2 of four sets only bean 2 and copies its time into textView.
                List<TimeBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    TimeBean timeBean = data.get(i);
                    if (i == position) {
                        timeBean.isCheck = true;
                        textView.setText(timeBean.time);
                    } else {
                        timeBean.isCheck = false;

                    }

                }

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
            }
        });

        ImageView imgClose = view.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
            }
        });

        initPopwindow(context, view);
    }

    /**
     * Selection state for showBuyerCouponPop. Both fields are seeded from the arguments on each
     * show, changed by a tap and read by the OK handler and its success callback.
     */
    private static String mSelectPromoId;
    private static String mName;

    /**
     * 订单优惠券pop
     */
    public static void showBuyerCouponPop(Activity context, String promotionId, TextView textView, List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean>
            data, int couponSum, RefreshLayout refreshLayout) {

        mSelectPromoId = promotionId;
        mName = textView.getText().toString();
        View view = View.inflate(context, R.layout.bottom_buyer_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.rcy);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // The adapter renders from the same data list that the tap handler changes, so
        // notifyDataSetChanged is enough to show the new selection.
        PopCouponAdapter popCouponAdapter = new PopCouponAdapter(R.layout.pop_buyer_coupon_item, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(popCouponAdapter);

        popCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice: only the tapped promotion stays selected. mName starts as the
                // current label and changes only on a tap.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean promotionBean = data.get(i);
                        promotionBean.isSelect = true;
                        mName = promotionBean.promotion_name;
                        mSelectPromoId = promotionBean.promotion_id;
                        LogUtil.byq(mSelectPromoId);

                    } else {
                        ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean promotionBean = data.get(i);
                        promotionBean.isSelect = false;

                    }
                }
                popCouponAdapter.notifyDataSetChanged();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the size check, so OK always closes it, whatever happens
                // next.
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
                // With only one promotion, OK just closes the sheet. No joinActivity request is
                // sent, even if the user tapped that single row.
                if (data.size() == 1) {
                    return;
                }
                // Sends couponSum with the chosen promotion id. Only on success is the label set
                // to mName and the RefreshLayout reloaded. mSelectPromoId is then cleared to "".
                PromationApi.joinActivity(couponSum, mSelectPromoId).subscribe(new CustomSubscriber<UseCouponResponse>(context) {

                    @Override
                    protected void onSuccess(UseCouponResponse response) {
                        textView.setText(mName);
                        refreshLayout.autoRefresh();
                        mSelectPromoId = "";

                    }
                });
            }
        });

        initPopwindow(context, view);
    }


    /**
     * Adapter of the latest promotion and coupon popup. getCouponData writes through it, so
     * showShopDetailActivityPop must assign it before getCouponData runs.
     */
    private static ShopDetailCouponMultipleAdapter sMMultipleItemAdapter;

    /**
     * Shows the popup with whatever couponData holds at that moment, then fills it 500 ms later
     * from the server. The item's full-minus promotions are merged in ahead of the coupons.
     */
    public static void showShopDetailActivityPop(Activity context, String itemID, List<OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean> mFullminus) {

        View view = View.inflate(context, R.layout.pop_shopdetail_coupon_item, null);
        RecyclerView recyclerView = view.findViewById(R.id.rcy_coupon);
        sMMultipleItemAdapter = new ShopDetailCouponMultipleAdapter(couponData);
        // A 4-column grid. Every row built in getCouponData gets span size 4, so each row takes
        // the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        sMMultipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                ShopDetailCouponResponse.DataBean item = sMMultipleItemAdapter.getItem(i);
                return item.getSpanSize();
            }
        });

        recyclerView.setAdapter(sMMultipleItemAdapter);

        sMMultipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopDetailCouponResponse.DataBean item = (ShopDetailCouponResponse.DataBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.tv_use:
                        // is_draw is compared as the string "true". Only then can the coupon be
                        // claimed. After a successful claim the whole list is fetched again, so
                        // the row can show its new state. Otherwise the coupon's activity list
                        // opens with coupon_id. In both branches the popup stays open.
                        if (TextUtils.equals("true", item.isIs_draw())) {
                            UmengUtil.onEvent(context, "ljlq_ck", "position", "product_page");
                            PromationApi.receiveCoupon(item.getCoupon_id()).subscribe(new CustomSubscriber<ReceiveCouponResponse>(context) {
                                @Override
                                protected void onSuccess(ReceiveCouponResponse response) {
                                    ToastUtil.showToast("领取成功");
                                    getCouponData(context, itemID, mFullminus);
                                }
                            });
                        } else {
                            UmengUtil.onEvent(context, "syyhq_ck", "position", "product_page");
                            Intent intent = new Intent(context, UIActivityList.class);
                            intent.putExtra("coupon_id", item.getCoupon_id());
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.ll_all:

                        // Opens the promotion's activity list for a result with request code 1 and
                        // then closes the popup. This is the only click in this grid that closes
                        // it.
                        Intent intent = new Intent(context, UIActivityList.class);
                        intent.putExtra("promotion_id", item.promotion_id);
                        context.startActivityForResult(intent, 1);

                        if (mMenuWindow.isShowing()) {
                            mMenuWindow.dismiss();
                        }

                        break;

                    default:
                        break;
                }
            }
        });


        ImageView imgClose = view.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        initPopwindow(context, view);

        // The first fetch runs 500 ms after the popup is shown. Until then the grid shows the rows
        // left in couponData.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCouponData(context, itemID, mFullminus);
            }
        }, 500);

    }

    /**
     * Clears couponData and notifies the adapter first, so old rows vanish before the request
     * returns. On success the rows are ordered as the "促销" title, one row per full-minus
     * promotion, the "优惠券" title, then the coupons. For example, 2 promotions and 3 coupons give
     * 1+2+1+3 = 7 rows. Each title appears only when its section is not empty.
     */
    private static void getCouponData(Activity context, String itemID, List<OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean> mFullminus) {
        couponData.clear();
        sMMultipleItemAdapter.notifyDataSetChanged();

        PromationApi.getItemCoupon(itemID).subscribe(new CustomSubscriber<ShopDetailCouponResponse>(context, false) {

            @Override
            protected void onErrorType(int Errortype) {
                if (mFullminus != null && mFullminus.size() > 0) {

                    ShopDetailCouponResponse.DataBean titleDataBean = new ShopDetailCouponResponse.DataBean();
                    titleDataBean.tagName = "促销";
                    titleDataBean.setSpanSize(4);
                    titleDataBean.setItemType(1);
                    couponData.add(titleDataBean);
                    for (int i = 0; i < mFullminus.size(); i++) {
                        OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean s = mFullminus.get(i);
                        ShopDetailCouponResponse.DataBean dataBean = new ShopDetailCouponResponse.DataBean();
                        dataBean.setSpanSize(4);
                        dataBean.setItemType(2);
                        dataBean.tagName = s.getPromotion_tag();
                        dataBean.tagDesc = s.getPromotion_name();
                        dataBean.promotion_id = s.getPromotion_id();
                        couponData.add(dataBean);
                    }
                }


                // couponData is handed back as the adapter's data, so the adapter and the static
                // list stay the same object.
                sMMultipleItemAdapter.setNewData(couponData);
            }

            @Override
            protected void onSuccess(ShopDetailCouponResponse response) {
                List<ShopDetailCouponResponse.DataBean> data = response.getData();

                if (mFullminus != null && mFullminus.size() > 0) {

                    ShopDetailCouponResponse.DataBean titleDataBean = new ShopDetailCouponResponse.DataBean();
                    titleDataBean.tagName = "促销";
                    titleDataBean.setSpanSize(4);
                    titleDataBean.setItemType(1);
                    couponData.add(titleDataBean);
                    for (int i = 0; i < mFullminus.size(); i++) {
                        OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean s = mFullminus.get(i);
                        ShopDetailCouponResponse.DataBean dataBean = new ShopDetailCouponResponse.DataBean();
                        dataBean.setSpanSize(4);
                        dataBean.setItemType(2);
                        dataBean.tagName = s.getPromotion_tag();
                        dataBean.tagDesc = s.getPromotion_name();
                        dataBean.promotion_id = s.getPromotion_id();
                        couponData.add(dataBean);
                    }
                }


                if (data != null && data.size() > 0) {

                    // The analytics impression is logged only when at least one coupon came back.
                    UmengUtil.onEvent(context, "ljlq_sw", "position", "product_page");

                    ShopDetailCouponResponse.DataBean titleDataBean = new ShopDetailCouponResponse.DataBean();
                    titleDataBean.tagName = "优惠券";
                    titleDataBean.setSpanSize(4);
                    titleDataBean.setItemType(1);
                    couponData.add(titleDataBean);

                    for (int i = 0; i < data.size(); i++) {
                        // Server rows are forced to type 3 and full-width span here, whatever they
                        // carried before.
                        data.get(i).setItemType(3);
                        data.get(i).setSpanSize(4);
                        couponData.add(data.get(i));
                    }

                }

                sMMultipleItemAdapter.setNewData(couponData);

            }
        });
    }

    /**
     * Three share targets. Friends loads shareInfo's image as a bitmap and shares a mini-program
     * card with name and itemId. Moments loads a poster image from the server and shares it as a
     * picture with scene argument 1. The QQ target passes name, the H5 link and the image URL.
     * Each handler closes the sheet right after the click, while any bitmap load keeps running.
     */
    public static void showSharePop(final Activity context, final OrderDetialResponse.DataBean.ShareBean shareInfo, final String name, final String itemId) {
        View view = View.inflate(context, R.layout.bottom_share_layout, null);
        TextView tvShareFrienscicle = view.findViewById(R.id.tv_share_friendscicle);
        TextView tvShareQQ = view.findViewById(R.id.tv_share_qq);
        TextView tvShareWechat = view.findViewById(R.id.tv_share_wechat);
        final WeChatShareUtil instance = WeChatShareUtil.getInstance(context);

        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "product_page_share_wx_ck");

                // Without support, only a toast is shown and no image is loaded. The sheet still
                // closes below.
                if (instance.isSupportWX()) {
                    Glide.with(context).asBitmap().load(shareInfo.getImage()).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            WeChatShareMiniProgramUtil.getInstance(context).shareMiniProgramObject(name, bitmap, itemId);

                        }
                    });

                } else {
                    ToastUtil.showToast("手机上微信版本不支持分享到好友");
                }

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tvShareFrienscicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(context, "product_page_share_pyq_ck");

                if (instance.isSupportWX()) {

                    // The poster URL is the stored host plus the topapi path, with item_id and
                    // user_id appended unencoded. For example, item 42 and user 7 give a query
                    // ending in "item_id=42&user_id=7&method=item.xcx.poster".
                    Glide.with(context).asBitmap().load(SPUtil.getHost() + "index.php/topapi?format=json&v=v1&item_id="
                            + itemId + "&user_id=" + SPUtil.getUserID() + "&method=item.xcx.poster").into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            instance.sharePic(resource, 1);
                        }
                    });
                } else {
                    ToastUtil.showToast("手机上微信版本不支持分享到朋友圈");
                }

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQShareUtil mQQShare = QQShareUtil.getInstance();
                mQQShare.qqShare(context, name, shareInfo.getH5href(), shareInfo.getImage());

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        initPopwindow(context, view);
    }

    /**
     * Shows the store last saved by SPUtil with the given business hours. "Choose another store"
     * closes the sheet and opens the address chooser for this item.
     */
    public static void showShopDetailDeliveryPop(final Activity context, final String itemId, String businessHours) {
        View view = View.inflate(context, R.layout.bottom_delivery_layout, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvChioceOther = view.findViewById(R.id.tv_chioce_other);

        String recentShopDetail = SPUtil.getRecentShopDetail();
        if (!TextUtils.isEmpty(recentShopDetail)) {
            // The saved value is split on '#' into name, address and phone. For example, "A#B#C"
            // shows A, B, and then the phone C in orange after the business hours. A saved value
            // with fewer than three parts throws ArrayIndexOutOfBoundsException here. An empty
            // value leaves the layout's default texts.
            String[] shopName = recentShopDetail.split("#");
            tvName.setText(shopName[0]);
            tvAddress.setText(shopName[1]);
            tvTime.setText(Html.fromHtml("营业时间:" + businessHours + "  " + "电话: <font color=#FE802C>" + shopName[2] + "</font>"));
        }

        //选择其他门店
        tvChioceOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two analytics events are logged before the sheet closes and the chooser activity
                // is started with the item id.
                MobclickAgent.onEvent(context, "product_page_delivery_xzqtmd_ck");
                MobclickAgent.onEvent(context, "product_page_location_pop_sw");

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

                Intent intent = new Intent(context, UIDialogAddressChioce.class);
                intent.putExtra("item_id", itemId);
                context.startActivity(intent);

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        initPopwindow(context, view);
    }

    /**
     * 商品参数说明pop
     */
    public static void showShopDetailTagDescPop(final Activity context, List<OrderDetialResponse.DataBean.ItemBean.ParameterBean> data) {
        View view = View.inflate(context, R.layout.bottom_detail_tagdesc_layout, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        PopTagDescAdapter popTagDescAdapter = new PopTagDescAdapter(R.layout.pop_detail_tag_desc_item, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(popTagDescAdapter);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });

        initPopwindow(context, view);
    }

    /**
     * Quantity shared by the chooser's +/- buttons, setSelectNumber and the add-to-cart request.
     * The minus button keeps it at 1 or more. Being static, it carries over to the next time the
     * chooser is shown.
     */
    public static int shopNum = 1;

    /**
     * "cart" when is_make is "0", otherwise "fastbuy". It is sent with addShopCart and decides
     * whether success updates the cart badge or opens the appointment screen.
     */
    private static String shopType;
    /**
     * Starts as the item's default sku and is replaced by setSkuidInfo when a spec combination
     * matches a sku key. If it is empty, the add button stops with a toast.
     */
    private static String mSkuId;
    /**
     * Pickup time sent with the add request. It is set automatically when the item has exactly one
     * time, or by tapping a time option.
     */
    public static String mSPickTime = "";

    /**
     * Spec and quantity chooser for an item page. It fills the image, stock, quantity and price,
     * labels the action button from the item kind, stock and delivery status, and builds
     * pickup-time and spec groups for ShoppingSelectView. Selecting a spec updates the sku, price,
     * stock and both the popup's button and the page's buyer button. The button then adds to the
     * cart, books the item or subscribes to a restock notice.
     */
    public static void showShopChooseSizecPop(final Activity context, final OrderDetialResponse.DataBean
            dataBean, final TextView buyer, final TextView cartNumber, TextView tvGoumai, TextView sec_price, TextView shopPrice) {

        final OrderDetialResponse.DataBean.ItemBean itemBean;
        // If reading the item throws, for example when dataBean is null, the method returns
        // without showing anything.
        try {
            itemBean = dataBean.getItem();
        } catch (Exception e) {
            return;
        }
        View view = View.inflate(context, R.layout.bottom_detail_choosesize_layout, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgShop = view.findViewById(R.id.img_shop);
        final TextView tvPrice = view.findViewById(R.id.tv_price);
        final TextView tvSumGoumai = view.findViewById(R.id.tv_goumai);
        final ShoppingSelectView ssv = view.findViewById(R.id.ssv);
        final TextView tvStockNumber = view.findViewById(R.id.tv_select);
        final TextView tvSelectNumber = view.findViewById(R.id.tv_select_num);
        TextView tvJiang = view.findViewById(R.id.tv_jian);
        final TextView tvNumber = view.findViewById(R.id.tv_number);
        TextView rvAdd = view.findViewById(R.id.tv_add);
        TextView tv_price_left_tag = view.findViewById(R.id.tv_price_left_tag);


        final TextView tv_addBuyer = view.findViewById(R.id.tv_addbuyer);
        GlideImageUtil.loadImage(itemBean.getImage_default_id(), imgShop);

        BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);

        NumberFormat ddf1 = new DecimalFormat("0.00");
        // Stock is parsed as a double, formatted with two decimals, and the text before the last
        // '.' is kept, leaving the integer part. For example, "12.5" becomes "12.50" and then
        // "12", and "7" becomes "7.00" and then "7".
        String s1 = String.valueOf(ddf1.format(Double.valueOf(itemBean.getRealStore())));
        int i1 = s1.lastIndexOf(".");
        s1 = s1.substring(0, i1);
        tvStockNumber.setText("库存:" + s1 + itemBean.getUnit());

        // The first call fills the quantity, selection and price labels before anything is chosen,
        // using the current nameMap and shopNum.
        setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, tv_addBuyer, tvSumGoumai, sec_price, shopPrice);
        mSkuId = itemBean.getDefault_sku_id();
        List<BigClassification> mData = new ArrayList<>();

        // is_make "0" marks a cart item. With a realStore of exactly "0", the button offers a
        // restock notice or shows that the user is already subscribed. Otherwise it adds to the
        // cart.
        if (TextUtils.equals(itemBean.getIs_make(), "0")) {
            shopType = "cart";
            if (itemBean.getRealStore().equals("0")) {
                if (dataBean.is_subscribe()) {
                    tv_addBuyer.setText("已订阅");
                    tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                } else {
                    tv_addBuyer.setText("到货通知");
                    tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                }
            } else {
                tv_addBuyer.setText("加入购物车");
                tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
            }

            UmengUtil.onEvent(context, "add_to_cart_sw", "page", "product_page_popup");
        } else {

            // Booking item. The price tag is shown, and the pickup-time group is added to mData
            // before any spec group, so it is listed first.
            tv_price_left_tag.setVisibility(View.VISIBLE);
            shopType = "fastbuy";

            OrderDetialResponse.DataBean.ItemBean.DeliveryBean delivery = dataBean.getItem().getDeliverys();

            if (delivery != null && delivery.times != null && delivery.times.size() > 0) {
                BigClassification bigClassification = new BigClassification();
                bigClassification.title = "自提时间";
                // With a single pickup time, that time is preselected, so the add button's
                // pickup-time check passes without a tap.
                if (delivery.times.size() == 1) {
                    mSPickTime = delivery.times.get(0);
                }
                List<BigClassification.SmallClassification> smallList = new ArrayList<>();
                for (int i = 0; i < delivery.times.size(); i++) {
                    BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
                    smallClassification.setName(delivery.times.get(i));
                    smallClassification.pickTime = delivery.times.get(i);
                    smallList.add(smallClassification);
                }
                bigClassification.setList(smallList);
                mData.add(bigClassification);
            }

            // A null delivery switches on "", which falls to default and leaves the layout's
            // button text. "0" and "2" grey the button out with texts that the add handler
            // ignores. Only "1" gives an active label.
            switch (delivery != null ? delivery.deliverys_status : "") {
                case "0":
                    tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                    tv_addBuyer.setText("即将开售");
                    break;
                case "1":  //  可售卖

                    if (itemBean.getRealStore().equals("0")) {

                        if (dataBean.is_subscribe()) {
                            tv_addBuyer.setText("已订阅");
                            tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                        } else {
                            tv_addBuyer.setText("到货通知");
                            tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                        }


                    } else {
                        tv_addBuyer.setText("立即预约");
                        tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                    }
                    break;
                case "2":
                    tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                    tv_addBuyer.setText("预售结束");
                    break;
                default:
                    break;
            }
        }

        // Each spec group becomes one BigClassification whose options carry the spec value id as
        // nameCode. Without a spec, one "规格" group with goods_spec as its only option is shown,
        // and the listener's sku matching below never runs because spec is null.
        final OrderDetialResponse.DataBean.ItemBean.SpecBean spec = itemBean.getSpec();
        if (spec != null) {
            final List<OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner> specs = spec.getSpecs();

            for (int i = 0; i < specs.size(); i++) {
                OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner specsBeanInner = specs.get(i);
                BigClassification bigClassification = new BigClassification();
                bigClassification.title = specsBeanInner.spec_name;

                List<BigClassification.SmallClassification> smallList = new ArrayList<>();
                for (int j = 0; j < specsBeanInner.spec_values.size(); j++) {
                    OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecsBeanInner.SpecValuesBean specValuesBean = specsBeanInner.spec_values.get(j);
                    BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
                    smallClassification.setName(specValuesBean.getSpec_value());
                    smallClassification.nameCode = specValuesBean.getSpec_value_id();
                    smallList.add(smallClassification);
                }
                bigClassification.setList(smallList);
                mData.add(bigClassification);
            }
        } else {
            BigClassification bigClassification = new BigClassification();
            bigClassification.title = "规格";
            List<BigClassification.SmallClassification> smallList = new ArrayList<>();
            BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
            smallClassification.setName(itemBean.getGoods_spec());
            smallList.add(smallClassification);
            bigClassification.setList(smallList);
            mData.add(bigClassification);
        }

        final TextView finalTv_addBuyer2 = tv_addBuyer;
        ssv.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSelected(String bigCode, String bigName, String smallCode, String smallName) {

                // smallName is the tapped option's pickTime, which only the pickup-time options
                // carry, so a spec value never becomes the pickup time.
                if (!TextUtils.isEmpty(smallName)) {
                    mSPickTime = smallName;
                    LogUtil.byq("自提时间: " + mSPickTime);
                }


                // codeMap stores the chosen value code under the group code, and nameMap stores
                // bigName under the same key. Retapping a group overwrites its entry, so each map
                // keeps one entry per group.
                if (!TextUtils.isEmpty(smallCode) && spec != null) {
                    codeMap.put(bigCode, smallCode);
                    nameMap.put(bigCode, bigName);
                    LogUtil.byq("多规格商品: " + bigCode + "==" + smallCode + "==" + smallName);

                    // appendCode becomes the code chosen in a group other than the tapped one. For
                    // example, with codeMap {color: "12", size: "34"} and a tap on size, it
                    // becomes "12". With three or more groups it holds whichever other entry the
                    // HashMap yields last.
                    for (Map.Entry<String, String> entry : codeMap.entrySet()) {

                        if (!TextUtils.equals(entry.getKey(), bigCode)) {
                            appendCode = entry.getValue();
                        }
                    }

                    // Refreshes the "selected" text now that nameMap includes the tapped group.
                    // The price set here may be overwritten by setSkuidInfo below.
                    setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, finalTv_addBuyer2, tvSumGoumai, sec_price, shopPrice);

                    HashMap<String, OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecSkuInnerBean> specSku = spec.getSpecSku();

                    // With a single spec group, a sku key is just the value code. For example,
                    // tapping code "34" matches the key "34".
                    if (spec.getSpecs().size() == 1) {  //单规格
                        for (Map.Entry<String, OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecSkuInnerBean> entry : specSku.entrySet()) {

                            if (TextUtils.equals(entry.getKey(), smallCode)) {
                                setSkuidInfo(entry, tvPrice, tvStockNumber, itemBean, dataBean, finalTv_addBuyer2, buyer);
                            }
                        }

                    } else {  //多规格

                        // Built from every group's current choice on each tap, including groups
                        // tapped earlier, so the set holds one code per group chosen so far.
                        HashSet<String> chosenCodes = new HashSet<>(codeMap.values());
                        for (Map.Entry<String, OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecSkuInnerBean> entry : specSku.entrySet()) {

                            // Sku keys join one code per group with "_", and the order is not
                            // known here, so both "a_b" and "b_a" are tried. For example, with
                            // appendCode "12" and smallCode "34", the keys "12_34" and "34_12"
                            // both match. A key of three or more groups matches when its codes
                            // are the chosen codes of all groups, in any order.
                            if (TextUtils.equals(entry.getKey(), appendCode + "_" + smallCode) || TextUtils.equals(entry.getKey(), smallCode + "_" + appendCode)
                                    || new HashSet<>(Arrays.asList(entry.getKey().split("_"))).equals(chosenCodes)) {
                                // If more than one key matches, each call overwrites the previous
                                // one and the last match wins.
                                setSkuidInfo(entry, tvPrice, tvStockNumber, itemBean, dataBean, finalTv_addBuyer2, buyer);
                            }
                        }
                    }
                }
            }
        });

        // 设置 - 数据
        ssv.setData(mData);

        tv_addBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = finalTv_addBuyer2.getText().toString().trim();
                // Buttons showing "已订阅", "即将开售" or "预售结束" do nothing. These are the grey states
                // set above and in setSkuidInfo.
                if (TextUtils.equals("已订阅", content) || TextUtils.equals("即将开售", content) || TextUtils.equals("预售结束", content)) {
                    return;
                }

                // A pickup time is required whenever the item lists any times, for cart items too.
                List<String> times = dataBean.getItem().getDeliverys().times;
                if (times != null && times.size() > 0) {
                    if (TextUtils.isEmpty(mSPickTime)) {
                        ToastUtil.showToast("请选择自提时间");
                        return;
                    }
                }

                // Checks run in the order pickup time, sku, login, so a logged-out user sees the
                // selection toasts before being sent to log in.
                if (TextUtils.isEmpty(mSkuId)) {
                    ToastUtil.showToast("请选择商品规格");
                    return;
                }

                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    UIHelper.showLoginActivity(context);
                    return;
                }

                // The page's buyer button is switched to subscribed right after the notification
                // check is started, not in a callback. The popup's own button keeps its label.
                if (TextUtils.equals("到货通知", content)) {
                    NotifationUtil.checkSucesssNotifation(context, ssv, itemBean.getItem_id(), mSkuId);
                    buyer.setText("已订阅");
                    buyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                } else {
                    UmengUtil.onEvent(context, "add_to_cart_ck", "page", "product_page_popup");
                    ShopCartApi.addShopCart(shopNum, mSkuId, shopType, mSPickTime).subscribe(new CustomSubscriber<ShopCartResponse>(context) {

                        @Override
                        protected void onSuccess(ShopCartResponse response) {

                            if (mMenuWindow.isShowing()) {
                                mMenuWindow.dismiss();
                            }

                            // Cart adds raise the global BUYER_COUNT by shopNum and show it on the
                            // badge, capped as "99+". For example, 98 plus 3 gives 101, shown as
                            // "99+".
                            if (TextUtils.equals(shopType, "cart")) {
                                ToastUtil.showToast(context,
                                        R.drawable.icon_collection_right,
                                        UIUtils.getResources().getString(R.string.add_buyer_sucess));
                                AppConfig.BUYER_COUNT += shopNum;
                                cartNumber.setVisibility(View.VISIBLE);
                                if (AppConfig.BUYER_COUNT > 99){
                                    cartNumber.setText(String.valueOf("99+"));
                                } else {
                                    cartNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                }
                                LogUtil.byq(shopNum + "  添加数量");

                            } else {
                                // Booking adds open the appointment screen in "fastbuy" mode as a
                                // new task and finish the current activity. The badge is not
                                // changed.
                                Intent intent = new Intent(context, UIAppointment.class);
                                intent.putExtra("mode", "fastbuy");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                context.finish();
                            }
                        }
                    });

                }
            }
        });


        tvJiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1. At 1, a tap only shows a toast.
                if (shopNum > 1) {
                    --shopNum;
                    setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, finalTv_addBuyer2, tvSumGoumai, sec_price, shopPrice);
                } else {
                    ToastUtil.showToast("商品数量不能小于1");
                }
            }
        });

        rvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For a seckill item that can still be bought, the price switches to the seckill
                // price and the server is asked about the next quantity, shopNum + 1. The
                // increment happens in the overridden onNext, so it only takes effect when that
                // request emits a result. The empty onSuccess does nothing.
                if (TextUtils.equals("true", dataBean.getHas_seckill()) && dataBean.getSeckill_info() != null) {

                    if (!dataBean.getSeckill_info().can_buy.equals("0")){

                        tvPrice.setText("¥" + UIUtils.formateRate(dataBean.getSeckill_info().price));

                        RefundApi.getResidueShop(String.valueOf(shopNum + 1), itemBean.getDefault_sku_id()).subscribe(new CustomSubscriber<ResidueShop>(context, false) {
                            @Override
                            protected void onSuccess(ResidueShop residueShop) {

                            }

                            @Override
                            public void onNext(ResidueShop residueShop) {
                                ++shopNum;
                                setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, finalTv_addBuyer2, tvSumGoumai, sec_price, shopPrice);
                            }
                        });
                    } else {
                        // When can_buy is "0", or the item is not a seckill item, the quantity
                        // rises with no upper bound checked here.
                        ++shopNum;
                        setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, finalTv_addBuyer2, tvSumGoumai, sec_price, shopPrice);

                    }


                } else {
                    ++shopNum;
                    setSelectNumber(tvNumber, tvGoumai, tvSelectNumber, itemBean, dataBean, tvPrice, finalTv_addBuyer2, tvSumGoumai, sec_price, shopPrice);
                }

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
            }
        });


        initPopwindow(context, view);
    }

    /**
     * Value code chosen in another spec group. It is paired with the tapped code when matching
     * two-part sku keys. It starts as "" and persists between popups.
     */
    private static String appendCode = "";


    /**
     * Sku ids already subscribed for a restock notice. setSkuidInfo marks a zero-stock sku
     * subscribed when its id is listed here.
     */
    public static List<String> skuidList = new ArrayList<>();

    /**
     * Applies a matched sku. It sets mSkuId, the price and stock, and gives the popup button and
     * the page's buyer button the same label and background.
     */
    private static void setSkuidInfo(Map.Entry<String, OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecSkuInnerBean> entry,
                                     TextView tvPrice, TextView tvStockNumber, OrderDetialResponse.DataBean.ItemBean itemBean,
                                     final OrderDetialResponse.DataBean dataBean, final TextView finalTv_addBuyer2, TextView tv_addBuyer) {
        OrderDetialResponse.DataBean.ItemBean.SpecBean.SpecSkuInnerBean value = entry.getValue();

        mSkuId = value.sku_id;

        // Price rule, also used in setSelectNumber. When is_normal is 1 the sku price is shown.
        // Otherwise members, read from the "member" flag in the "userMember" preferences, see the
        // lower of price and mkt_price, and everyone else sees mkt_price. For example, price 8.5
        // and mkt_price 10 show 8.5 to a member and 10 to a non-member.
        if (itemBean.getIs_normal() == 1) {
            tvPrice.setText("¥" + UIUtils.formateRate(value.price));

        } else {
            SharedPreferences share = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);
            if (share.getBoolean("member", false)) {
                if (Double.parseDouble(value.price) < Double.parseDouble(value.mkt_price)) {
                    tvPrice.setText("¥" + UIUtils.formateRate(value.price));
                } else {
                    tvPrice.setText("¥" + UIUtils.formateRate(value.mkt_price));
                }
            } else {
                tvPrice.setText("¥" + UIUtils.formateRate(value.mkt_price));
            }
        }

        // The sku's store is shown as is, unlike the initial stock text, which is cut to its
        // integer part.
        tvStockNumber.setText("库存:" + value.store + itemBean.getUnit());

        // Reads the delivery status for every item kind, so a cart item's deliverys must also be
        // non-null here.
        switch (dataBean.getItem().getDeliverys().deliverys_status) {
            case "0":
                finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_grey_15);
                tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                finalTv_addBuyer2.setText("即将开售");
                tv_addBuyer.setText("即将开售");
                break;
            case "1":  //  可售卖
                // An out-of-stock sku offers a restock notice unless it is flagged subscribed. A
                // listed sku gets is_subscribe set to true on its bean, and nothing here sets it
                // back to false.
                if (value.store == 0) {

                    for (int i = 0; i < skuidList.size(); i++) {
                        String s = skuidList.get(i);
                        if (TextUtils.equals(mSkuId, s)) {
                            value.is_subscribe = true;
                        }
                    }

                    if (value.is_subscribe) {
                        finalTv_addBuyer2.setText("已订阅");
                        tv_addBuyer.setText("已订阅");
                        finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_grey_15);
                        tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                    } else {
                        finalTv_addBuyer2.setText("到货通知");
                        tv_addBuyer.setText("到货通知");
                        finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_orange_15);
                        tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                    }

                } else {
                    if (TextUtils.equals(itemBean.getIs_make(), "0")) {
                        finalTv_addBuyer2.setText("加入购物车");
                        tv_addBuyer.setText("加入购物车");
                    } else {
                        finalTv_addBuyer2.setText("立即预约");
                        tv_addBuyer.setText("立即预约");
                    }
                    finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_orange_15);
                    tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_orange_15);
                }
                break;
            case "2":
                finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_grey_15);
                tv_addBuyer.setBackgroundResource(R.drawable.shape_bg_grey_15);
                finalTv_addBuyer2.setText("预售结束");
                tv_addBuyer.setText("预售结束");
                break;
            default:
                break;
        }
        LogUtil.byq("找到sku" + value.sku_id + "==" + value.store);
    }

    /**
     * codeMap maps group code to chosen value code for sku matching. nameMap is a TreeMap, so
     * setSelectNumber reads its values sorted by group code and the label order does not depend on
     * tap order.
     */
    public static HashMap<String, String> codeMap = new HashMap<>();
    public static TreeMap<String, String> nameMap = new TreeMap<>();

    /**
     * Rebuilds the quantity, "selected" and price labels from nameMap, shopNum and the item. It is
     * called on show, after each spec tap and after each +/- change.
     */
    private static void setSelectNumber(TextView tvNumber, TextView tvGoumai, TextView selectNum, OrderDetialResponse.DataBean.ItemBean itemBean,
                                        OrderDetialResponse.DataBean dataBean, TextView tvPrice, TextView finalTv_addBuyer2, TextView tv_sum_goumai3, TextView sec_price, TextView shopPrice) {
        String content = "";

        Iterator<Map.Entry<String, String>> iterator = nameMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entity = iterator.next();
            String value = entity.getValue();
            // Each value is followed by a comma, so the quantity can be appended directly. For
            // example, values "Color" and "Size" with shopNum 2 and unit "pcs" give
            // "Color,Size,2pcs".
            content += value + ",";
        }


        // A non-empty goods_spec replaces the chosen names in both labels. For example, "500g"
        // with shopNum 3 and unit "pcs" gives "500g,3pcs".
        if (TextUtils.isEmpty(itemBean.getGoods_spec())) {

            if (TextUtils.isEmpty(content)) {

                // With no spec chosen yet, the label shows a grey prompt and tvGoumai is left
                // unchanged.
                selectNum.setText(Html.fromHtml("已选:<font color=#999999>请选择商品规格</font>"));
            } else {
                selectNum.setText("已选:" + content + shopNum + itemBean.getUnit());

                tvGoumai.setText(content + shopNum + itemBean.getUnit());
            }

        } else {

            tvGoumai.setText(itemBean.getGoods_spec() + "," + shopNum + itemBean.getUnit());

            selectNum.setText("已选:" + itemBean.getGoods_spec() + "," + shopNum + itemBean.getUnit());
        }
        tvNumber.setText(String.valueOf(shopNum));

        // Seckill pricing applies only when has_seckill is the string "true" and seckill_info is
        // present.
        if (TextUtils.equals("true", dataBean.getHas_seckill()) && dataBean.getSeckill_info() != null) {

            if (!TextUtils.isEmpty(dataBean.getSeckill_info().user_limit)) {
                tv_sum_goumai3.setText(Html.fromHtml("购买数量&emsp <font color=#999999><small>" + dataBean.getSeckill_info().user_limit +
                        dataBean.getItem().getUnit() + "内享特价</small></font>"));
                // user_limit must be an integer string. Anything else throws
                // NumberFormatException. Above the limit the regular price shows, with mkt_price
                // as the struck price. For example, a limit of 3 with shopNum 4 shows the regular
                // price, and shopNum 3 shows the seckill price.
                int i = Integer.parseInt(dataBean.getSeckill_info().user_limit);
                if (shopNum > i) {
                    tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
                    sec_price.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
                    shopPrice.setText("¥" + UIUtils.formateRate(itemBean.getMkt_price()));
                } else {
                    tvPrice.setText("¥" + UIUtils.formateRate(dataBean.getSeckill_info().price));
                    sec_price.setText("¥" + UIUtils.formateRate(dataBean.getSeckill_info().price));
                    shopPrice.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
                }
                finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_orange_15);


            } else {
                tv_sum_goumai3.setText("购买数量");
                finalTv_addBuyer2.setBackgroundResource(R.drawable.shape_bg_red_15);


                // Without a per-user limit the button turns red and can_buy picks the price. A
                // can_buy of 0 shows the regular price, and any other integer shows the seckill
                // price.
                if (Integer.parseInt(dataBean.getSeckill_info().can_buy) != 0) {
                    tvPrice.setText("¥" + UIUtils.formateRate(dataBean.getSeckill_info().price));
                } else {
                    tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
                }
            }


        } else {

            if (itemBean.getIs_normal() == 1) {
                tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
            } else {

                SharedPreferences share = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);
                if (share.getBoolean("member", false)) {
                    if (Double.parseDouble(itemBean.getPrice()) < Double.parseDouble(itemBean.getMkt_price())) {
                        tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getPrice()));
                    } else {
                        tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getMkt_price()));
                    }

                } else {
                    tvPrice.setText("¥" + UIUtils.formateRate(itemBean.getMkt_price()));
                }

            }
        }

    }

    /**
     * 展示热门推荐
     */
    public static void showShopDetailRecommend(final UIShopDetail uiShopDetail, List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> stockItem, final TextView cartNumber, ViewGroup parentView) {
        View contentView = View.inflate(uiShopDetail, R.layout.bottom_detail_recommend_layout, null);
        ImageView imgClose = contentView.findViewById(R.id.img_close);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_grid_bottom);
        getRecommendGridView(recyclerView, uiShopDetail, stockItem, cartNumber);

        // measure(0, 0) measures with UNSPECIFIED width and height, giving the content's natural
        // height h. It is done before the window exists so the strip can be placed above the
        // parent.
        contentView.measure(0, 0);
        contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }

            }
        });
        if (mMenuWindow != null) {
            mMenuWindow = null;
        }
        // Built here instead of in initPopwindow because this strip must not dim the page or take
        // focus, and it is anchored to parentView.
        mMenuWindow = new PopupWindow(uiShopDetail);
        mMenuWindow.setWidth(ViewGroup.MarginLayoutParams.MATCH_PARENT);
        mMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setFocusable(false);
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);
        mMenuWindow.setAnimationStyle(R.style.popupAnimation);
        mMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        mMenuWindow.setContentView(contentView);
        // 显示在父布局上方
        mMenuWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0], location[1] - h);

    }

    /**
     * A one-row horizontally scrolling grid. Tapping an item opens its detail page. The add icon
     * needs login, then either opens the detail page to pick a spec, when the item has no sku id,
     * or adds one unit of that sku to the cart.
     */
    private static void getRecommendGridView(RecyclerView recyclerView, final UIShopDetail context, List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> list, final TextView tvNumber) {

        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        DetailRecommendAdapter goodDetailGridAdapter = new DetailRecommendAdapter(R.layout.pop_bottom_mult_item_grid, list);
        recyclerView.setAdapter(goodDetailGridAdapter);

        goodDetailGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                final OrderDetialResponse.DataBean.ItemBean.StockItemBean item = (OrderDetialResponse.DataBean.ItemBean.StockItemBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.ll_all:
                        Intent detailIntent = new Intent(context, UIShopDetail.class);
                        detailIntent.putExtra("itemid", item.getItem_id());
                        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                        break;
                    case R.id.img_add:
                        if (TextUtils.isEmpty(SPUtil.getToken())) {
                            UIHelper.showLoginActivity(context);
                            return;
                        }
                        String sku_id = item.getSku_id();

                        if (TextUtils.isEmpty(sku_id)) {
                            Intent intent = new Intent(context, UIShopDetail.class);
                            intent.putExtra("itemid", item.getItem_id());
                            intent.putExtra("ismultspec", true);
                            context.startActivity(intent);
                        } else {
                            ShopCartApi.addShopCart(1, sku_id, "cart").subscribe(new CustomSubscriber<ShopCartResponse>(context) {

                                @Override
                                protected void onSuccess(ShopCartResponse response) {

                                    ToastUtil.showToast(context,
                                            R.drawable.icon_collection_right,
                                            UIUtils.getResources().getString(R.string.add_buyer_sucess));

                                    // The badge rises by exactly one here, whatever shopNum holds.
                                    // It uses the same "99+" cap as the chooser.
                                    AppConfig.BUYER_COUNT++;
                                    tvNumber.setVisibility(View.VISIBLE);
                                    if (AppConfig.BUYER_COUNT > 99){
                                        tvNumber.setText(String.valueOf("99+"));
                                    } else {
                                        tvNumber.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                    }

                                    LogUtil.byq(shopNum + "  添加数量");
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                // Runs after both cases, so the strip closes after navigating or adding. The login
                // path returns before this and leaves the strip open.
                if (mMenuWindow != null) {
                    mMenuWindow.dismiss();
                }
            }
        });
    }


    /**
     * New-user coupon dialog, shown full screen and centred on decorView with the same dimming as
     * initPopwindow.
     */
    public static void showActivityPop(final Activity activity, final View decorView, final UpdateResponse.DataBean dataBean) {
        // Returns if any popup held in mMenuWindow is still showing, so this dialog is never shown
        // over another popup.
        if (mMenuWindow != null && mMenuWindow.isShowing()) {
            return;
        }
        View view = View.inflate(activity, R.layout.activity_dialog, null);
        TextView couponPrice = view.findViewById(R.id.tv_money_tag);
        RecyclerView recyclerView = view.findViewById(R.id.new_coupon_recycle);
        NewUserCouponAdapter newUserCouponAdapter = new NewUserCouponAdapter(R.layout.activity_item, dataBean.getList());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(newUserCouponAdapter);
        newUserCouponAdapter.removeAllFooterView();
        View inflate = View.inflate(activity, R.layout.activity_dialog_foot_view, null);
        newUserCouponAdapter.addFooterView(inflate);

        couponPrice.setText("恭喜您获得" + dataBean.getCoupon_price() + "元优惠券");

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "xrq_gb_ck");

                if (mMenuWindow.isShowing()) {
                    mMenuWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.new_person_received).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "xrq_srnz_ck");

                // A logged-out user is sent to the login screen and the dialog stays open.
                // Otherwise the dialog closes whether the claim succeeds or fails, and only
                // success opens the coupon list.
                if (TextUtils.isEmpty(SPUtil.getToken())) {

                    activity.startActivity(new Intent(activity, UILogin.class));

                } else {
                    PromationApi.receiveNewPersonCoupon().subscribe(new CustomSubscriber<ReceiveCouponResponse>(activity, false) {

                        @Override
                        protected void onErrorType(int Errortype) {
                            if (mMenuWindow != null) {
                                mMenuWindow.dismiss();
                            }

                        }

                        @Override
                        protected void onSuccess(ReceiveCouponResponse response) {
                            if (mMenuWindow != null) {
                                mMenuWindow.dismiss();
                            }
                            activity.startActivity(new Intent(activity, UICoupon.class));
                        }
                    });
                }
            }
        });

        if (mMenuWindow != null) {
            mMenuWindow = null;
        }
        mMenuWindow = new PopupWindow(activity);
        mMenuWindow.setWidth(ViewGroup.MarginLayoutParams.MATCH_PARENT);
        mMenuWindow.setHeight(ViewGroup.MarginLayoutParams.MATCH_PARENT);
        mMenuWindow.setFocusable(true);
        mMenuWindow.setTouchable(true);
        mMenuWindow.setOutsideTouchable(true);
        mMenuWindow.setAnimationStyle(R.style.popupAnimation);
        mMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        mMenuWindow.setContentView(view);

        // 弹出时背景变暗,关闭后恢复
        WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
        lp1.alpha = 0.7f;
        activity.getWindow().setAttributes(lp1);
        mMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        mMenuWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);

    }

    /**
     * Shows a caller-owned popup at the bottom of the decor view, then slides view up from one of
     * its own heights below to its resting place over 200 ms. Nothing happens when context is
     * null.
     */
    public static void showPopWin(Activity context, PopupWindow popupWindow, View view) {
        if (context != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            translateAnimation.setDuration(200);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * Slides view down by its own height over 200 ms. The popup is dismissed only when the
     * animation ends, so the window stays up until the slide finishes.
     */
    public static void dismissPopWin(final PopupWindow popupWindow, View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }

    /**
     * Same slide-out, but it finishes the activity at the end. setFillAfter keeps the view at its
     * end position so it does not jump back before the activity closes.
     * overridePendingTransition(0, 0) removes the default exit animation.
     */
    public static void dismissPopWin(final Activity context, View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                context.finish();
                context.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }

    /**
     * One share button. It loads url as a bitmap and shares a mini-program card with title,
     * description, that bitmap and url. Here the sheet closes only when the bitmap is ready. On a
     * device without support, a toast is shown and the sheet stays open.
     */
    public static void shareUIWebH5(final Activity activity, final String url, final String title, final String description) {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_uiwebh5_layout, null);
        TextView tvShareWechat = view.findViewById(R.id.tv_share_wechat);

        final WeChatShareUtil instance = WeChatShareUtil.getInstance(activity);

        tvShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (instance.isSupportWX()) {
                    Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            if (mMenuWindow != null && mMenuWindow.isShowing()) {
                                mMenuWindow.dismiss();
                            }
                            WeChatShareMiniProgramUtil.getInstance(activity).shareMiniProgramObject(title, description, bitmap, url);
                        }
                    });

                } else {
                    ToastUtil.showToast("手机上微信版本不支持分享到好友");
                }

            }
        });

        initPopwindow(activity, view);
    }
}
