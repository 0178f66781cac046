/*
 * An ILogAdapter whose methods all do nothing, so every log call routed to it is discarded.
 */
package com.ixvevel.qqsd.util.log;

/**
 * 描述： 不输出log的默认实现
 */

public class EmptyLogAdapter implements ILogAdapter {

    @Override
    public void print(Object object) {

    }

    @Override
    public void print(String tag, Object object) {

    }

    @Override
    public void printString(String tag, String string) {

    }
}
