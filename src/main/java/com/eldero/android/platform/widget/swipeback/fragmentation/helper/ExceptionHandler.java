/*
 * Single-method callback that hands a caught exception to its implementer.
 */
package com.eldero.android.platform.widget.swipeback.fragmentation.helper;

/**
 * Callback upon exception
 */



public interface ExceptionHandler {
    void onException(Exception ex);
}
