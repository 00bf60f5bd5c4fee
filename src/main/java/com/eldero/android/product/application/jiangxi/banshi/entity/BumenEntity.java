/*
 * Holds one department record as plain strings, filled key by key from JSON by ColumnParserJson.
 * Its parsers set only keys that are present and non-null, so any getter may return null. No field
 * is validated or checked for duplicates.
 */
package com.eldero.android.product.application.jiangxi.banshi.entity;

/**
 * 部门
 */

public class BumenEntity {

    String departid;
    String titleid;
    String title;
    /**
     * Only paeserDeptList fills this; bumen leaves it null.
     */
    String imageurl;
    String titleall;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleall() {
        return titleall;
    }

    public void setTitleall(String titleall) {
        this.titleall = titleall;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

}
