// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), written from this project's
// callers: the permissions granted (all: every one asked for) and those denied (never: some of them
// can no longer be asked for, only granted in the app's settings).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
