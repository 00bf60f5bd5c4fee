/*
 * Builds the request addresses the app sends to its backend endpoints. One shared instance,
 * reached through getInstance, holds a BaseConfig whose fields supply each endpoint's base
 * address. Each builder appends a query string to that base. Most queries carry common fields
 * (site id, client type, device UUID, app version) plus the builder's own arguments. Many builders
 * also sign the request: they read one timestamp, send it as uniquecode, and send md5(timestamp +
 * salt + UUID) as tokenuuid, so a receiver holding the same salt can recompute the hash. Other
 * builders return a bare endpoint, or query a fixed address without some or all of the common
 * fields and token.
 */
package com.eldero.android.product.config;

import com.eldero.android.product.BuildConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * The instance keeps no per-call state: every method reads config and static constants and returns
 * a new String, and signed results differ between calls only through the timestamp.
 */
public class BaseRequestUrl {

    /**
     * Supplies the per-endpoint base addresses as instance fields (config.splashapi and so on);
     * the device UUID and list sizes come instead from BaseConfig's static fields.
     */
    private BaseConfig config = new BaseConfig();
    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static BaseRequestUrl mRequest;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BaseRequestUrl() {

    }

    public static BaseRequestUrl getInstance() {
        // The first call creates the instance and every later call returns that same object, so
        // all callers share one BaseConfig.
        if (mRequest == null) {
            mRequest = new BaseRequestUrl();
        }
        return mRequest;
    }

