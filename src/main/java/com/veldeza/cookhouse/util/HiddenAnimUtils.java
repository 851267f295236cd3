/*
 * Shows and hides a panel by two independent mechanisms while spinning an arrow view. expand() and
 * collapse() play the expand and collapse animation resources on the panel and switch the panel
 * and an enclosing view between VISIBLE and GONE around them; toggle() instead resizes the panel's
 * layout height between 0 and a fixed pixel height. Both toggle methods rotate the arrow first,
 * and that rotation reads the panel's visibility before either path changes it.
 */
package com.veldeza.cookhouse.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.veldeza.cookhouse.R;

public class HiddenAnimUtils {

    /**
     * Open height in pixels for toggle(), converted from dp once in the constructor.
     */
    private int mHeight;

    private View hideView;
    private View down;
    private View allView;
    private Animation mCollapseAnimation;
    private Animation mExpandAnimation;
    private RotateAnimation animation;

    public static HiddenAnimUtils newInstance(Context context, View hideView,View all, View down, int hideHeightDp){
        return new HiddenAnimUtils(context, hideView,all, down, hideHeightDp);
    }
    private HiddenAnimUtils(Context context, View hideView,View all, View down, int hideHeightDp){
        this.hideView = hideView;
        this.down = down;
        this.allView=all;
        // Adding 0.5 before the int cast rounds to nearest: 33 dp at density 2.75 is 90.75, plus
        // 0.5 is 91.25, giving 91 px.
        mHeight = (int) ((hideHeightDp * context.getResources()
                .getDisplayMetrics().density) + 0.5);
        initExpandView(context,hideView);
    }
   private void initExpandView(Context context,final View view){
       mExpandAnimation = AnimationUtils.loadAnimation(context, R.anim.expand);
       mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {

           @Override
           public void onAnimationStart(Animation animation) {
               allView.setVisibility(View.VISIBLE);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }

           @Override
           public void onAnimationEnd(Animation animation) {
               // The panel becomes VISIBLE only when the expand ends, so a toggle during the
               // animation still reads the old state.
               view.setVisibility(View.VISIBLE);
           }
       });

       mCollapseAnimation = AnimationUtils.loadAnimation(context, R.anim.collapse);
       mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {

           @Override
           public void onAnimationStart(Animation animation) {
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }

           @Override
           public void onAnimationEnd(Animation animation) {
               // The panel turns GONE only once the collapse ends, and the enclosing view follows
               // 50 ms later through a posted runnable.
               view.setVisibility(View.GONE);
               UIUtils.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       allView.setVisibility(View.GONE);
                   }
               },50);
           }
       });


   }
    /**
     * 收起内容
     */
    public void collapse() {

        hideView.clearAnimation();
        hideView.startAnimation(mCollapseAnimation);
    }

    /**
     * 扩张内容.
     */
    public void expand() {
        allView.setVisibility(View.VISIBLE);
        hideView.clearAnimation();
        hideView.startAnimation(mExpandAnimation);
    }
    public void  toggleExpendView(){
        startAnimation();
        // Since visibility changes only at animation end, two quick calls from the hidden state
        // both choose expand and restart the same animation.
        if(hideView.getVisibility()==View.VISIBLE){
            collapse();
        }else {
            expand();
        }
    }
    /**
     * Like toggleExpendView but animates the layout height instead of playing animation resources;
     * the open height is always mHeight, not the content's own measured height.
     */
    public void toggle(){
        startAnimation();
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {

            openAnim(hideView);
        }

    }

    private void startAnimation() {
        if (hideView.getVisibility() == View.VISIBLE) {
            // Visible means the panel is about to close, so the arrow turns back from 180 to 0
            // degrees about its center; otherwise it turns from 0 to 180.
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        //设置动画时间
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        //设置播放模式
        animation.setRepeatMode(Animation.REVERSE);
        //动画结束后保留结束
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }

    /**
     * 添加动画
     **/
    private void openAnim(View mView) {
        // Made visible before the height grows so the growth from 0 is drawn.
        mView.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(mView, 0, mHeight);
        animator.start();
    }

    private void closeAnimate(final View mView) {
        // Shrinks from the current measured height; the view is hidden only after the height
        // reaches 0.
        int origHeight = mView.getHeight();
        ValueAnimator animator = createDropAnimator(mView, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated int into the layout params height and reapplies
                // them to force a relayout, so the view must already have layout params.
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
