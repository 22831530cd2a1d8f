// Stand-in for the maker's camera SDK: its logger (com.drarano.framework.base.log), passed on to
// the app's logger.
package com.drarano.framework.base.log;

public class Logger {

    public static void i(String className, String methodName, String message) {
        app.logging.Logger.logInfo(className, methodName, message);
    }

    public static void info(String className, String methodName, String message) {
        app.logging.Logger.logInfo(className, methodName, message);
    }

    public static void w(String className, String methodName, String message) {
        app.logging.Logger.logDebug(className, methodName, message);
    }

    public static void e(String className, String methodName, String message) {
        app.logging.Logger.logError(className, methodName, message);
    }

    public static void error(String className, String methodName, String message) {
        app.logging.Logger.logError(className, methodName, message);
    }
}
