/*
 * Holds the names of request parameters, the relative paths of server endpoints and the choice of
 * base URL. Callers add a path constant to the result of getBaseUrl and use the ParamKeys names as
 * query or form keys. getBaseUrl checks a system property override first, then picks the test host
 * or the production host from the compile-time DEBUG_MODE flag.
 */
package com.renvatia.enterprise.http;

public class ApiConstants {
    /**
     * Fields of an interface are implicitly public static final, so these keys act as plain string
     * constants with no need for an instance.
     */
    public interface ParamKeys {

        String KEYWORD = "keyword";
        String LIMIT = "limit";
        String PAGE = "page";
        String TYPE = "type";
        String CTYPE = "ctype";
        String ID = "id";
        String PID = "pid";
        String CID = "cid";
        String COURSE_ID = "course_id";
        String STATUS = "status";
        String PHONE = "phone";
        /**
         * Holds the same string as CTYPE, so either constant sends an identical parameter name.
         */
        String CTYPE_ALIAS = "ctype";
        String NOTE_CODE = "note_code";
        String USER_NAME = "user_name";
        String VERSION = "version";
        String APP_TYPE = "appType";
        String CITY_NAME = "cityname";
    }


    public static final String POSITION_DETAIL = "position/detail";

    public static final String RESUME_VIP_SEARCH = "resume/vipsearch";

    public static final String COURSE_LIST = "course/list";
    /**
     * The path ends with a slash, so any text appended to it becomes a further path segment.
     */
    public static final String COURSE_DETAIL = "course/detail/";
    public static final String ARTICLE_GET_LIST = "article/getlist";
    public static final String ARTICLE_DETAIL = "/article/detail";
    public static final String APP_UPDATE = "app/update";

    public static final String FILE_UPLOAD = "file/upload";
    public static final String FILE_AVATAR = "file/avatar";

    public static final String USER_COLLEAGUE = "user/colleague";
    public static final String POSITION_CREATE_ROW = "position/createrow";

    /**
     * 使用Debug版本的API
     */
    private static final boolean DEBUG_MODE = false;
    private static final String BASE_URL = "https://enterprise.example";
    private static final String TEST_BASE_URL = "https://enterprise-test.example";


    /**
     * Reports only the compile-time flag, so it can return false even while getBaseUrl is
     * returning an overridden host.
     */
    public static boolean isDebug() {
        return DEBUG_MODE;
    }


    public static String getBaseUrl() {
        // The system property "enterprise.baseUrl", when set, points the app at another server.
        String override = System.getProperty("enterprise.baseUrl");
        // An empty property value counts as unset and falls through to the debug flag.
        if (override != null && !override.isEmpty()) {
            return override;
        }
        // With no property set and DEBUG_MODE false, as it is here, the production host is
        // returned.
        if (DEBUG_MODE) {
            return TEST_BASE_URL;
        } else {
            return BASE_URL;
        }
    }


    //获取配置
    public static final String CONF_ALL = "conf/all";
    /**
     * Configuration lookups for region, industry and major lists.
     */
    public static final String CONF_REGION = "conf/region";
    public static final String CONF_INDUSTRY = "conf/industry";
    public static final String CONF_INDUSTRY_COM = "conf/industrycom";
    public static final String CONF_MAJOR = "conf/major";

    public static final String ACCOUNT_COMPOST = "account/compost";


    //注册相关
    public static final String CAPTCHA_SEND_EMAIL = "captcha/sendEmail";
    public static final String CAPTCHA_SEND = "captcha/send";
    public static final String USER_LOGIN = "user/login";
    public static final String USER_LOGIN_CAPTCHA = "user/loginCaptcha";
    public static final String USER_REGISTER = "user/register";
    public static final String USER_EMAIL_REG = "user/emailreg";
    public static final String USER_UPDATE_PWD = "user/updatePwd";
    public static final String USER_PHONE_REPWD = "user/phoneRepwd";
    public static final String USER_EMAIL_REPWD = "user/emailRepwd";

    /**
     * Position, account, delivery and advert endpoints, all paths relative to the base URL.
     */
    public static final String POSITION_MY_LIST = "position/mylist";

    public static final String POSITION_VIP_LIST = "position/getviplist";

    public static final String ACCOUNT_MODIFY_INFO = "account/modifyinfo";
    public static final String POSITION_SAVE_VIP = "position/savevip";
    public static final String POSITION_VIP_UP = "position/vipUp";
    public static final String POSITION_VIP_DOWN = "position/vipDown";
    public static final String DELIVER_MY_LIST = "deliver/mylist";
    public static final String AD_LIST = "ad/list";
}
