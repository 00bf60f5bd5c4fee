/*
 * Carries one RxBus event: the tag chooses which toObservable streams receive it, and the content
 * is the payload.
 */
package com.eldero.android.platform.rxutils;

public class RxEventMsg {

    public String tag;
    public Object content;

    public RxEventMsg(String tag, Object content) {
        this.tag = tag;
        this.content = content;
    }
}
