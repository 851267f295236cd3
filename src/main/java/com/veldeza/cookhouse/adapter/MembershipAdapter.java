/*
 * Pager adapter that shows each membership card as a page, with a balance ticker, an expiry date
 * and a recharge link. The card's background image is loaded asynchronously with Glide. The card's
 * typeId decides which of the date and recharge views appear. The recharge link starts UIWallet
 * through the hosting BaseActivity.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.robinhood.ticker.TickerView;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.entity.CardListResponse;

import java.util.List;

/**
 * 会员支付详情界面ViewPager适配器
 */

public class MembershipAdapter extends PagerAdapter {

    /**
     * Passed to TickerView as its animate flag when a page is built. Changing it affects only
     * pages created afterwards.
     */
    private boolean isScrolling = true;     // 是否滚动整数

    public void setNumberScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    private Context mContext;
    private List<CardListResponse.DataBean.CardlistBean> cardList;

    public MembershipAdapter(Context mContext, List<CardListResponse.DataBean.CardlistBean> cardList) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // It is inflated with no parent, so layout parameters come from the pager when the view is
        // added below.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_membership_pay, null);
        TickerView tvBalance = itemView.findViewById(R.id.tv_balance);
        TextView tvDate = itemView.findViewById(R.id.tv_date);
        TextView tvRecharge = itemView.findViewById(R.id.tv_recharge);
        final CardListResponse.DataBean.CardlistBean card = cardList.get(position);
        tvBalance.setText(card.balance, isScrolling);
        tvDate.setText("有效期至：" + card.exDatetime);

        // 请求背景图片
        Glide.with(mContext).load(card.cardImage).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                itemView.setBackground(resource);
            }
        });
        // Type IDs fall into three groups. The first group hides the date and the recharge link.
        // The second shows the date but not the link. 3014 shows the link but not the date. Other
        // IDs keep the inflated layout's visibility.
        switch (card.typeId) {
            case 999:
            case 3003:
            case 3007:
            case 3008:
            case 3012:
            case 998:
                tvDate.setVisibility(View.GONE);
                tvRecharge.setVisibility(View.INVISIBLE);
                break;
            case 3009:
            case 3010:
            case 3011:
                tvDate.setVisibility(View.VISIBLE);
                tvRecharge.setVisibility(View.INVISIBLE);
                break;
            case 3014:
                tvDate.setVisibility(View.GONE);
                tvRecharge.setVisibility(View.VISIBLE);
                break;
            default:
        }
        container.addView(itemView);
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).startActivity(UIWallet.class);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
