/*
 * Builds one permission request per call site and keeps the waiting callbacks in a static map. The
 * map is keyed by a request code that starts at 1000 and rises with each system prompt. request
 * answers already granted permissions synchronously, then sends the rest to the system in one
 * prompt. onRequestPermissionsResult, fed by the activity, looks up and drops that code's Call and
 * reports each permission as granted, refused, or refused with no rationale left to show.
 */
package com.talrito.aianswer.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions and answers each one to the Call: granted ones at once, the
 * others when the activity hands the system's answer to onRequestPermissionsResult.
 */
public class PermissionRequestBuilder {
    /**
     * An entry lives here until the answer for its code arrives.
     */
    private static final SparseArray<Call> pending = new SparseArray<>();
    private static int nextCode = 1000;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequestBuilder addPermission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public void request(Call call) {
        List<String> asked = new ArrayList<>();
        for (String name : permissions) {
            if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                call.success(new Permission(name));
            } else {
                asked.add(name);
            }
        }
        // When everything is already granted, no prompt is shown and no code is used up.
        if (!asked.isEmpty()) {
            int code = nextCode++;
            pending.put(code, call);
            // The system answers through the activity's onRequestPermissionsResult with this code,
            // and the activity must forward it to the static method below.
            activity.requestPermissions(asked.toArray(new String[0]), code);
        }
    }

    /** Called from the activity's onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] names, int[] results) {
        Call call = pending.get(requestCode);
        // Codes not issued here, or already answered, are ignored.
        if (call == null) return;
        pending.remove(requestCode);
        for (int i = 0; i < names.length; i++) {
            Permission permission = new Permission(names[i]);
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                call.success(permission);
            } else if (activity.shouldShowRequestPermissionRationale(names[i])) {
                call.refuse(permission);
            } else {
                call.refuseForever(permission);
            }
        }
    }

    public interface Call {
        void success(Permission permission);

        void refuse(Permission permission);

        void refuseForever(Permission permission);
    }
}
