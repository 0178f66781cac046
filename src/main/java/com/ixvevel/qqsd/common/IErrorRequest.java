/*
 * Callback with one method that starts loading the implementer's data.
 */
package com.ixvevel.qqsd.common;

public interface IErrorRequest {
    void startGetMyData();
}
