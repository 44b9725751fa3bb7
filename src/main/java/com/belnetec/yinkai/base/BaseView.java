/*
 * A view receives its presenter, typed by P, through setPresenter.
 */
package com.belnetec.yinkai.base;

public interface BaseView<P extends BasePresenter> {

    void setPresenter(P presenter);
}
