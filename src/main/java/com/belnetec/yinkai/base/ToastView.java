/*
 * Lets a presenter show a short message on its view.
 */
package com.belnetec.yinkai.base;

public interface ToastView {

    void showToast(String msg);
}
