/*
 * Central configuration for the app: web endpoint addresses held as per-instance fields, plus
 * process-wide static settings for the device id, database, paging, theme colours, article styling
 * and offline storage paths. Nothing here does work after loading; static fields are set once, in
 * textual order, when BaseConfig is first touched. The static block needs UtilsInit to already
 * hold a context at that moment, and three path fields copy MyApplication values at that same
 * moment. Since most fields are not final, other code may reassign them, and every later reader
 * sees the new value.
 */
package com.eldero.android.product.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.application.MyApplication;

/**
 * Endpoint fields are instance fields, so reading them needs a BaseConfig object, while everything
 * declared static below is shared by the whole process regardless of how many instances exist.
 */
public class BaseConfig {

    public String splashapi = "http://www.gov-portal.example/portal/interfaces/splash.do";
    public String allcolapi = "http://www.gov-portal.example/portal/interfaces/chancates.do";
    public String colapi = "http://www.gov-portal.example/portal/interfaces/cates.do";
    public String infolistapi = "http://www.gov-portal.example/portal/interfaces/infolist.do";
    public String article = "http://www.gov-portal.example/portal/interfaces/infocontent.do";
    public String channelsapi = "http://www.gov-portal.example/portal/interfaces/first.do";
    public String update = "http://www.gov-portal.example/portal/interfaces/version.do";
    public String praise = "http://www.gov-portal.example/portal/interfaces/goodadd.do";//+1
    public String praiseNum = "http://www.gov-portal.example/portal/interfaces/infocount.do";//评论数+点赞数
    public String comment = "http://www.gov-portal.example/portal/interfaces/commentadd.do";//添加评论
    public String commentList = "http://www.gov-portal.example/portal/interfaces/commentlist.do";//评论列表
    public String kuarticle = "http://www.gov-portal.example/portal/interfaces/pic.do";
    public String sinablog = "http://www.gov-portal.example/portal/interfaces/blog_c.do";
    public String weatherInfo = "http://www.gov-portal.example/portal/interfaces/weather_new.do";
    public String weatherCity = "http://www.gov-portal.example/portal/interfaces/area_new.do";
    public String pushlist = "http://www.gov-portal.example/portal/interfaces/pushinfolist.do";
    public String searchinfolist = "http://www.gov-portal.example/portal/interfaces/searchinfolist.do";

    //登录注册相关
    public String uploadheadpic = "https://www.gov-portal.example/portal/interfaces/uploadheadpic.do";//上传头像
    /**
     * The account endpoints in this group use the https scheme, unlike most of the portal
     * endpoints above.
     */
    public String userlogin = "https://www.gov-portal.example/portal/interfaces/login.do";//登录
    public String userupdatepass = "https://www.gov-portal.example/portal/interfaces/updatepass.do";//更改密码
    public String userregist = "https://www.gov-portal.example/portal/interfaces/regist.do";//注册
    public String sendcode = "https://www.gov-portal.example/portal/interfaces/sendcode.do";//请求验证码

    //订阅
    public String subclassify = "http://www.gov-portal.example/portal/interfaces/bookcatesdimension.do";//根据维度获取栏目
    public String bookcates = "http://www.gov-portal.example/portal/interfaces/bookcateslist.do";//根据栏目获取订阅信息
    public String mycateslist = "http://www.gov-portal.example/portal/interfaces/mybookcateslist.do";//获取我的订阅栏目
    public String myaddcates = "http://www.gov-portal.example/portal/interfaces/mybookcates.do";//添加我的订阅栏目
    public  String cardinfo = "http://www.gov-portal.example/portal/interfaces/cardinfolist.do"; //获取卡片信息列表
    /**
     * These three endpoints live on a separate identity host rather than the portal host, so
     * changing the portal host does not move them.
     */
    public String getface = "https://www.identity.example/idservice/interface/recoginiteface.do";
    public String getuppicture = "https://www.identity.example/idservice/interface/uploadidcardimg.do";
    public String getupshiming = "https://www.identity.example/idservice/interfaces/updateIdentification.do";

    public String getgeren = "https://www.gov-portal.example/portal/interfaces/userlogin.do";

    public String infodetail = "http://www.gov-portal.example/portal/interfaces/infodetail.do";//信息详情

    //离线
    public String offlinedownload = "http://www.gov-portal.example/portal/interfaces/offlinedownload.do";
    public String offlinelist = "http://www.gov-portal.example/portal/interfaces/offlinelist.do";
    public String offlineupdate = "http://www.gov-portal.example/portal/interfaces/offlineupdate.do";

    //乐读相关
    public String readershelf = "http://www.reader.example/reader/interfaces/ebookcates.do";
    public String readerdetail = "http://www.reader.example/reader/interfaces/ebookdetail.do";

    //意见建议
    public String opinionSubmit = "http://www.gov-portal.example/portal/interfaces/feedback/uploadfeed.do";//意见的提交接口
    public String opinionList = "http://www.gov-portal.example/portal/interfaces/feedback/list.do";

