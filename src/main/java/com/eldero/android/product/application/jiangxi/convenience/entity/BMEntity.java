/*
 * A plain data holder with twenty-two String fields, each exposed through a getter and a setter.
 * It holds no logic and does no validation, so every field is null until its setter runs, and the
 * class carries whatever text a caller or a mapping layer stores in it. No field depends on
 * another, so the setters can be called in any order and any number of times.
 */
package com.eldero.android.product.application.jiangxi.convenience.entity;

/**
 * Instances are created with the implicit no-argument constructor and filled through setters.
 * Nothing here makes them immutable or thread-safe, so an object shared between threads needs
 * outside synchronization.
 */
public class BMEntity {
    /**
     * All fields keep their raw String form. Anything numeric or flag-like is not parsed here, and
     * a caller that needs a number must convert it and handle bad text itself.
     */
    private String address;
    private String columid;
    private String content;
    private String contenturl;
    private String hason;
    private String iddeptid;
    private String imageurl;
    private String obligatestring;
    private String obligatetype;
    private String orderid;
    private String qlkind;
    private String source;
    private String subtitle;
    private String sxbm;
    private String sxcode;
    private String sxname;
    private String time;
    private String title;
    private String titleid;
    private String type;
    private String webid;
    private String zxid;

    /**
     * Getters return the stored reference unchanged, with no defaulting, so callers must expect
     * null for any field that was never set.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Setters accept null, empty or duplicate values as given and overwrite the previous value
     * with no check.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getIddeptid() {
        return this.iddeptid;
    }

    public void setIddeptid(String iddeptid) {
        this.iddeptid = iddeptid;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSxbm() {
        return this.sxbm;
    }

    public void setSxbm(String sxbm) {
        this.sxbm = sxbm;
    }

    public String getQlkind() {
        return this.qlkind;
    }

    public void setQlkind(String qlkind) {
        this.qlkind = qlkind;
    }

    public String getColumid() {
        return this.columid;
    }

    public void setColumid(String columid) {
        this.columid = columid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebid() {
        return this.webid;
    }

    public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getContenturl() {
        return this.contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getTitleid() {
        return this.titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getObligatetype() {
        return this.obligatetype;
    }

    public void setObligatetype(String obligatetype) {
        this.obligatetype = obligatetype;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHason() {
        return this.hason;
    }

    public void setHason(String hason) {
        this.hason = hason;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSxname() {
        return this.sxname;
    }

    public void setSxname(String sxname) {
        this.sxname = sxname;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getObligatestring() {
        return this.obligatestring;
    }

    public void setObligatestring(String obligatestring) {
        this.obligatestring = obligatestring;
    }

    public String getSxcode() {
        return this.sxcode;
    }

    public void setSxcode(String sxcode) {
        this.sxcode = sxcode;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The last pair follows the same pattern as the others, and any new field added to this class
     * needs its own getter and setter written by hand.
     */
    public String getZxid() {
        return this.zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }
}
