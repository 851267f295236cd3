/*
 * Binds each review entry into a list row: author avatar, name, time, pinned and essence badges,
 * expandable text, and either a picture grid or a video player chosen by the first resource. One
 * shared ProductBean, set through setPrice, drives a product card on every row and supplies the
 * item id when that card's detail area is tapped. Picture taps inside the grid go to the
 * OnItemPictureClickListener given at construction, together with the row's adapter position.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.entity.ProductBean;
import com.veldeza.cookhouse.entity.ReportAndPartResponse;
import com.veldeza.cookhouse.listener.OnItemPictureClickListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.widget.CustomJzvdStd;
import com.veldeza.cookhouse.widget.ExpandableTextView;
import com.veldeza.cookhouse.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class EatReportAdapter extends BaseQuickAdapter<ReportAndPartResponse, BaseViewHolder> {


    /**
     * Shared by all rows. While it is null, every row hides the product card.
     */
    private ProductBean product;
    private OnItemPictureClickListener listener;

    public EatReportAdapter(@LayoutRes int layoutResId, @Nullable List<ReportAndPartResponse> data, OnItemPictureClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, ReportAndPartResponse item) {
        ReportAndPartResponse.UserinfoBean userinfo = item.getUserinfo();

        //点评
        GlideImageUtil.loadCicleImage(userinfo.getHeadimgurl(), helper.getView(R.id.img_user));
        helper.setText(R.id.tv_user_name, userinfo.getName())
                .setText(R.id.tv_time, item.getCreated_date())
                .setVisible(R.id.tv_tag_zhiding, item.isIs_top())
                .setVisible(R.id.img_jinghua,item.isIs_essence());
        List<ReportAndPartResponse.ResourceBean> imgList = item.getResource();
        if (imgList != null && imgList.size() > 0 ) {
            // The first resource decides the mode for the whole row. An empty video id treats
            // every resource as an image; otherwise only the first resource is played as video.
            if (TextUtils.isEmpty(imgList.get(0).getVideoId())) {
                List<String> picList_NW = new ArrayList<>();
                for (int i1 = 0; i1 < imgList.size(); i1++) {
                    picList_NW.add(imgList.get(i1).getImgurl());
                }
                final NineGridLayout ninegridlayout = helper.getView(R.id.ninelayout);
                ninegridlayout.setListener(listener);
                ninegridlayout.setUrlList(picList_NW);
                // The row position tells the picture listener which review the tapped image
                // belongs to.
                ninegridlayout.setItemPosition(helper.getAdapterPosition());
                // Each branch sets both media areas explicitly, because rows are recycled and
                // would otherwise keep the previous review's media visible.
                helper.setVisible(R.id.ninelayout, true).setGone(R.id.ll_jzvd, false);

            } else {
                helper.setVisible(R.id.ll_jzvd,true).setGone(R.id.ninelayout,false);

                CustomJzvdStd jzvdStd = helper.getView(R.id.jzvd);
                ReportAndPartResponse.ResourceBean bean = item.getResource().get(0);
                try{
                    // The duration is taken as seconds and turned into milliseconds for
                    // formatting, so 12.4 becomes 12400 ms.
                    String duration = JZUtils.stringForTime(Math.round(bean.getDuration() * 1000.0));
                    jzvdStd.mTvDuration.setText(duration);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                jzvdStd.setUp(bean.getMp4(), "");
                GlideImageUtil.loadRoundImage(bean.getImgurl(), jzvdStd.thumbImageView);
            }
        } else {
            // With no resources, both media areas are hidden.
            helper.setGone(R.id.ninelayout, false).setGone(R.id.ll_jzvd, false);
        }

        ExpandableTextView text = helper.getView(R.id.tv_expandable);
        text.setText(item.getContent());

        if (product != null) {
            helper.setVisible(R.id.ll_detail_all,true);
            GlideImageUtil.loadRoundImage(product.getImage_default_id(),helper.getView(R.id.img_shop));
            helper.setText(R.id.tv_shop_desc, product.getTitle())
                    .setText(R.id.tv_shop_price, Html.fromHtml("<font >¥<big><b>" + product.getPrice() + "</b></big>"));
        }else {
            helper.setGone(R.id.ll_detail_all,false);
        }
        //商品详情
        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UIShopDetail.class);
                intent.putExtra("itemid",product.getItem_id());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Stores the product for all rows and rebinds the whole list, so every visible row shows or
     * hides the card again.
     */
    public void setPrice(ProductBean product) {
        this.product = product;
        notifyDataSetChanged();
    }
}
