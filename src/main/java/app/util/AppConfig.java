/*
 * Holds process-wide switches. DEBUG is a mutable static, DEVELOPMENT is a compile-time constant,
 * and the test-server flag is read and set through accessors.
 */
package app.util;

/**
 * 编译配置开关: 发布版本均为 false(调试版本把 DEBUG 置为 true). 测试服开关由登录页的调试切换写入.
 */
public class AppConfig {

    public static boolean DEBUG = false;
    /**
     * Being final, this value is inlined into callers at compile time.
     */
    public static final boolean DEVELOPMENT = false;

    private static boolean testServer = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isDevelopment() {
        return DEVELOPMENT;
    }

    public static boolean isTestServer() {
        return testServer;
    }

    public static void setTestServer(boolean test) {
        testServer = test;
    }
}
