// Stand-in for the hidden call PackageManager.installPackage(Uri, IPackageInstallObserver, int, String),
// which only system-signed apps holding android.permission.INSTALL_PACKAGES may make. This app is not
// one, so the call is refused the way the platform refuses it, with a SecurityException; callers then
// fall back to the package installer screen (ACTION_VIEW of the archive).
package com.oppo.standin;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class HiddenPackageInstall {

    private HiddenPackageInstall() {
    }

    public static void installPackage(PackageManager manager, Uri packageUri,
            IPackageInstallObserver observer, int flags, String installerPackageName) {
        throw new SecurityException("Neither user nor current process has android.permission.INSTALL_PACKAGES.");
    }
}
