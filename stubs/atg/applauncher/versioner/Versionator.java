// Stand-in for the platform's Versionator: the installed version of each module.
package atg.applauncher.versioner;

import java.util.HashMap;
import java.util.Map;

public class Versionator {
  private final Map<String, String> mVersions = new HashMap<>();

  public void addInstallUnit(String pModuleName, String pVersion) {
    mVersions.put(pModuleName, pVersion);
  }

  /** The installed version of the module, or null when it is not installed. */
  public String getInstallUnitVersion(String pModuleName) {
    return mVersions.get(pModuleName);
  }
}
