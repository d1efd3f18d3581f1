/*
 * PermissionRequest2 stores the activity, the flattened names and up to two listeners. start then
 * makes one RxPermissions request for all the names and, once every answer is in, calls at most
 * one listener. permission() returns the builder unchanged.
 */
package unnamed;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for permission groups: with(activity).permission().permissions(groups...).onGranted(..)
 * .onDenied(..).start(). Asked through RxPermissions (the activity is a FragmentActivity): onGranted
 * hears the whole list when all are held or granted, else onDenied hears the refused ones.
 */
public class PermissionRequest2 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionListener<List<String>> granted;
    private PermissionListener<List<String>> denied;

    private PermissionRequest2(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest2 with(Activity activity) {
        return new PermissionRequest2(activity);
    }

    public PermissionRequest2 permission() {
        return this;
    }

    public PermissionRequest2 permissions(String[]... groups) {
        // Groups are flattened in order. A name in two groups, such as the storage ones, is listed
        // twice.
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public PermissionRequest2 onGranted(PermissionListener<List<String>> listener) {
        granted = listener;
        return this;
    }

    public PermissionRequest2 onDenied(PermissionListener<List<String>> listener) {
        denied = listener;
        return this;
    }

    public void start() {
        // toList gathers one answer per name before the lambda runs, so the outcome is decided
        // once rather than per permission.
        new RxPermissions(activity).requestEach(permissions.toArray(new String[0])).toList().subscribe(answers -> {
            List<String> refused = new ArrayList<>();
            for (Permission answer : answers) {
                if (!answer.granted) {
                    refused.add(answer.name);
                }
            }
            // Any single refusal picks the denied path. A listener left null means no call for
            // that outcome.
            if (refused.isEmpty()) {
                if (granted != null) {
                    // The granted listener gets the builder's own list of asked names, not the
                    // answers.
                    granted.onAction(permissions);
                }
            } else if (denied != null) {
                denied.onAction(refused);
            }
        });
    }
}
