/*
 * Defines the presenter lifecycle that the base screens drive: attachView when the view is built,
 * detachView when it is torn down.
 */
package com.eldero.android.platform.base;

public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
