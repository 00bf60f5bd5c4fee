/*
 * Holds the index-frame configuration that comes back from an HTTP call: a logo icon, a column
 * style flag, a bottom background colour and a list of channels. The @HttpResponse annotation
 * names IndexFrameResponseParser as the parser xUtils uses to turn the response into this type.
 * Each channel is a ChannelsBean, which is mapped by xUtils annotations to a "channels" database
 * table keyed by id, and can also be passed between Android components as a Parcelable. Every
 * value is kept as a string, flags and order ids included, so callers compare or parse them
 * themselves.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = IndexFrameResponseParser.class)
public class IndexFrameEntity {

    private String logoicon;//左上角标志
    private String flag;//栏目样式
    private String bgcolor;//底部背景色

    /**
     * Null until set; the getter and setter pass the list itself, not a copy, so changes made
     * through either show up in this entity.
     */
    private List<ChannelsBean> channels;

    public String getLogoicon() {
        return logoicon;
    }

    public void setLogoicon(String logoicon) {
        this.logoicon = logoicon;
    }

    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * Each bean is one row of the channels table, with every field stored in the column of the
     * same name as text.
     */
    @Table(name = "channels")
    public static class ChannelsBean implements Parcelable {
        /**
         * Marked isId, so this string is the table's primary key and must be unique across stored
         * channels.
         */
        @Column(name = "id" , isId = true)
        private String id ;//栏目id
        /**
         * Compared as text, so a hint level of 1 has to be the string "1", not a number.
         */
        @Column(name = "havenew")
        private String havenew;//是否有新的信息（0：不提示  1:小红点  2：文字）
        @Column(name = "channeltype")
        private String channeltype;//栏目类型（cms：在接口中获取到url 走流程 jsonobj：获取jsonObj数据 展示在webview webjson：在服务获取到数据 传到h5中处理）
        @Column(name = "firstpic")
        private String firstpic;//顶部图片路径
        @Column(name = "name")
        private String name;//栏目名称
        /**
         * Kept as a string, so ordering on this column compares text: "10" sorts before "9" unless
         * the values are parsed to numbers first.
         */
        @Column(name = "orderid")
        private String orderid;//栏目排序id
        @Column(name = "coltype")
        private String coltype;//展示样式（列表，图标）
        @Column(name = "type")
        private String type;//栏目点击请求方法（jsonobj：获取jsonObj数据  url：获取url）
        @Column(name = "islogin")
        private String islogin;
        @Column(name = "hudongtype")
        private String hudongtype;//互动类型
        @Column(name = "hudongurl")
        private String hudongurl;//互动地址
        @Column(name = "inventtype")
        private String inventtype;
        @Column(name = "hudongname")
        private String hudongname;
        @Column(name = "remark")
        private String remark;
        @Column(name = "cateimgurl")
        private String cateimgurl;

        @Column(name = "lightappurl")
        private String lightappurl;
        @Column(name = "issearch")
        private String issearch;
        @Column(name = "bannerid")
        private String bannerid;
        @Column(name = "weibotype")
        private String weibotype;//微博类型（博主“-1”  话题：“detail”）
        @Column(name = "commontype")
        private String commontype;//互动类型（通用互动：“0”  微博：“1”）

        /**
         * Declared after the getters' fields but written and read last in the parcel, matching its
         * place in both lists below.
         */
        @Column(name = "spec")
        private String spec;//特殊类型

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHavenew() {
            return havenew;
        }

        public void setHavenew(String havenew) {
            this.havenew = havenew;
        }

        public String getChanneltype() {
            return channeltype;
        }

        public void setChanneltype(String channeltype) {
            this.channeltype = channeltype;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public void setFirstpic(String firstpic) {
            this.firstpic = firstpic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getColtype() {
            return coltype;
        }

        public void setColtype(String coltype) {
            this.coltype = coltype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIslogin() {
            return islogin;
        }

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public String getHudongtype() {
            return hudongtype;
        }

        public void setHudongtype(String hudongtype) {
            this.hudongtype = hudongtype;
        }

        public String getHudongurl() {
            return hudongurl;
        }

        public void setHudongurl(String hudongurl) {
            this.hudongurl = hudongurl;
        }

        public String getInventtype() {
            return inventtype;
        }

        public void setInventtype(String inventtype) {
            this.inventtype = inventtype;
        }

        public String getHudongname() {
            return hudongname;
        }

        public void setHudongname(String hudongname) {
            this.hudongname = hudongname;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCateimgurl() {
            return cateimgurl;
        }

        public void setCateimgurl(String cateimgurl) {
            this.cateimgurl = cateimgurl;
        }

        public String getLightappurl() {
            return lightappurl;
        }

        public void setLightappurl(String lightapprul) {
            this.lightappurl = lightapprul;
        }

        public String getIssearch() {
            return issearch;
        }

        public void setIssearch(String issearch) {
            this.issearch = issearch;
        }

        public String getBannerid() {
            return bannerid;
        }

        public void setBannerid(String bannerid) {
            this.bannerid = bannerid;
        }

        public String getWeibotype() {
            return weibotype;
        }

        public void setWeibotype(String weibotype) {
            this.weibotype = weibotype;
        }

        public String getCommontype() {
            return commontype;
        }

        public void setCommontype(String commontype) {
            this.commontype = commontype;
        }

        /**
         * Returning 0 marks the parcel as holding no file descriptors; every field written is a
         * plain string.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.havenew);
            dest.writeString(this.channeltype);
            dest.writeString(this.firstpic);
            dest.writeString(this.name);
            dest.writeString(this.orderid);
            dest.writeString(this.coltype);
            dest.writeString(this.type);
            dest.writeString(this.islogin);
            dest.writeString(this.hudongtype);
            dest.writeString(this.hudongurl);
            dest.writeString(this.inventtype);
            dest.writeString(this.hudongname);
            dest.writeString(this.remark);
            dest.writeString(this.cateimgurl);
            dest.writeString(this.lightappurl);
            dest.writeString(this.issearch);
            dest.writeString(this.bannerid);
            dest.writeString(this.weibotype);
            dest.writeString(this.commontype);
            dest.writeString(this.spec);
        }

        /**
         * An empty bean that the setters then fill, as used outside parceling.
         */
        public ChannelsBean() {
        }

        /**
         * Reads the 21 strings in the same order writeToParcel wrote them; for example, the sixth
         * string read is orderid because it was the sixth one written.
         */
        protected ChannelsBean(Parcel in) {
            this.id = in.readString();
            this.havenew = in.readString();
            this.channeltype = in.readString();
            this.firstpic = in.readString();
            this.name = in.readString();
            this.orderid = in.readString();
            this.coltype = in.readString();
            this.type = in.readString();
            this.islogin = in.readString();
            this.hudongtype = in.readString();
            this.hudongurl = in.readString();
            this.inventtype = in.readString();
            this.hudongname = in.readString();
            this.remark = in.readString();
            this.cateimgurl = in.readString();
            this.lightappurl = in.readString();
            this.issearch = in.readString();
            this.bannerid = in.readString();
            this.weibotype = in.readString();
            this.commontype = in.readString();
            this.spec = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild beans from a parcel;
         * createFromParcel delegates to the protected constructor.
         */
        public static final Creator<ChannelsBean> CREATOR = new Creator<ChannelsBean>() {
            @Override
            public ChannelsBean createFromParcel(Parcel source) {
                return new ChannelsBean(source);
            }

            @Override
            public ChannelsBean[] newArray(int size) {
                // Returns an array of the given size filled with nulls, for parcels that carry
                // several beans at once.
                return new ChannelsBean[size];
            }
        };
    }
}
