package com.veldeza.cookhouse.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import com.veldeza.cookhouse.R;

/**
 * Tells the user the feedback was sent and thanks them; "确定" closes it.
 */
public class AdviceOKDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog(this, R.layout.dialog_advice_ok);
    }

    /**
     * A dialog of the fragment showing the layout, whose "确定" (tv_ok) closes it; the dialog has no
     * title bar and a transparent window, so only the layout's card shows, at the layout's size.
     */
    static Dialog dialog(final DialogFragment fragment, int layout) {
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
            }
        });
        return dialog;
    }
}
