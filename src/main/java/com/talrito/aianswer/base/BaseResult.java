package com.talrito.aianswer.base;

/**
 * The backend's reply envelope: code 200 carries data, other codes a message.
 */
public class BaseResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
