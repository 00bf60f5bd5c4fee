package com.eldero.android.platform.widget.swipeback.fragmentation.helper.internal;

/**
 * Thrown if the fragment is instantiation failed
 */

public class InstanceException extends RuntimeException {

    /**
     * Unchecked, so callers that create fragments need no throws clause.
     */
    public InstanceException(String message) {
        super(message);
    }
}
