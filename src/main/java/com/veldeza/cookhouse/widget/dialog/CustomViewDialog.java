package com.veldeza.cookhouse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog showing a caller's layout, built with Builder: the layout (a resource or a view), the
 * theme, whether a touch outside closes it, and texts, pictures and click listeners for views
 * inside it. After build, getView, setVisible and setGone reach the views inside.
 */
public class CustomViewDialog extends Dialog {

    private final View mView;

    private CustomViewDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        mView = builder.view;
        // A layout inflated by view(int) keeps its root's size; a view handed in without layout
        // params fills what the dialog gives it.
        if (mView.getLayoutParams() != null) {
            setContentView(mView, mView.getLayoutParams());
        } else {
            setContentView(mView);
        }
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null && builder.isFullWidth) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewRes) {
        return (T) mView.findViewById(viewRes);
    }

    public void setVisible(int viewRes) {
        mView.findViewById(viewRes).setVisibility(View.VISIBLE);
    }

    public void setGone(int viewRes) {
        mView.findViewById(viewRes).setVisibility(View.GONE);
    }

    public static class Builder {

        private final Context context;
        private final boolean isFullWidth;
        private int resStyle;
        private boolean cancelTouchout;
        private View view;

        /**
         * With isFullWidth true the dialog spans the screen width; otherwise it wraps its layout.
         */
        public Builder(Context context, boolean isFullWidth) {
            this.context = context;
            this.isFullWidth = isFullWidth;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        /**
         * Inflates the layout, keeping its root's width and height. The calls below act on the
         * layout set last.
         */
        public Builder view(int resView) {
            this.view = LayoutInflater.from(context).inflate(resView, new FrameLayout(context), false);
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder setViewText(int viewRes, String text) {
            TextView textView = view.findViewById(viewRes);
            textView.setText(text);
            return this;
        }

        public Builder setViewImg(int viewRes, int drawableRes) {
            ImageView imageView = view.findViewById(viewRes);
            imageView.setImageResource(drawableRes);
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public CustomViewDialog build() {
            return new CustomViewDialog(this);
        }
    }
}
