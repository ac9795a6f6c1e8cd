package com.talrito.aianswer.bean;

/**
 * Payload of boxver/upgrade; the app reads none of it.
 */
public class DownloadBean {
}
