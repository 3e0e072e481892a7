// Stand-in for the platform's AssetResolverException: an asset URI that cannot be resolved.
package atg.service.asset;

public class AssetResolverException extends Exception {
  public AssetResolverException(String pMessage) {
    super(pMessage);
  }
}
