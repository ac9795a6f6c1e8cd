package com.talrito.aianswer.base;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.logging.HttpLoggingInterceptor;

public class ShowJson implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        try {
            // Decodes percent-encoded query values so logged URLs stay readable. This also turns
            // '+' into a space.
            Log.e("OkHttp--", URLDecoder.decode(message, "UTF-8"));
        } catch (UnsupportedEncodingException ignore) {
        } catch (IllegalArgumentException e) {
            // not a valid URL-encoded line (e.g. a bare '%'), log it as is
            Log.e("OkHttp--", message);
        }
    }
}
