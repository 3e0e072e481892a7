// Stand-in for the platform's TreeNode: a node of a tree definition (path, type, label, asset shown).
package atg.web.tree;

public class TreeNode {
  final String mPath;
  final String mType;
  final String mLabel;
  final String mAssetURI;
  private final TreeDefinition mDefinition;

  TreeNode(String pPath, String pType, String pLabel, String pAssetURI, TreeDefinition pDefinition) {
    mPath = pPath;
    mType = pType;
    mLabel = pLabel;
    mAssetURI = pAssetURI;
    mDefinition = pDefinition;
  }

  public String getPath() {
    return mPath;
  }

  public String getLabel() {
    return mLabel;
  }

  /** The path up to its last '/', or null for a top node. */
  String getParentPath() {
    int slash = mPath.lastIndexOf('/');
    return slash < 0 ? null : mPath.substring(0, slash);
  }

  /** The nearest node above this one that is not a bucket (a node showing no asset), or null. */
  public TreeNode getNonBucketParent() {
    TreeNode parent = mDefinition.getNode(getParentPath());
    while (parent != null && parent.mAssetURI == null)
      parent = mDefinition.getNode(parent.getParentPath());
    return parent;
  }

  public String toString() {
    return mPath;
  }
}
