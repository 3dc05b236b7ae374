// Stand-in for com.gun0912.tedpermission.PermissionListener (TedPermission 2.x before its
// List<String> change; the library is not served by any Maven repository).
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
