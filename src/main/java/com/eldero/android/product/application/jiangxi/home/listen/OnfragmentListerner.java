/*
 * Callback pair that ListenerManager invokes from its onStop and onResum methods.
 */
package com.eldero.android.product.application.jiangxi.home.listen;

public interface OnfragmentListerner {

    void onstop();

    void onresum();
}
