// Stand-in for XPopup (com.lxj.xpopup): told the text when the input popup is confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
