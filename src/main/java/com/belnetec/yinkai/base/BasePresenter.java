/*
 * Marker type for presenters; it declares no methods.
 */
package com.belnetec.yinkai.base;

public interface BasePresenter {
}
