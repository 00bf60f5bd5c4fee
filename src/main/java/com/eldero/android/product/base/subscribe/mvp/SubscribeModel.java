package com.eldero.android.product.base.subscribe.mvp;

/**
 * Local store of subscribed columns. The app keeps no subscription table, so there is nothing to
 * clear.
 */
public class SubscribeModel {

    public SubscribeModel() {
    }

    /**
     * Does nothing, so it can be called any number of times.
     */
    public void deleteAll() {
    }
}
