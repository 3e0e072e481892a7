// Stand-in for the platform's AssetResolver: reads an asset URI "containerPath/type/id" as an AssetInfo.
package atg.service.asset;

public class AssetResolver {
  public AssetInfo resolveAsset(String pURI) throws AssetResolverException {
    int id = pURI.lastIndexOf('/'), type = pURI.lastIndexOf('/', id - 1);
    if (type <= 0) throw new AssetResolverException("Not an asset URI: " + pURI);
    return new AssetInfo(pURI.substring(0, type), pURI.substring(type + 1, id));
  }
}
