// Stand-in for the platform's TreeRegistry: finds the session tree that shows an item type of a container.
package atg.web.tree;

import atg.nucleus.Nucleus;
import atg.service.asset.AssetInfo;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeRegistry {
  private final List<String> mSessionTrees = new ArrayList<>();

  /** Registers the Nucleus path of a TreeState. */
  public void addSessionTree(String pComponentName) {
    mSessionTrees.add(pComponentName);
  }

  /** The first registered tree whose definition puts the item type in the container path, else null. */
  public String getSessionTreeComponentName(String pContainerPath, String pItemType) {
    for (String name : mSessionTrees) {
      TreeState tree = (TreeState) Nucleus.getGlobalNucleus().resolveName(name);
      String containerPath = tree.getTreeDefinition().getContainerPath(pItemType);
      if (containerPath != null && containerPath.equals(pContainerPath)) return name;
    }
    return null;
  }

  /** The session tree for the container path and type of the asset. */
  public String getSessionTreeComponentName(String pAssetURI) {
    try {
      AssetInfo asset = AssetUtils.getAssetResolver().resolveAsset(pAssetURI);
      return getSessionTreeComponentName(asset.getContainerPath(), asset.getType());
    } catch (AssetResolverException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
