/*
 * Lets a presenter show and hide a loading dialog on its view.
 */
package com.belnetec.yinkai.base;

public interface LoadingView {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
