/*
 * Plain holder for one item record whose upper-case fields are read and written only through
 * matching getters and setters; every field is null until set.
 */
package com.eldero.android.product.application.jiangxi.my.login.mvc;

public class DothingEntity {

    private String RECEIVE_NUMBER;
    private String APPLY_SUBJECT;
    private String ORG_NAME;
    /**
     * MydothingdAdapt compares this text with "28" and "96" to "99" to pick the row icon, and
     * calls equals on it, so it must not be null when a row is shown.
     */
    private String STATE;
    private String ITEM_CODE;
    /**
     * Read by MydothingdAdapt as a number in text form through Long.parseLong; null or empty
     * leaves the time blank, and other non-numeric text throws.
     */
    private String SUBMIT_TIME;
    private String TIME_LIMIT;
    /**
     * Shown as the row title by MydothingdAdapt, with ORG_NAME shown beneath it.
     */
    private String ITEM_NAME;

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getRECEIVE_NUMBER() {
        return RECEIVE_NUMBER;
    }

    public void setRECEIVE_NUMBER(String RECEIVE_NUMBER) {
        this.RECEIVE_NUMBER = RECEIVE_NUMBER;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getAPPLY_SUBJECT() {
        return APPLY_SUBJECT;
    }

    public void setAPPLY_SUBJECT(String APPLY_SUBJECT) {
        this.APPLY_SUBJECT = APPLY_SUBJECT;
    }

    public String getSUBMIT_TIME() {
        return SUBMIT_TIME;
    }

    public void setSUBMIT_TIME(String SUBMIT_TIME) {
        this.SUBMIT_TIME = SUBMIT_TIME;
    }

    public String getTIME_LIMIT() {
        return TIME_LIMIT;
    }

    public void setTIME_LIMIT(String TIME_LIMIT) {
        this.TIME_LIMIT = TIME_LIMIT;
    }

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String ITEM_CODE) {
        this.ITEM_CODE = ITEM_CODE;
    }

    /**
     * 费用状态
     */
    private String FARESTATE;
    /**
     * 缴费 URL
     */
    private String PAY_URL;

    public String getFARESTATE() {
        return FARESTATE;
    }

    public void setFARESTATE(String FARESTATE) {
        this.FARESTATE = FARESTATE;
    }

    public String getPAY_URL() {
        return PAY_URL;
    }

    public void setPAY_URL(String PAY_URL) {
        this.PAY_URL = PAY_URL;
    }
}
