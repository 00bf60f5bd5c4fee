/*
 * Holds one server reply for a channel or a cate: a version flag and a list of resource rows. The
 * nested resource type has two roles. It is the xUtils row class for the "resource" table and it
 * is a Parcelable. The same object that the response parser builds from JSON is saved by the
 * model, loaded back by the model's queries, and can travel through a Parcel. ColumnEntity itself
 * has no table annotation, so only its resource rows reach the database. The model keeps the flag
 * in shared preferences instead.
 */
package com.eldero.android.product.base.column.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class ColumnEntity {

    //  标示
    private String flag;
    //资源列表
    private List<ResourceEntity> resource;

    /**
     * The model compares this flag with the last one it stored for the same id. A null flag makes
     * the model skip saving the rows.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Null when the reply had no resource array or when parsing failed before the list was
     * attached. Otherwise the list follows the element order of the JSON array.
     */
    public List<ResourceEntity> getResource() {
        return resource;
    }

    public void setResource(List<ResourceEntity> resource) {
        this.resource = resource;
    }


    //  元素
    @Table(name = "resource")
    public static class ResourceEntity implements Parcelable{

        /**
         * Primary key column tid. Neither the parser nor the model sets it. Model updates find
         * rows by resourceid, channelid or cateid instead.
         */
        @Column(name = "tid",isId = true)
        private int id;                 //表头id


        /**
         * Server id of the resource. updateIsShow uses it together with channelid to find the row
         * it replaces.
         */
        @Column(name ="resourceid")
        private String resourceId = "";
        /**
         * first and pname are never filled by the parser and are not written to the parcel, so
         * they stay "" unless they are set directly.
         */
        @Column(name ="first")
        private String first = "";
        @Column(name ="pname")
        private String pname = "";
        @Column(name ="resourcename")
        private String resourceName = "";     //  名称
        @Column(name ="resourcetype")
        private String resourceType = "";     //  类型
        @Column(name ="commontype")
        private String commonType = "";     //通用型频道type
        @Column(name ="hudongtype")
        private String hudongType = "";     //互动型频道type
        @Column(name ="inventtype")
        private String inventtype = "";
        @Column(name ="hudongurl")
        private String hudongUrl = "";     //互动型频道url
        @Column(name ="lightapptype")
        private String lightapptype = "";
        @Column(name ="lightappurl")
        private String lightappurl = "";
        /**
         * The parser turns a missing showtype into "0", while a fresh entity starts with "".
         */
        @Column(name ="showtype")
        private String showtype = "";
        @Column(name ="cateimgurl")
        private String cateimgUrl = "";     //频道图标
        @Column(name ="islogin")
        private String islogin = "";        //是否需要登录
        /**
         * Every query in the model sorts ascending on this value. updateOrderId rewrites it as the
         * list index, and the parser uses 0 when the key is missing.
         */
        @Column(name ="orderid")
        private int orderid;               //排序用
        @Column(name ="bannerid")
        private String bannerid = "";       //轮播图id
        /**
         * The child queries match this column against a parent id: queryAllcol1, queryAllcol2,
         * queryCates and getFatherColInfo.
         */
        @Column(name ="parid")
        private String parid = "";     //父级id
        /**
         * Set to the requested id only for all-column replies; rows from cate replies keep "".
         * Refreshing a channel deletes its old rows by this column before saving the new ones.
         */
        @Column(name ="channelid")
        private String channelid = "";  //所属频道
        /**
         * Counterpart of channelid for cate replies. requestCates deletes and replaces rows by
         * this column.
         */
        @Column(name ="cateid")
        private String cateid = "";     //所属据点
        @Column(name ="weibotype")
        private String weibotype = "";
        /**
         * The parser uses 1 when the key is missing, while a fresh entity starts at 0.
         */
        @Column(name ="iscomment")
        private int iscomment;         //图片新闻是否显示评论
        /**
         * The parser uses 0 when the key is missing.
         */
        @Column(name ="issearch")
        private int issearch;         //搜索

        /**
         * Kept as the string "1" or "0". The parser marks the first BaseConfig.SHOWCOLUMNNUM rows
         * of an all-column reply "1" and every other row "0". queryAllcol filters on this column
         * when given a value. updateOrderId deletes only the "1" rows of a channel.
         */
        @Column(name = "isShow")
        private String isShow = "1";  //用于标记该频道 显示 不显示

        /**
         * The parser also uses "0" when the key is missing, so a row is not pinned unless the
         * server says so.
         */
        @Column(name = "isshowtopview")
        private String isshowtopview = "0";  //用于标记该频道是否为置顶


        //获取当前时间,用于看是否为最新
        @Column(name = "time")
        private String time;

        /**
         * Not written to or read from the parcel, so a copy rebuilt through CREATOR has spec null.
         * The parser fills it with "" when the key is missing.
         */
        @Column(name = "spec")
        private String spec;  //规格



        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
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

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getCommonType() {
            return commonType;
        }

        public void setCommonType(String commonType) {
            this.commonType = commonType;
        }

        public String getHudongType() {
            return hudongType;
        }

        public void setHudongType(String hudongType) {
            this.hudongType = hudongType;
        }

        public String getHudongUrl() {
            return hudongUrl;
        }

        public void setHudongUrl(String hudongUrl) {
            this.hudongUrl = hudongUrl;
        }

        public String getLightapptype() {
            return lightapptype;
        }

        public void setLightapptype(String lightapptype) {
            this.lightapptype = lightapptype;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public void setLightappurl(String lightappurl) {
            this.lightappurl = lightappurl;
        }

        public String getCateimgUrl() {
            return cateimgUrl;
        }

        public void setCateimgUrl(String cateimgUrl) {
            this.cateimgUrl = cateimgUrl;
        }

        public String getIslogin() {
            return islogin;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public int getOrderid() {
            return orderid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public String getBannerid() {
            return bannerid;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public String getParid() {
            return parid;
        }

        public void setParid(String parid) {
            this.parid = parid;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        public int getIscomment() {
            return iscomment;
        }

        public void setIscomment(int iscomment) {
            this.iscomment = iscomment;
        }

        public int getIssearch() {
            return issearch;
        }

        public void setIssearch(int issearch) {
            this.issearch = issearch;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getInventtype() {
            return inventtype;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        //主页显示成新闻topview类型标识
        public String getIsshowtopview() {
            return isshowtopview;
        }

        //主页显示成新闻topview类型标识
        public void setIsshowtopview(String isshowtopview) {
            this.isshowtopview = isshowtopview;
        }

        /**
         * Reads the values in exactly the order writeToParcel writes them, with each int and
         * string in the same slot. Adding, removing or moving a field on one side without the
         * other shifts every later value. Fields not read here keep their initial values: first
         * and pname are "" and spec is null.
         */
        protected ResourceEntity(Parcel in) {
            id = in.readInt();
            resourceId = in.readString();
            resourceName = in.readString();
            resourceType = in.readString();
            commonType = in.readString();
            hudongType = in.readString();
            inventtype = in.readString();
            hudongUrl = in.readString();
            lightapptype = in.readString();
            lightappurl = in.readString();
            showtype = in.readString();
            cateimgUrl = in.readString();
            islogin = in.readString();
            orderid = in.readInt();
            bannerid = in.readString();
            parid = in.readString();
            channelid = in.readString();
            cateid = in.readString();
            weibotype = in.readString();
            iscomment = in.readInt();
            issearch = in.readInt();
            isShow = in.readString();
            isshowtopview = in.readString();
            time = in.readString();
        }

        /**
         * Android calls this when it rebuilds single entities and arrays of entities from a
         * Parcel.
         */
        public static final Creator<ResourceEntity> CREATOR = new Creator<ResourceEntity>() {
            @Override
            public ResourceEntity createFromParcel(Parcel in) {
                return new ResourceEntity(in);
            }

            @Override
            public ResourceEntity[] newArray(int size) {
                return new ResourceEntity[size];
            }
        };

        /**
         * The parser creates every entity through this constructor and then fills it with setters.
         */
        public ResourceEntity() {
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not used. The write order here is the contract that the Parcel
         * constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(resourceId);
            dest.writeString(resourceName);
            dest.writeString(resourceType);
            dest.writeString(commonType);
            dest.writeString(hudongType);
            dest.writeString(inventtype);
            dest.writeString(hudongUrl);
            dest.writeString(lightapptype);
            dest.writeString(lightappurl);
            dest.writeString(showtype);
            dest.writeString(cateimgUrl);
            dest.writeString(islogin);
            dest.writeInt(orderid);
            dest.writeString(bannerid);
            dest.writeString(parid);
            dest.writeString(channelid);
            dest.writeString(cateid);
            dest.writeString(weibotype);
            dest.writeInt(iscomment);
            dest.writeInt(issearch);
            dest.writeString(isShow);
            dest.writeString(isshowtopview);
            dest.writeString(time);
        }



    }


}
