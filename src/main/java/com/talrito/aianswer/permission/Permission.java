package com.talrito.aianswer.permission;

/**
 * One runtime permission, as answered to PermissionRequestBuilder.Call.
 */
public class Permission {
    public final String name;

    public Permission(String name) {
        this.name = name;
    }
}
