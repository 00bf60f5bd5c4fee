/*
 * Holds one feedback entry as plain String fields with getters and setters. Nothing is validated
 * or converted on the way in or out.
 */
package com.eldero.android.product.application.mvp;

/**
 * One feedback entry of the feedback list.
 */
public class OpinionEntity {

    private String iid;
    private String siteid;
    private String content;
    private String contact;
    /**
     * Kept as text, since this class does no date parsing.
     */
    private String createtime;
    private String loginname;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
