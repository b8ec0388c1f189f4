package app.util;

/**
 * 全局可变的常量.
 */
public class AppConstants {

    /**
     * 客服微信号, 由首页取客服信息后写入.
     */
    public static String WECHAT_ID = "";

    /**
     * 服务器地址(以 / 结尾). 网络层初始化和每个请求都从这里取.
     */
    public static String baseUrl = "https://api.mgekeji.com/";
}
