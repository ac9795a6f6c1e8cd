/*
 * Callback with an end hook and two success forms, with or without a payload.
 */
package com.talrito.aianswer.base;

public interface HttpResult<T> {
    void over();

    void success(T data);

    void success();
}
