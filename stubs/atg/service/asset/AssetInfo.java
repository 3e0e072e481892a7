// Stand-in for the platform's AssetInfo: where a resolved asset lives (container path) and its item type.
package atg.service.asset;

public class AssetInfo {
  private final String mContainerPath;
  private final String mType;

  public AssetInfo(String pContainerPath, String pType) {
    mContainerPath = pContainerPath;
    mType = pType;
  }

  public String getContainerPath() {
    return mContainerPath;
  }

  public String getType() {
    return mType;
  }
}
