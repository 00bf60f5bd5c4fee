/*
 * A single enum instance holds one OnfragmentListerner and forwards onStop and onResum to it. Each
 * setOnfragmentListener call replaces the previous listener, and the forwarding calls do nothing
 * while none is set.
 */
package com.eldero.android.product.application.jiangxi.home.listen;

public enum  ListenerManager {
    INSTANCE;

    private OnfragmentListerner onfragmentListerner;

    public void setOnfragmentListener(OnfragmentListerner onfragmentListerner){
        this.onfragmentListerner = onfragmentListerner;
    }

    public void onStop(){
        if (onfragmentListerner != null){
            onfragmentListerner.onstop();
        }

    }

    public void onResum(){
        if (onfragmentListerner != null){
            onfragmentListerner.onresum();
        }
    }
}
