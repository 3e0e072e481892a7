// Stand-in for the platform's AssetUtils: the asset resolver, and item descriptor display names.
package atg.service.asset;

import atg.repository.RepositoryItemDescriptor;

public class AssetUtils {
  private static final AssetResolver sAssetResolver = new AssetResolver();

  public static AssetResolver getAssetResolver() {
    return sAssetResolver;
  }

  public static String getRepositoryItemDescriptorDisplayName(RepositoryItemDescriptor pItemDescriptor) {
    return pItemDescriptor.getBeanDescriptor().getDisplayName();
  }
}
