package com.eldero.android.platform.widget.swipeback.fragmentation;

/**
 * Package-private marker with no methods.
 */
interface ISupport {
}
