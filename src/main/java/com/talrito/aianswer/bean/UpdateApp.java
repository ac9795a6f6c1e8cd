package com.talrito.aianswer.bean;

/**
 * Payload of boxver/click; the app reads none of it.
 */
public class UpdateApp {
}
