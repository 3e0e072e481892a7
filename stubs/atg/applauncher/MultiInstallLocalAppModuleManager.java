// Stand-in for the platform's MultiInstallLocalAppModuleManager: a module manager with a versionator.
package atg.applauncher;

import atg.applauncher.versioner.Versionator;

public class MultiInstallLocalAppModuleManager implements AppModuleManager {
  private final Versionator mVersionator;

  public MultiInstallLocalAppModuleManager(Versionator pVersionator) {
    mVersionator = pVersionator;
  }

  public Versionator getVersionator() {
    return mVersionator;
  }
}
