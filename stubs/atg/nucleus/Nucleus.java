// Stand-in for the platform's Nucleus: one registry of components by absolute path.
package atg.nucleus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Nucleus {
  private static final Nucleus sGlobalNucleus = new Nucleus();
  private final Map<String, Object> mComponents = new ConcurrentHashMap<>();

  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /** Registers a component at its absolute path; a GenericService learns that path. */
  public void addComponent(String pPath, Object pComponent) {
    if (pComponent instanceof GenericService)
      ((GenericService) pComponent).setAbsoluteName(pPath);
    mComponents.put(pPath, pComponent);
  }

  public Object resolveName(String pPath) {
    return pPath == null ? null : mComponents.get(pPath);
  }
}
