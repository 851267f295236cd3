/*
 * Binds a home-page list whose rows each pick one of several layouts by view type: a picture
 * banner, an icon grid with a membership bar, an image floor, single pictures, goods cards, a
 * progress row, a seckill panel and horizontal goods strips. Each row reads either its own item or
 * side data that the host passes in through the setters before the rows bind: the banner list, the
 * floor images, the nav icons, the seckill module and the goods lists. Horizontal strips take
 * goods lists in the order they were added and keep the list they first took. The host can start
 * and stop the banner and can empty the adapter.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.NewHomeResponse;
import com.veldeza.cookhouse.entity.ShopCartResponse;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.image.GlideImageLoader;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.util.UmengUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMultipleItemAdapter extends BaseMultiItemQuickAdapter<NewHomeResponse.DataBean.ModulesBean.ParamsBean, BaseViewHolder> {
    /**
     * The same list object handed to the superclass constructor, kept so clear() can empty it.
     */
    private List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> data;
    /**
     * Banner entries from setBannerData; a slider row reads them when it binds and when an image
     * is clicked, so they must be set before that row binds.
     */
    private List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params;
    /**
     * Floor images from setFloorData; only the first three are ever drawn.
     */
    private List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> imgFloors;
    private List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> mNavIconParams;
    /**
     * One goods list per horizontal strip, in the order addGoodsBeanData added them; emptied only
     * by clearGoodsBeanData.
     */
    private List<List<NewHomeResponse.DataBean.ModulesBean.ParamsBean>> mGoodsParams = new ArrayList<>();
    private onBannerClickListener listener;
    /**
     * Seckill module from addSeckillBeanData; read only by the seckill row.
     */
    private NewHomeResponse.DataBean.ModulesBean mSeckillBean;
    /**
     * Index in mGoodsParams of the next list to give to a horizontal strip that has none yet;
     * clearGoodsBeanData sets it back to 0.
     */
    private int position;
    /**
     * Image URLs passed to the banner, rebuilt from params on each slider bind.
     */
    private List<String> pics = new ArrayList<>();
    private MainActivity mActivity;
    private ViewGroup viewGroup;

    /**
     * Registers a layout for each view type, so an item's type decides which layout is inflated
     * and which case in convert fills it.
     */
    public HomeMultipleItemAdapter(MainActivity mActivity,
                                   List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> data,
                                   onBannerClickListener listener,
                                   ViewGroup viewGroup) {
        // The list is also stored in the data field, so clear() can empty it.
        super(data);
        this.mActivity = mActivity;
        this.viewGroup = viewGroup;
        this.data = data;
        this.listener = listener;
        //设置轮播图item类型
        addItemType(Common.SLIDER, R.layout.mult_item_img_banner);
        //设置Icon导航栏菜单item类型
        addItemType(Common.ICONS_NAV, R.layout.mult_item_nav);
        //设置广告楼层item类型
        addItemType(Common.FLOOR, R.layout.mult_item_floor);
        //设置预约列表item类型
        addItemType(4, R.layout.mult_item_bespeak_list);
        //竖向一张广告
        addItemType(Common.SINGLE_PIC, R.layout.mult_item_img);
        //秒杀item类型
        addItemType(Common.GOODS_SECKILL, R.layout.mult_item_seckill);
        //设置推荐商品列表item类型
        addItemType(Common.GOODS_LIST_VERTICAL_OBSTRUCT, R.layout.mult_item_grid_obstruct);
        //推荐商品列表
        addItemType(Common.GOODS_LIST_VERTICAL, R.layout.mult_item_grid);
        //设置横向一排的推荐商品列表item类型
        addItemType(Common.GOODS_LIST_HORIZONTAL, R.layout.mult_item_grid_horizontal);
    }

    /**
     * Fills one row by switching on the holder's view type; some cases read only the item, others
     * read the side data stored by the setters.
     */
    @Override
    protected void convert(BaseViewHolder holder, NewHomeResponse.DataBean.ModulesBean.ParamsBean item) {
        switch (holder.getItemViewType()) {
            case Common.SLIDER:
                // Stored in the field so startAutoPlay and stopAutoPlay act on the last banner
                // bound.
                mBanner = holder.getView(R.id.banner);
                //循环放入图片url
                pics.clear();
                // pics keeps the order of params, so a click position on the banner indexes the
                // matching entry in params.
                for (int i = 0; i < params.size(); i++) {
                    pics.add(params.get(i).getImagesrc());
                }

                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position is sent counting from 1: position 0 is sent as "1" and
                        // position 2 as "3".
                        UmengUtil.onEvent(mActivity, "home_page_banner_ck", "position", String.valueOf(position + 1));
                        listener.bannerClick(params.get(position));
                    }
                });
                // All settings are applied before start(), which is called last.
                mBanner.setBannerStyle(1);
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(pics);
                mBanner.setBannerAnimation(Transformer.DepthPage);
                mBanner.isAutoPlay(true);
                // Each banner page shows for 3500 ms before the next one.
                mBanner.setDelayTime(3500);
                mBanner.setIndicatorGravity(6);
                mBanner.start();
                break;
            case Common.ICONS_NAV:

                // The membership bar has three states: with no token only the button text is set;
                // with a token and the stored member flag true the bar is set to GONE; otherwise
                // the bar is shown with the other text.
                final RecyclerView recyclerView = holder.getView(R.id.recyclerView_navicon);
                final RelativeLayout relativeLayout1 = holder.getView(R.id.relative_layout);
                TextView mBtn = holder.getView(R.id.btn_memeber_hint);
                TextView mTvExplain = holder.getView(R.id.tv_explain);
                if (TextUtils.isEmpty(SPUtil.getToken())) {
                    mBtn.setText("立即登录");
                } else if (BaseApplication.getInstance()
                        .getSharedPreferences("userMember", Context.MODE_PRIVATE)
                        .getBoolean("member", false)) {
                    relativeLayout1.setVisibility(View.GONE);
                } else {
                    relativeLayout1.setVisibility(View.VISIBLE);
                    mBtn.setText("立即办理");
                }
                // The token is read again at click time, so a login after binding sends the click
                // to the wallet screen, not the login screen.
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(SPUtil.getToken())) {
                            Intent intent = new Intent(mActivity, UILogin.class);
                            mActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, UIWallet.class);
                            mActivity.startActivity(intent);
                        }
                    }
                });

                final RelativeLayout relativeLayout = holder.getView(R.id.relative_layout);

                // A new icon adapter is built from mNavIconParams on every bind of this row.
                HomeNavIconAdapter navIconAdapter = new HomeNavIconAdapter(R.layout.mult_item_imgtxt, mNavIconParams);
                // Icons are laid out four to a row.
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(navIconAdapter);

                navIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Counts from 1 like the banner event, so the third icon is sent as "3".
                        UmengUtil.onEvent(mActivity, "home_page_icon_ck", "position", String.valueOf(position + 1));
                        NewHomeResponse.DataBean.ModulesBean.ParamsBean iconParams = (NewHomeResponse.DataBean.ModulesBean.ParamsBean) adapter.getItem(position);
                        JumpUtil.jumpActivity(iconParams.getLinktype(),
                                iconParams.texttag,
                                iconParams.webparam,
                                mActivity,
                                iconParams.getImagesrc());
                    }
                });
                break;
            case Common.FLOOR:
                // These three images report clicks through the adapter's child-click listener, not
                // through listeners set here.
                holder.addOnClickListener(R.id.img_left).addOnClickListener(R.id.img_right_top).addOnClickListener(R.id.img_right_bottom);
                // Only sizes 1 to 3 load images: one fills the left image, two add the top right,
                // three add the bottom right. A null, empty or longer list loads nothing here.
                if (null != imgFloors && imgFloors.size() > 0) {
                    if (imgFloors.size() == 1) {
                        GlideImageUtil.loadImage(imgFloors.get(0).getImagesrc(), (ImageView) holder.getView(R.id.img_left));
                    } else if (imgFloors.size() == 2) {
                        GlideImageUtil.loadImage(imgFloors.get(0).getImagesrc(), (ImageView) holder.getView(R.id.img_left));
                        GlideImageUtil.loadImage(imgFloors.get(1).getImagesrc(), (ImageView) holder.getView(R.id.img_right_top));
                    } else if (imgFloors.size() == 3) {
                        GlideImageUtil.loadImage(imgFloors.get(0).getImagesrc(), (ImageView) holder.getView(R.id.img_left));
                        GlideImageUtil.loadImage(imgFloors.get(1).getImagesrc(), (ImageView) holder.getView(R.id.img_right_top));
                        GlideImageUtil.loadImage(imgFloors.get(2).getImagesrc(), (ImageView) holder.getView(R.id.img_right_bottom));
                    }
                }
                break;
            case Common.SINGLE_PIC:
                // Uses the row's own item and loads it as a rounded image.
                GlideImageUtil.loadRoundImage(item.getImagesrc(), (ImageView) holder.getView(R.id.mult_item_img));
                break;
            case Common.GOODS_LIST_VERTICAL_OBSTRUCT:

                break;
            case Common.GOODS_LIST_VERTICAL:
                // Hidden first on every bind, so a recycled view does not keep a struck price from
                // an earlier item.
                holder.setVisible(R.id.tv_price_old, false);
                // With is_normal 1 only price is shown. Otherwise price and mkt_price are parsed
                // as doubles: price "8.5" against "10" shows a member price of 8.5 with 10 struck
                // through, while "10" against "10" shows only the 10 from mkt_price.
                if (item.getIs_normal() == 1) {
                    // An is_make of "1" puts a coloured tag in front of the title.
                    holder.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                            .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>" + "\u00A5" + "<b>" + UIUtils.formateRate(item.getPrice()) + "</b></font>" + "<font color=#999999> /" + item.getUnit() + "</font>"))
                            .addOnClickListener(R.id.img_add);
                } else {
                    // tv_price_old is made visible only in this branch; it is hidden before the
                    // branches run.
                    if (Double.parseDouble(item.getPrice()) < Double.parseDouble(item.getMkt_price())) {
                        holder.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                                .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706><b>会员价：" + "\u00A5" + UIUtils.formateRate(item.getPrice()) + "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                                .setVisible(R.id.tv_price_old, true)
                                .setText(R.id.tv_price_old, Html.fromHtml("<font color=#cccccc><s>" + "\u00A5" + "<b><s>" + UIUtils.formateRate(item.getMkt_price()) + "</b></font>" + "<font color=#cccccc> /" + item.getUnit() + "</s></font>"))
                                .addOnClickListener(R.id.img_add);
                    } else {
                        holder.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                                .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>" + "\u00A5" + "<b>" + UIUtils.formateRate(item.getMkt_price()) + "</b></font>" + "<font color=#999999> /" + item.getUnit() + "</font>"))
                                .addOnClickListener(R.id.img_add);
                    }
                }
                // With is_make "1" the add button gets setGone(false); otherwise its flag is true
                // exactly when store is not "0", so store "0" hides it.
                if (TextUtils.equals("1", item.getIs_make())) {
                    holder.setGone(R.id.img_add, false);
                } else {
                    holder.setGone(R.id.img_add, !TextUtils.equals(item.getStore(), "0"));
                }
                // A promotion flag wins over any discount. A null or "0" discount takes the label
                // out; any other value is shown with a suffix, so a discount of "8" reads "8折".
                if (item.isPromotion()) {
                    holder.setText(R.id.tv_promotion, "促销").
                            setVisible(R.id.tv_promotion, true);
                } else if (null == item.getDiscount()
                        || "0".equals(item.getDiscount())) {
                    holder.setGone(R.id.tv_promotion, false);
                } else {
                    holder.setText(R.id.tv_promotion, item.getDiscount() + "折").
                            setVisible(R.id.tv_promotion, true);
                }

                // Loads the item's default image into the card on every bind.
                GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) holder.getView(R.id.mult_item_img));
                break;
            // nums is shown with a percent sign and also parsed as an int for the bar, so "60"
            // shows "60%" and sets the progress to 60.
            case 4:
                holder
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>" + "\u00A5" + "<big><big><b>" + UIUtils.formateRate(item.getPrice()) + "</b></big></big>" + " </font><font color=#999999> /" + item.getUnit() + "</font>"))
                        .setText(R.id.tv_progress, item.getNums() + "%")
                        .setProgress(R.id.progress, Integer.parseInt(item.getNums()))
                        .setText(R.id.tv_order, "已预约" + item.getOrder_count() + "份");
                GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) holder.getView(R.id.img_left));

                // Follows the same label rules as the vertical goods cards.
                if (item.isPromotion()) {
                    holder.setText(R.id.tv_promotion, "促销").
                            setVisible(R.id.tv_promotion, true);
                } else if (null == item.getDiscount()
                        || "0".equals(item.getDiscount())) {
                    holder.setGone(R.id.tv_promotion, false);
                } else {
                    holder.setText(R.id.tv_promotion, item.getDiscount() + "折").
                            setVisible(R.id.tv_promotion, true);
                }
                break;
            case Common.GOODS_SECKILL:
                // This local params hides the banner list. mSeckillBean must have been set and
                // must hold at least one item. A second item is shown only when there is one, and
                // the right-hand views are hidden and cleared otherwise.
                List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params = mSeckillBean.getParams();
                NewHomeResponse.DataBean.ModulesBean.ParamsBean bean = params.get(0);
                // The panel background loads as a bitmap; if the load fails, a built-in drawable
                // is used instead.
                Glide.with(mContext).asBitmap().load(mSeckillBean.image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.getView(R.id.ll_seckill).setBackground(new BitmapDrawable(mContext.getResources(),resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.getView(R.id.ll_seckill).setBackgroundResource(R.drawable.home_bg_qianggou);
                    }
                });
                // The start time is shown as given, and the first item fills the left side.
                holder.setText(R.id.tv_seckill_time, mSeckillBean.start_time)
                        .setText(R.id.tv_name_seckill_left, bean.getTitle())
                        .setText(R.id.tv_price_left, Html.fromHtml("<font color=#FF8706>" + "\u00A5" + "<big><b>" + UIUtils.formateRate(bean.getPrice()) + "</b></big>" + "</font><font color=#999999> /" + bean.getUnit()+ "</font>"));
                GlideImageUtil.loadRoundImage(bean.getImage_default_id(), (ImageView) holder.getView(R.id.img_seckill_left));

                if (params.size() > 1) {
                    bean = params.get(1);
                    holder.setText(R.id.tv_name_seckill_right, bean.getTitle())
                            .setVisible(R.id.img_seckill_right, true)
                            .setVisible(R.id.divider_seckill, true)
                            .setText(R.id.tv_price_right, Html.fromHtml("<font color=#FF8706>" + "\u00A5" + "<big><b>" + UIUtils.formateRate(bean.getPrice()) + "</b></big>" + "</font><font color=#999999> /" + bean.getUnit()+ "</font>"));
                    GlideImageUtil.loadRoundImage(bean.getImage_default_id(), (ImageView) holder.getView(R.id.img_seckill_right));
                } else {
                    holder.setText(R.id.tv_name_seckill_right, "")
                            .setVisible(R.id.img_seckill_right, false)
                            .setVisible(R.id.divider_seckill, false)
                            .setText(R.id.tv_price_right, "");
                }
                break;
            case Common.GOODS_LIST_HORIZONTAL:
                // Strips need state shared across binds, so they are filled in setHor.
                setHor(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Layout position of the last strip that took a new list; -1 means none yet.
     */
    private int mLayoutPosition = -1;

    /**
     * Maps the layout position of each filled horizontal goods row to its index in mGoodsParams.
     */
    private SparseIntArray mHorRowLists = new SparseIntArray();

    /**
     * Fills the horizontal goods row using the next list in mGoodsParams. It binds only while
     * position still indexes that list and the row sits below the last row bound here. So the
     * first type 9 row reached takes list 0, the next lower one takes list 1, and so on. If the
     * rows are at layout positions 5 and 9 with two lists, row 5 gets list 0 and row 9 gets list
     * 1, leaving position at 2 and mLayoutPosition at 9. Rebinding row 5 or 9 later fills it
     * again with the list it took first. mLayoutPosition starts at -1, so a type 9 row at layout
     * position 0 is filled too.
     */
    private void setHor(@NonNull final BaseViewHolder holder) {
        // Looks up the list this row took before, with -1 meaning it has none yet, so a rebind
        // reuses the same list.
        int listIndex = mHorRowLists.get(holder.getLayoutPosition(), -1);
        if (listIndex < 0) {
            if (!(position <= mGoodsParams.size() - 1) || !(mLayoutPosition < holder.getLayoutPosition())) {
                // The row's inner list is left untouched when no list is handed out.
                return;
            }
            mLayoutPosition = holder.getLayoutPosition();
            listIndex = position;
            mHorRowLists.put(mLayoutPosition, listIndex);
            // Moves on to the next list once this row has taken its list.
            position++;
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView_goods);
        // A new inner adapter is built over the chosen list on every bind.
        HomeGoodsInnerAdapter goodsInnerAdapter = new HomeGoodsInnerAdapter(R.layout.pop_bottom_mult_item_grid, mGoodsParams.get(listIndex));
        // Goods scroll sideways within the strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(goodsInnerAdapter);
        // The inner goods report two child views here: the add-to-cart button and the whole card.
        goodsInnerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewHomeResponse.DataBean.ModulesBean.ParamsBean goodsBean = (NewHomeResponse.DataBean.ModulesBean.ParamsBean) adapter.getItem(position);
                // The add button is passed to UIUtils.addBuyer together with viewGroup and the
                // badge after a successful add.
                ImageView imgAdd = (ImageView) view.findViewById(R.id.img_add);
                switch (view.getId()) {
                    case R.id.img_add:        //加入购物车的商品
                        // Without a token the login screen opens and nothing is added.
                        if (TextUtils.isEmpty(SPUtil.getToken())) {
                            UIHelper.showLoginActivity(mActivity);
                        } else {
                            String sku_id = goodsBean.getSku_id();
                            // An item with no sku_id opens its detail screen with ismultspec set
                            // to true, instead of calling the cart API.
                            if (TextUtils.isEmpty(sku_id)) {
                                Intent intent = new Intent(mActivity, UIShopDetail.class);
                                intent.putExtra("itemid", goodsBean.getItem_id());
                                intent.putExtra("ismultspec", true);
                                mActivity.startActivity(intent);
                            } else {
                                // BUYER_COUNT changes only when the call succeeds, so a failed add
                                // leaves the badge unchanged.
                                ShopCartApi.addShopCart(1, sku_id, "cart")
                                        .subscribe(new CustomSubscriber<ShopCartResponse>(mActivity) {
                                            @Override
                                            protected void onSuccess(ShopCartResponse shopCartResponse) {
                                                AppConfig.BUYER_COUNT++;
                                                mActivity.mBuyerNum.setVisibility(View.VISIBLE);
                                                // The badge caps its text: a count of 99 shows "99"
                                                // and 100 shows "99+".
                                                if (AppConfig.BUYER_COUNT > 99) {
                                                    mActivity.mBuyerNum.setText(String.valueOf("99+"));
                                                } else {
                                                    mActivity.mBuyerNum.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                                }
                                                UIUtils.addBuyer(mActivity, imgAdd, viewGroup, mActivity.mBuyerNum, goodsBean.getImage_default_id(), AppConfig.BUYER_COUNT + "");
                                            }
                                        });
                            }
                        }
                        break;

                    case R.id.ll_all:
                        // Sends "transverse" as the position, which sets these clicks apart from
                        // clicks on other goods lists.
                        UmengUtil.onEvent(mActivity, "cksp_ck", "position", "transverse");
                        Intent intent = new Intent(mActivity, UIShopDetail.class);
                        // The detail screen starts with the NEW_TASK flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("itemid", goodsBean.getItem_id());
                        mActivity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private Banner mBanner;

    /**
     * Does nothing until a slider row has bound and set mBanner.
     */
    public void startAutoPlay() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    /**
     * Does nothing until a slider row has bound and set mBanner.
     */
    public void stopAutoPlay() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }


    /**
     * Empties the banner URLs and the row list, then redraws; goods lists and strip assignments
     * stay until clearGoodsBeanData is called.
     */
    public void clear() {
        pics.clear();
        data.clear();
        notifyDataSetChanged();
    }


    /**
     * The return type is Void, whose only value is null, so implementations return null.
     */
    public interface onBannerClickListener {
        Void bannerClick(NewHomeResponse.DataBean.ModulesBean.ParamsBean item);
    }


    /**
     * Stores the list itself; rows read it only when they bind.
     */
    public void setBannerData(List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params) {
        this.params = params;
    }

    public List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> getBannerData() {
        return this.params;
    }

    public void setFloorData(List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> imgFloors) {
        this.imgFloors = imgFloors;
    }

    public List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> getImgFloors() {
        return this.imgFloors;
    }

    /**
     * Lists are appended, so the first list added goes to the topmost strip that binds.
     */
    public void addGoodsBeanData(List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params) {
        mGoodsParams.add(params);
    }

    /**
     * Resets all strip state together, so after new lists are added the next strip to bind takes
     * list 0 from any layout position.
     */
    public void clearGoodsBeanData() {
        mGoodsParams.clear();
        mHorRowLists.clear();
        position = 0;
        mLayoutPosition = -1;
    }

    public void setNavIconData(List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> params) {
        this.mNavIconParams = params;
    }

    /**
     * Must be called before the seckill row binds, with a module whose params hold at least one
     * item.
     */
    public void addSeckillBeanData(NewHomeResponse.DataBean.ModulesBean seckillBean) {
        this.mSeckillBean = seckillBean;
    }
}
