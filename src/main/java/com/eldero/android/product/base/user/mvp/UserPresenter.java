package com.eldero.android.product.base.user.mvp;

/**
 * Holds the flag the mine page reads to refresh once after a login.
 */
public class UserPresenter {

    /**
     * Static and not saved anywhere, so a new process starts it at false again.
     */
    public static boolean doLogin = false;
}
