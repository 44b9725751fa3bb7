// Stand-in for XPopup (com.lxj.xpopup): the Builder that sets the popup options and makes the popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true, moveUpToKeyboard = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder moveUpToKeyboard(boolean move) {
            moveUpToKeyboard = move;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return popup.setPopupOptions(dismissOnTouchOutside, moveUpToKeyboard);
        }

        public BasePopupView asInputConfirm(String title, String hint, String text, OnInputConfirmListener listener) {
            return asCustom(new InputConfirmPopupView(context, title, hint, text, listener));
        }
    }
}
