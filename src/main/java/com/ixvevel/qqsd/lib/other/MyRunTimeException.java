/*
 * Runtime exception that skips stack capture: fillInStackTrace returns this without recording
 * frames, so a log shows only the message.
 */
package com.ixvevel.qqsd.lib.other;

/**
 * 封装的运行时异常
 * 如果你们不想在控制台打出一大堆错误信息
 * 那么就使用此封装类，使异常堆栈信息只有一句关于异常的描述
 */
public class MyRunTimeException extends RuntimeException {

    public MyRunTimeException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    public MyRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }

}
