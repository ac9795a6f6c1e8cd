/*
 * Gson fills these classes from the app-box reply: a list of apps, each with a title, icon, url
 * and bundle_id, matched by field name to the JSON keys.
 */
package com.talrito.aianswer.bean;

import java.util.List;

/**
 * Payload of boxver/info: the apps of the app box.
 */
public class BoxInfo {
    /**
     * Null if the reply carries no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String icon;
        private String url;
        private String bundle_id;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getBundle_id() {
            return bundle_id;
        }
    }
}
