/*
 * A marker interface with no methods, used to bound BasePresenterImp's view type.
 */
package com.eldero.android.platform.base;

public interface BaseView {
}
