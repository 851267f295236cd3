/*
 * Shows short toasts centered on screen. Text messages reuse one Toast built on the application
 * context and only update its text, so quick calls replace the message on screen rather than
 * queueing. Icon toasts reuse a second Toast whose custom view is inflated fresh on each call.
 * cancelToast dismisses whichever of the two exists.
 */
package com.veldeza.cookhouse.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(String message) {
        toastCommon(message);
    }
    /**
     * mContext is ignored; the message always goes through the application-context toast.
     */
    public static void showToast(Context mContext, String message) {
        toastCommon(message);
    }

    public static void showToast(Context mContext , int pic,String str) {
        toast1word(mContext,pic,str);
    }

    private static Toast mToast;

    private static void toastCommon(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    private static void toast1word(Context mContext ,int pic,String str ){
        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated for each call, and its icon and text are set before it is
        // attached to the reused toast.
        View layout =  inflater.inflate( R.layout.toast_one_word, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_toast);
        ImageView imgView = (ImageView) layout.findViewById(R.id.img_toast);
        imgView.setImageResource(pic);
        tv.setText(str);
        tv.setGravity(Gravity.CENTER);
        if (toast == null){
            toast = new Toast(mContext.getApplicationContext());
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancelToast(){
        if (mToast!=null){
            mToast.cancel();
        }
        if (toast!=null){
            toast.cancel();
        }
    }
}
