/*
 * Unchecked exception for database mapping errors. Two static helpers build the message for a
 * missing method or field, which callers then pass to the constructor.
 */
package com.tools.cache.db.exception;

/**
 * 数据库读写（反射映射）过程中的异常
 */
public class DataSupportException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DataSupportException(String errorMessage) {
        super(errorMessage);
    }

    public DataSupportException(String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
    }

    /**
     * 类中不存在指定方法时的异常信息
     */
    public static String noSuchMethodException(String className, String methodName) {
        // For example, ("User", "getName") gives "The getName method in User class does not
        // exist."
        return "The " + methodName + " method in " + className + " class does not exist.";
    }

    /**
     * 类中不存在指定字段时的异常信息
     */
    public static String noSuchFieldExceptioin(String className, String fieldName) {
        return "The " + fieldName + " field in " + className + " class does not exist.";
    }
}
