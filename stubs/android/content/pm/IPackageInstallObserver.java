// Stand-in for the hidden platform interface android.content.pm.IPackageInstallObserver (absent from
// the public SDK and from android-all): the callback the hidden PackageManager.installPackage reports to.
package android.content.pm;

public interface IPackageInstallObserver {

    void packageInstalled(String packageName, int returnCode);

    public abstract static class Stub implements IPackageInstallObserver {
    }
}
