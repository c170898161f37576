/*
 * Shadows the platform package manager so that, for the app's own package, checkPermission gives
 * the same answer a test's runtime grants or revokes give through the application context.
 */
package com.lanvatra.forwin10;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The phone's PackageManager.checkPermission answers for the app itself as its runtime grants
 * stand; Robolectric's counts every permission the manifest asks for as granted.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PhonePermissions extends ShadowApplicationPackageManager {
    @Implementation
    protected int checkPermission(String permission, String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the app's own package is checked through the application, using the current process
        // and user ids. Any other package falls back to the inherited answer.
        return app.getPackageName().equals(packageName)
                ? app.checkPermission(permission, Process.myPid(), Process.myUid())
                : super.checkPermission(permission, packageName);
    }
}
