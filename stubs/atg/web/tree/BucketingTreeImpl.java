// Stand-in for the platform's BucketingTreeImpl: a tree definition with bucket nodes and node filters.
package atg.web.tree;

import java.util.List;

public class BucketingTreeImpl extends TreeDefinition {
  private List<String> mTreeNodeFilterPaths;

  /** Nucleus paths of the tree's node filters. */
  public List<String> getTreeNodeFilterPaths() {
    return mTreeNodeFilterPaths;
  }

  public void setTreeNodeFilterPaths(List<String> pTreeNodeFilterPaths) {
    mTreeNodeFilterPaths = pTreeNodeFilterPaths;
  }
}
