package com.talrito.aianswer.bean;

/**
 * Payload of wall/answer and wall/draw: status 0 means granted.
 */
public class VideoAd {
    private int status;

    public int getStatus() {
        return status;
    }
}