    /*
     *获取开屏新闻url
     */
    public String getUrlSplash(String flag) {
        // One Date is read here and its getTime() is used twice, so uniquecode and the timestamp
        // inside the hash are the same millisecond value; reading the clock twice could yield two
        // values a millisecond apart, and then the token would not match uniquecode. For getTime()
        // 1234 the hashed text is "1234" + salt + UUID, because adding a long to a String turns
        // the long into its decimal digits.
        Date mdate = new Date();
        // The order of the query fields does not affect the token, because the hash covers only
        // the timestamp, the salt and the UUID, not the other parameters.
        return config.splashapi
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&clienttype=" + "3"
                + "&flag=" + flag
                + "&uniquecode=" + mdate.getTime()   // 加密规则: tokenuuid = MD5(timestamp + 秘钥 + uuid)
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     *获取栏目url
     */
    public String getAllcolUrl(String channelId, String flag) {
        // Signed with the same steps as getUrlSplash; the query adds channelid beside flag.
        Date mdate = new Date();
        return config.allcolapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&channelid=" + channelId
                + "&flag=" + flag
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     *获取栏目url
     */
    public String getColUrl(String cateId, String flag) {
        // Columns are selected by cateid here, sent to config.colapi and signed with the shared
        // timestamp.
        Date mdate = new Date();
        return config.colapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&cateid=" + cateId
                + "&flag=" + flag
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /**
     * Builds the same query as getColUrl, field for field, but against a fixed address instead of
     * config.colapi.
     */
    public String getColUrl1(String cateId, String flag) {
        Date mdate = new Date();
        return "http://www.jszwfw.gov.cn/jmportalnew/interfaces/cates.do" + "?siteid=" + BuildConfig.SITEID + "&clienttype=" + "3" + "&uuid=" + BaseConfig.UUID + "&version=" + BuildConfig.VERSION_NAME + "&cateid=" + cateId + "&flag=" + flag + "&uniquecode=" + mdate.getTime() + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /**
     * Returns the same string shape as getColUrl1; two calls differ only in the timestamp and the
     * token.
     */
    public String getColUrl11(String cateId, String flag) {
        Date mdate = new Date();
        return "http://www.jszwfw.gov.cn/jmportalnew/interfaces/cates.do" + "?siteid=" + BuildConfig.SITEID + "&clienttype=" + "3" + "&uuid=" + BaseConfig.UUID + "&version=" + BuildConfig.VERSION_NAME + "&cateid=" + cateId + "&flag=" + flag + "&uniquecode=" + mdate.getTime() + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     *获取二级栏目url
     */
    public String getCardColUrl(String cateId, String flag, String cardtype, String orderid) {
        // Shares config.colapi with getColUrl and extends its query with type and orderid, both
        // appended as the caller's strings.
        Date mdate = new Date();
        return config.colapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&cateid=" + cateId
                + "&flag=" + flag
                + "&type=" + cardtype
                + "&orderid=" + orderid
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     *获取栏目下的列表新闻，分类，精读，办事
     * type 排序，0降序，1升序，2最新，3最热，5置顶降序
     */
    public String getUrlInfo(String resourceids, String topId, String orderId, String time, String flag, int type, int page) {
        // The string arguments are appended unchanged, and the ints type and page become decimal
        // text: type 3 and page 2 give "&type=3" and "&page=2".
        Date mdate = new Date();
        return config.infolistapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&resourceid=" + resourceids
                + "&topid=" + topId
                + "&orderid=" + orderId
                + "&time=" + time
                + "&flag=" + flag // 1:下拉加载，0:上滑加载
                + "&type=" + type // 3按热度排序；2按时间排序
                + "&page=" + page
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }
    /**
     * Hits the same config.infolistapi endpoint as getUrlInfo but with a shorter query: besides
     * the common fields and the token, only resourceid, type and page are sent.
     */
    public String getIndexColumnUrlInfo(String resourceids, String topId, String orderId, String time, String flag, int type, int page) {
        Date mdate = new Date();
        return config.infolistapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&resourceid=" + resourceids
                + "&type=" + type // 3按热度排序；2按时间排序
                + "&page=" + page
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }


    /*
     *获取新闻正文
     */
    public String getUrlContent(String titleId, String resourceid) {
        // An article is identified in the query by both resourceid and titleid, each appended as
        // given.
        Date mdate = new Date();
        return config.article
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&resourceid=" + resourceid
                + "&titleid=" + titleId
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取网读 读文详情
     */
    public String getUrlKuContent(String titleId, String resourceid) {
        // Builds the same query as getUrlContent, sent to config.kuarticle instead.
        Date mdate = new Date();
        return config.kuarticle
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&resourceid=" + resourceid
                + "&titleid=" + titleId
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取网读 首页tab
     */
    public String getChannleUrl() {
        // Takes no caller input: the query has only the common fields and the token.
        Date mdate = new Date();
        return config.channelsapi
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取版本更新信息
     */
    public String getUpdateUrl() {
        // Like getChannleUrl, it sends only the common fields and the token; the app's
        // VERSION_NAME travels in the version field.
        Date mdate = new Date();
        return config.update
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取点赞信息
     */
    public String getPraiseUrl(String titleid, String resourceid, int type) {
        // Sends the same fields as getNumUrl; only the endpoint differs (config.praise here,
        // config.praiseNum there). The int type is appended as decimal text.
        Date mdate = new Date();
        return config.praise
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&titleid=" + titleid
                + "&resourceid=" + resourceid
                + "&type=" + type    // 0点赞；1点踩
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取点赞数量
     */
    public String getNumUrl(String titleid, String resourceid, int type) {
        // Mirrors getPraiseUrl field for field, against config.praiseNum.
        Date mdate = new Date();
        return config.praiseNum
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&titleid=" + titleid
                + "&resourceid=" + resourceid
                + "&type=" + type    // 0点赞；1点踩
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取评论提交信息
     */
    public String getCommentUrl() {
        // Returns config.comment unchanged, with no query string and no token.
        return config.comment;
    }

    /*
     * 获取评论列表信息
     */
    public String getCommentListUrl(String titleid, String resourceid, String commentid, String ctype, int type) {
        // The page field carries BaseConfig.LIST_COUNT rather than a caller value; commentid,
        // ctype and the int type are passed through to the query.
        Date mdate = new Date();
        return config.commentList
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&titleid=" + titleid
                + "&resourceid=" + resourceid
                + "&commentid=" + commentid
                + "&page=" + BaseConfig.LIST_COUNT
                + "&ctype=" + ctype // 0是只显示我的评论；1是显示热点 ,20是显示最新
                + "&type=" + type // 0为下拉加载，1为上拉加载
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取推送消息
     */
    public String getMessageUrl(String sendtime, String flag, int type) {
        // As in getCommentListUrl, the page field is BaseConfig.LIST_COUNT; sendtime, flag and
        // type come from the caller as given.
        Date mdate = new Date();
        return config.pushlist
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&sendtime=" + sendtime
                + "&type=" + type
                + "&flag=" + flag
                + "&page=" + BaseConfig.LIST_COUNT
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取信息详情
     */
    public String getInfoDetailUrl(String titleid, String resourceid) {
        // Signed query that identifies one item by titleid and resourceid.
        Date mdate = new Date();
        return config.infodetail
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&titleid=" + titleid
                + "&resourceid=" + resourceid
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 搜索列表
     */
    public String getSearchInfoUrl(String resourceid, int page) {
        // page is the caller's page number, while num is the fixed list size BaseConfig.LIST_COUNT
        // and type is the fixed BaseConfig.SEARCH_TYPE, so only resourceid and page vary from call
        // to call.
        Date mdate = new Date();
        return config.searchinfolist
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&type=" + BaseConfig.SEARCH_TYPE
                + "&resourceid=" + resourceid
                + "&page=" + page
                + "&num=" + BaseConfig.LIST_COUNT
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 天气
     */
    public String getWeatherInfoUrl(String citycode, String cityname) {
        // Both citycode and cityname are sent as given, next to the common fields and the token.
        Date mdate = new Date();
        return config.weatherInfo
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&citycode=" + citycode
                + "&cityname=" + cityname
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }


    /*
     * 获取城市列表
     */
    public String getWeatherCityUrl() {
        // Takes no caller input; the query has only the common fields and the token.
        Date mdate = new Date();
        return config.weatherCity
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
            省政府微博最新内容
     */
    public String getMicroBlogSinaUrl(String resourceid, int nowpage) {
        // count is the fixed BaseConfig.LIST_COUNT, and page is the caller's nowpage as decimal
        // text.
        Date mdate = new Date();
        return config.sinablog
                + "?siteId=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&resourceid=" + resourceid
                + "&count=" + BaseConfig.LIST_COUNT
                + "&page=" + nowpage
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
             上传用户头像
     */
    public String uploadHeadpic() {
        // Returns the bare endpoint, with no query and no token.
        return config.uploadheadpic;
    }

    /*
         登录
     */
    public String getUserLoginUrl() {
        // Returns config.userlogin as is; nothing is appended.
        return config.userlogin;
    }

    /*
         注册
     */
    public String getUserRegisterUrl() {
        // Returns config.userregist as is; nothing is appended.
        return config.userregist;
    }

    /*
         修改密码
     */
    public String getUserUpdateUrl() {
        // Returns config.userupdatepass as is; nothing is appended.
        return config.userupdatepass;
    }

    /*
         验证码
     */
    public String getPhoneCode(String phonenum) {
        // Shares config.sendcode with getMailCode; this variant identifies the recipient by the
        // phone key.
        Date mdate = new Date();
        return config.sendcode
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&phone=" + phonenum
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         邮箱验证码
     */
    public String getMailCode(String loginid) {
        // Uses the same endpoint as getPhoneCode, but the query carries loginid instead of phone,
        // so the two builders differ only in that one key.
        Date mdate = new Date();
        return config.sendcode
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&loginid=" + loginid //登录名
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         图书子分类
     */
    public String getSubClassify(String flag) {
        // flag is the only caller input besides the common fields and the token.
        Date mdate = new Date();
        return config.subclassify
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&flag=" + flag
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         图书栏目
     */
    public String getBookcates(String flag) {
        // Builds the same query shape as getSubClassify, sent to config.bookcates.
        Date mdate = new Date();
        return config.bookcates
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&flag=" + flag
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         我的栏目
     */
    public String getMyCateslist(String loginid) {
        // The list is requested for the user given by loginid.
        Date mdate = new Date();
        return config.mycateslist
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&loginid=" + loginid
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         栏目添加删除
     */
    public String getMyaddcates(String resourceid, String loginid, int type) {
        // The int type from the caller is appended as decimal text, so 1 gives "&type=1"; loginid
        // and resourceid are passed through unchanged.
        Date mdate = new Date();
        return config.myaddcates
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&loginid=" + loginid
                + "&resourceid=" + resourceid
                + "&type=" + type //数值类型；0取消订阅，1订阅
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /**
     * Card content query keyed by resourceid and orderid; its page field is a fixed literal, not
     * an argument.
     */
    public String getCardInfo(String resourceid, String orderid, int type) {
        Date mdate = new Date();
        return config.cardinfo
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uuid=" + BaseConfig.UUID
                + "&resourceid=" + resourceid
                + "&orderid=" + orderid
                + "&type=" + type
                + "&page=" + "2"
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         意见提交
     */
    public String responseOpinion() {
        // Returns config.opinionSubmit unchanged, with no query.
        return config.opinionSubmit;
    }

    /*
     意见列表
     */
    public String responseOpinionlist(String sendtime, int type, String loginname) {
        // Returns config.opinionList unchanged, with no query string and no token.
        return config.opinionList;
    }

    /*
     阅读器下载信息
     */
    public String offlinedownload(String resourceid) {
        // resourceid is the only caller input added to the signed query.
        Date mdate = new Date();
            return config.offlinedownload +
                    "?siteid=" + BuildConfig.SITEID +
                    "&uuid=" + BaseConfig.UUID +
                    "&clienttype=" + "3" +
                    "&version=" + BuildConfig.VERSION_NAME +
                    "&resourceid=" + resourceid +
                    "&uniquecode=" + mdate.getTime()
                    + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
         阅读器列表
     */
    public String offlinelist() {
        // Takes no caller input; the query has only the common fields and the token.
        Date mdate = new Date();
        return config.offlinelist
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
            阅读器刷新
     */
    public String offlinelistupdate(String resourceid, String ziptime) {
        // The resource id goes under the key resid here, not resourceid as in the other builders;
        // ziptime is passed through as given.
        Date mdate = new Date();
        return config.offlineupdate
                + "?siteid=" + BuildConfig.SITEID
                + "&uuid=" + BaseConfig.UUID
                + "&clienttype=" + "3"
                + "&version=" + BuildConfig.VERSION_NAME
                + "&resid=" + resourceid
                + "&ziptime=" + ziptime
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
    }

    /*
     * 获取书城书列表
     */
    public String getReaderShelfUrl(String cateId) {
        // The site id here is a fixed literal rather than BuildConfig.SITEID, and cateId is sent
        // under the key parid.
        Date mdate = new Date();
        String url = config.readershelf
                + "?siteid=" + "86"
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&parid=" + cateId
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
        return url;
    }

    /*
     *获取书城书详情
     */
    public String getReaderDetailUrl(String resourceId) {
        // Also uses the fixed site id literal in place of BuildConfig.SITEID; the book is selected
        // by resourceid.
        Date mdate = new Date();
        String url = config.readerdetail
                + "?siteid=" + "86"
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&version=" + BuildConfig.VERSION_NAME
                + "&resourceid=" + resourceId
                + "&uniquecode=" + mdate.getTime()
                + "&tokenuuid=" + md5(mdate.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID);
        return url;
    }

    /*
     * 获取热搜词
     */
    public String getHotsearch(){
        // Returns a fixed address whose query already sets size, with no common fields and no
        // token.
        String url = "http://gtoc.ningbo.gov.cn/jrobot/search/plugin/wordranklist.do?size=10";
        return url;
    }

    //群众办事
    public String getbianminUrl(String webid, String resourceid,int pagenum){
        // Unsigned query with no common fields: resourceid is sent as themeid while departid stays
        // empty, and the page size is fixed at 10. pagenum, an int, becomes decimal text.
        return config.getggfw
                + "?webid=" + webid
                + "&departid=" + ""
                + "&themeid=" + resourceid
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    //群众办事
    public String getbianminUrl1(String webid, String resourceid, int pagenum) {
        // Counterpart of getbianminUrl with the roles swapped: resourceid goes in departid and
        // themeid is sent empty.
        return config.getggfw
                + "?webid=" + webid
                + "&departid=" + resourceid
                + "&themeid=" + ""
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    // 表格便民作用
    public String getbianmingzuili(String webid, String resourceid){
        // Fixed address carrying only webid and resourceid, with no common fields and no signing.
        return "http://www.jszwfw.gov.cn/jmportal/interfaces/getBmfw.do"
                + "?webid=" + webid
                + "&resourceid=" + resourceid;
    }

    // 部门查询
    public String getbumen(String webid, String channelid) {
        // Carries siteid, clienttype and uuid, but no version and no token.
        return config.getbumen
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&channelid=" + channelid;
    }

    // 办事
    public String getBanshiUrl(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // The page size sent is fixed at 10 and type is fixed at 0. getBanshifarenUrl differs only
        // by type 1, and getBanshiUrl1 differs by sending word and type empty.
        return config.getbanshi
                + "?webid=" + webid
                + "&themeid=" + themeid
                + "&departid=" + deptid
                + "&word=" + word
                + "&pagesize=" + "10"
                + "&type=" + "0"
                + "&pagenum=" + pagenum;
    }

    // 部门
    public String getBanshiUrl1(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // word and type are sent empty whatever the caller passes, which is what sets this builder
        // apart from getBanshiUrl on the same endpoint.
        return config.getbanshi
                + "?webid=" + webid
                + "&themeid=" + themeid
                + "&departid=" + deptid
                + "&word=" + ""
                + "&pagesize=" + "10"
                + "&type=" + ""
                + "&pagenum=" + pagenum;
    }

    // 办事 法人
    public String getBanshifarenUrl(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // Same query as getBanshiUrl except that type is fixed at 1.
        return config.getbanshi
                + "?webid=" + webid
                + "&themeid=" + themeid
                + "&departid=" + deptid
                + "&word=" + word
                + "&pagesize=" + "10"
                + "&type=" + "1"
                + "&pagenum=" + pagenum;
    }

    // 主题
    public String getBanshiZixiangUrl(String webid, String zxid, String pagesize, int pagenum) {
        // Query against config.getbanshison keyed by zxid, with the page size fixed at 10 and no
        // signing.
        return config.getbanshison
                + "?webid=" + webid
                + "&zxid=" + zxid
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    // 首页部门责任清单
    public String getDeptDuty504(String webid, int pagenum) {
        // Sends the common fields without version or token, with the page size fixed at 10.
        // getDeptDuty509 builds the same shape on config.getzfjjmlqd.
        return config.getsczrqd
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&pagenum=" + pagenum
                + "&pagesize=" + "10";
    }

    // 首页行政事业性收费清单
    public String getDeptDuty510(String webid, int pagenum, String type) {
        // Same fields as getDeptDuty504, plus a type string supplied by the caller.
        return config.getxzsyxsfqd
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&pagenum=" + pagenum
                + "&type=" + type
                + "&pagesize=" + "10";
    }

    // 首页政府集中优化行政服务事项
    public String getDeptDuty509(String webid, int pagenum) {
        // Same query as getDeptDuty504, sent to config.getzfjjmlqd.
        return config.getzfjjmlqd
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&pagenum=" + pagenum
                + "&pagesize=" + "10";
    }

    // 首页省政府部门权力（环保）清单
    public String getDeptDuty511(String webid, int pagenum) {
        // Uses config.getszfbmbl with a fixed numeric type; getDeptDuty512 is identical apart from
        // that value, so the two lists are told apart only by type.
        return config.getszfbmbl
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&pagenum=" + pagenum
                + "&type=" + 235
                + "&pagesize=" + "10";
    }

    // 首页省政府部门权力（食药监）清单
    public String getDeptDuty512(String webid, int pagenum) {
        // Same as getDeptDuty511 except for the fixed type value.
        return config.getszfbmbl
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&pagenum=" + pagenum
                + "&type=" + 236
                + "&pagesize=" + "10";
    }

    // 部门责任清单
    public String getDeptDuty217(String webid, String columnid, int pagenum) {
        // Fixed address that adds columnid; it carries siteid, clienttype and uuid but no version
        // and no token.
        return "http://www.jszwfw.gov.cn/jmportal/interfaces/getPubservice.do"
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid
                + "&columnid=" + columnid
                + "&pagenum=" + pagenum
                + "&pagesize=" + "10";
    }

    // 部门详情设置导航栏目
    public String getDeptDuty2171(String webid) {
        // Same endpoint and fields as getbumen, without channelid.
        return config.getbumen
                + "?siteid=" + BuildConfig.SITEID
                + "&clienttype=" + "3"
                + "&uuid=" + BaseConfig.UUID
                + "&webid=" + webid;
    }

    // 部门主体责任清单
    public String getbumenzerenUrl(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // themeid is sent under the key type and deptid under departid; the page size is fixed at
        // 10.
        return config.getbmzrqd
                + "?webid=" + webid
                + "&type=" + themeid
                + "&departid=" + deptid
                + "&word=" + word
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    // 中央垂管部门权责清单
    public String getzhongyangchuiguanUrl(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // Like getbumenzerenUrl, but on a fixed address, and the department goes under the key
        // deptid rather than departid.
        return "http://www.jszwfw.gov.cn/jmportal/interfaces/getZycglList.do"
                + "?webid=" + webid
                + "&type=" + themeid
                + "&deptid=" + deptid
                + "&word=" + word
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    // 省和市县专报清单
    public String getshenghezhuanbaoUrl(String webid, String themeid, String deptid, String word, String pagesize, int pagenum) {
        // Same query shape as getzhongyangchuiguanUrl, against a different fixed address.
        return "http://www.jszwfw.gov.cn/jmportal/interfaces/getShzblList.do"
                + "?webid=" + webid
                + "&type=" + themeid
                + "&deptid=" + deptid
                + "&word=" + word
                + "&pagesize=" + "10"
                + "&pagenum=" + pagenum;
    }

    //登陆（登录名和密码放在POST请求体中）
    public String getLoginPersonUrl(String type) {
        // Appends a fixed client_id and client_secret pair and the caller's user type; there is no
        // timestamp and no token.
        return config.getgeren +
                "?client_id=YOUR_CLIENT_ID" +
                "&client_secret=YOUR_CLIENT_SECRET" +
                "&usertype=" + type;
    }
    // 法人登陆（登录名和密码放在POST请求体中）
    public String getLoginFrUrl() {
        // Fixed address with the user type set to the literal 2, so unlike getLoginPersonUrl it
        // takes no argument.
        return "https://www.jszwfw.gov.cn/jmportal/interfaces/jisloginsecurity.do" +
                "?usertype=" + 2;
    }

    // 待办
    // id 用户名： 登录后获取，普通用户用户名是身份证，法人用户是机构组织代码
    public String getDothing(String id, String type) {
        // id and type are passed through unchanged; the query is not signed.
        return config.getdothing
                + "?id=" + id
                + "&type=" + type;
    }

    // 缴费
    public String getDothingPayUrl(String receiveNumber) {
        // Only receiveNumber is added to config.getdothingpay.
        return config.getdothingpay
                + "?receiveNumber=" + receiveNumber;
    }

    /*
     人脸识别
     */
    public String getface(String businessID, File imageFile, String ip) {
        // Returns config.getface unchanged; no query is built here.
        return config.getface;
    }

    /*
     上传用户头像
 */
    public String getuppicture() {
        // Returns config.getuppicture unchanged, with no query.
        return config.getuppicture;
    }

    /*
     上传实名认证信息
 */
    public String getupshiming() {
        // Returns config.getupshiming unchanged, with no query.
        return config.getupshiming;
    }

    //Util
    public String md5(String string) {
        // Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters; each
        // signed builder passes timestamp + salt + UUID here. A null argument fails at getBytes
        // with a NullPointerException, while an empty string hashes normally.
        byte[] hash;
        try {
            // UTF-8 is named explicitly, so the bytes, and therefore the digest, are the same
            // whatever the device's default charset is.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5 and UTF-8, so neither checked exception
            // is expected; both are rethrown unchecked so that callers need no try block.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each of the 16 digest bytes becomes two hex characters, so the capacity is exact.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF turns the signed byte into 0..255. toHexString drops leading zeros, so
            // values under 0x10 get a "0" first: byte 0x0A gives 10, written "0a", and byte -1
            // gives 255, written "ff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        // Always 32 characters, because every byte contributed exactly two.
        return hex.toString();
    }
}
