/*
 * Contract for log sinks: print an object with or without a tag, or a tagged plain string.
 */
package com.ixvevel.qqsd.util.log;

public interface ILogAdapter {

    void print(Object object);

    void print(String tag,Object object);

    void printString(String tag,String log);
}
