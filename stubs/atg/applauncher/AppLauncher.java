// Stand-in for the platform's AppLauncher: gives the module manager of the running application.
package atg.applauncher;

public class AppLauncher {
  private static final AppLauncher sAppLauncher = new AppLauncher();
  private AppModuleManager mAppModuleManager;

  /** The launcher that loaded pClass: here one launcher serves every class. */
  public static AppLauncher getAppLauncher(Class pClass) {
    return sAppLauncher;
  }

  public AppModuleManager getAppModuleManager() {
    return mAppModuleManager;
  }

  public void setAppModuleManager(AppModuleManager pAppModuleManager) {
    mAppModuleManager = pAppModuleManager;
  }
}
