/*
 * Holds the infolist.do reply in memory as groups, with each group's items as InfoEntity rows.
 * InfoEntity is also mapped to the "info" table. The parser marks list rows with "c" when it
 * stores them as cache, and rows with any other mark are treated as favourites.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One resource group of an infolist.do reply: its flag, its item count and its items.
 */
public class InfoListEntity {

    /**
     * Fields start as "" and an empty list, so an entity nobody has filled returns non-null
     * values.
     */
    private String flag = "";
    private String infonum = "";
    private List<InfoEntity> info = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    /**
     * One info item; cached list rows carry mark "c".
     */
    @Table(name = "info")
    public static class InfoEntity {

        /**
         * Primary key filled by the database. It stays 0 on entities built by the parser until
         * they are saved.
         */
        @Column(name = "id", isId = true, autoGen = true)
        private int id;
        @Column(name = "resourceid")
        private String resourceId = "";
        /**
         * Set to "c" by InfoListParserJson for list items. FavoritePresenter reads back the rows
         * whose mark is not "c".
         */
        @Column(name = "mark")
        private String mark = "";
        @Column(name = "titleid")
        private String titleid = "";
        @Column(name = "infotitle")
        private String infotitle = "";
        @Column(name = "time")
        private String time = "";
        @Column(name = "imageurl")
        private String imageurl = "";
        @Column(name = "url")
        private String url = "";
        /**
         * Together with orderId and time, this is the cursor that load-more sends for the last row
         * shown. A missing value is parsed as 0.
         */
        @Column(name = "topid")
        private int topId;
        @Column(name = "orderid")
        private int orderId;

        /**
         * The parser creates items through this constructor before setting their fields.
         */
        public InfoEntity() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getTitleid() {
            return titleid;
        }

        public void setTitleid(String titleid) {
            this.titleid = titleid;
        }

        public String getInfotitle() {
            return infotitle;
        }

        public void setInfotitle(String infotitle) {
            this.infotitle = infotitle;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getTopId() {
            return topId;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }
}
