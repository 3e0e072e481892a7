// Stand-in for the platform's IconRegistry: icon URLs registered by container, type and asset family.
package atg.web.service;

import java.util.HashMap;
import java.util.Map;

public class IconRegistry {
  private final Map<String, IconUrl> mIcons = new HashMap<>();
  private final Map<String, IconUrl> mLargeIcons = new HashMap<>();

  /** Registers the normal and the large icon for a type of the given family in a container. */
  public void addIcon(String pContainer, String pType, String pAssetFamily, String pUrl, String pLargeUrl) {
    mIcons.put(key(pContainer, pType, pAssetFamily), new IconUrl(pUrl));
    mLargeIcons.put(key(pContainer, pType, pAssetFamily), new IconUrl(pLargeUrl));
  }

  public IconUrl getIconUrl(String pContainer, String pType, String pAssetFamily) {
    return mIcons.get(key(pContainer, pType, pAssetFamily));
  }

  public IconUrl getLargeIconUrl(String pContainer, String pType, String pAssetFamily) {
    return mLargeIcons.get(key(pContainer, pType, pAssetFamily));
  }

  private static String key(String pContainer, String pType, String pAssetFamily) {
    return pContainer + "|" + pType + "|" + pAssetFamily;
  }

  /** An icon's URL. */
  public static class IconUrl {
    private final String mUrl;

    public IconUrl(String pUrl) {
      mUrl = pUrl;
    }

    public String getUrl() {
      return mUrl;
    }
  }
}
