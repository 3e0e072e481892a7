// Stand-in for the platform's AppModuleManager: the manager of the installed application modules.
package atg.applauncher;

public interface AppModuleManager {
}