    public String getbumen = "http://www.gov-portal.example/portal/interfaces/sector_classification.do";
    public String getbanshi = "http://www.gov-portal.example/portal/interfaces/category_classification.do";
    public String getbanshison = "http://www.gov-portal.example/portal/interfaces/getzxlist.do";
    public String getsczrqd = "http://www.gov-portal.example/portal/interfaces/accrual_listdetail.do";
    public String getxzsyxsfqd = "http://www.gov-portal.example/portal/interfaces/getadministrative_charge.do";
    public String getzfjjmlqd = "http://www.gov-portal.example/portal/interfaces/getqttgov_fund.do";
    public String getszfbmbl = "http://www.gov-portal.example/portal/interfaces/zhongjiefuwuqingdan.do";
    public String getbmzrqd = "http://www.gov-portal.example/portal/interfaces/getduty_list.do";
    public String getggfw = "http://www.gov-portal.example/portal/interfaces/publicservicelist.do";

    public String getdothing = "http://www.gov-portal.example/portal//interfaces/getbusinesslist.do";
    public String getdothingpay = "http://www.gov-portal.example/portal/interfaces/goPay.do";
    /**
     * Static final String and int constants are inlined into calling classes at compile time, so
     * changing them needs those callers recompiled.
     */
    public static final String DB_NAME = "jmportal.db";
    public static final int DB_VERSION = 6;
    /**
     * Plain static field, not a constant, so it is read at run time and can be reassigned.
     */
    public static String LINGSHI = "http://192.168.2.81:8080/jxszf";
    /**
     * Filled exactly once by the static block below; it may stay null.
     */
    public static String UUID;
    static {
        try {
            // Runs once during class initialization. Only SecurityException is caught, so any
            // other exception here, for example from a missing context, makes class initialization
            // fail with ExceptionInInitializerError and BaseConfig becomes unusable.
            UUID = ((TelephonyManager) UtilsInit.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // Without phone-state permission the id stays null, so every reader of UUID must
            // handle null.
            UUID = null;// 无读取设备号权限
        }
    }

    public static int REQUEST_FAIL = 500;
    public static String KEY = "REPLACE_WITH_KEY";

    public static int NIGHTVALUE = 80;
    public static int SHOWCOLUMNNUM = 100;
    public static int CANDELETECOLUMNNUM = 1;
    /**
     * Default city name and code form a pair; change both together so they keep describing the
     * same place.
     */
    public static String CITYNAME = "北京";
    public static String CITYCODE = "101010100";
    public static boolean OPEN_LOCATION = true;
    /**
     * Holds a dotted class name rather than a web address; the compiler does not check strings, so
     * moving or renaming that activity class leaves this value stale.
     */
    public static String HOME_PACKAGE_URL = "com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity";

    public static int LIST_COUNT = 10;
    public static int BANNER_LIST_COUNT = 6;

    public static int COLUMNWITH_LIST_COUNT = 4;
    public static int BANNER_INTERVAL = 4000;
    public static boolean ISAUTO = true;
    public static boolean OPEN_COMMENT = true;
    public static boolean OPEN_SHARE = true;//是否开启分享

    public static String COLOR_ONE = "#148dea";// 主题色
    public static String COLOR_TWO = "#148dea";

    /**
     * One shared array of five colours: valid indexes are 0 to 4, and writing an element changes
     * it for every reader.
     */
    public static String[] COLOR_THREE = new String[]{"#EB413D", "#FF8D31", "#379BCD", "#E66466", "#0AAFAA"};


    /**
     * Sizes are kept as text with a px unit, ready to drop into style markup; a bare number would
     * lose the unit.
     */
    public static String GOL_ARTICAL_PADDINGSIZE = "15px";
    public static String GOL_ARTICAL_TITLE_FONTSIZE = "25px";
    public static String GOL_ARTICAL_DATE_FONTSIZE = "12px";
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "16px";
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "18px";
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";
    public static String GOL_TEXT_LINEHEIGHT = "30px";

    //搜索的样式
    public static int SEARCH_TYPE = 0;
    //离线路径
    public static String SYSTEM_OFFICE_SDCARDPATH = MyApplication.SYSTEM_OFFICE_SDCARDPATH;
    /**
     * These copy MyApplication's static values when BaseConfig initializes; if MyApplication's
     * fields change later, these copies keep the old values.
     */
    public static String OFFLINE_FILEDOWNLOAD = MyApplication.OFFLINE_FILEDOWNLOAD;
    public static String SYSTEM_ZIP= MyApplication.SYSTEM_ZIP;
    /**
     * Built once at class initialization by appending a relative folder to the cache path; the
     * trailing slash lets callers append a file name directly.
     */
    public static String SYSTEM_INFOPICPATH = SDCardUtils.getCachePath("")+ "eldero/picture/infopic/";



}
