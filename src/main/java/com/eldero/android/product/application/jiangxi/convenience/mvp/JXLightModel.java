/*
 * An empty model class in the convenience mvp package, with no members.
 */
package com.eldero.android.product.application.jiangxi.convenience.mvp;

public class JXLightModel {
}
