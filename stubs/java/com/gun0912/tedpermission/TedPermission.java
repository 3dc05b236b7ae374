// Stand-in for com.gun0912.tedpermission.TedPermission (TedPermission 2.x builder API; the library
// is not served by any Maven repository). check() reports the app's real permission state to the
// listener at once: granted when every permission is granted, otherwise denied with the missing
// ones. It shows no rationale or settings dialog and requests nothing; the texts are only stored.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private String rationaleMessage;
        private String deniedMessage;
        private String rationaleConfirmText;
        private String deniedCloseButtonText;
        private String gotoSettingButtonText;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setRationaleMessage(String message) {
            rationaleMessage = message;
            return this;
        }

        public Builder setDeniedMessage(String message) {
            deniedMessage = message;
            return this;
        }

        public Builder setRationaleConfirmText(String text) {
            rationaleConfirmText = text;
            return this;
        }

        public Builder setDeniedCloseButtonText(String text) {
            deniedCloseButtonText = text;
            return this;
        }

        public Builder setGotoSettingButtonText(String text) {
            gotoSettingButtonText = text;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions != null ? permissions : new String[0];
            return this;
        }

        /**
         * TedPermission asks the user for any missing permission through the system dialog, shows
         * the rationale and settings dialogs set above, and reports to the listener later. This
         * stub asks for nothing and shows no dialog. It calls the listener before check() returns,
         * passing only the permissions that are already missing.
         */
        public void check() {
            ArrayList<String> denied = new ArrayList<String>();
            for (String permission : permissions) {
                if (!denied.contains(permission)
                        && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
