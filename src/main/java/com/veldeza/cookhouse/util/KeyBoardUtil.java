/*
 * Hides the soft keyboard for an activity through the InputMethodManager.
 */
package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /**
     * Hides the soft keyboard of the activity's window, whichever view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup can return null, and then there is nothing to hide.
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token the manager
        // needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
