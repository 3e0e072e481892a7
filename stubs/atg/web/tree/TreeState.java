// Stand-in for the platform's TreeState: one user's view of a tree (open, checked and selected nodes).
package atg.web.tree;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps open and checked node ids in insertion-ordered sets plus one selected id; getChildren
 * needs a tree definition set first.
 */
public class TreeState {
  private TreeDefinition mTreeDefinition;
  private final Set<String> mOpenNodeIds = new LinkedHashSet<>();
  private final Set<String> mCheckedNodeIds = new LinkedHashSet<>();
  private String mSelectedNodeId;

  public TreeDefinition getTreeDefinition() {
    return mTreeDefinition;
  }

  public void setTreeDefinition(TreeDefinition pTreeDefinition) {
    mTreeDefinition = pTreeDefinition;
  }

  /** The nodes just below the node, whose id is its path. */
  public Collection<TreeNode> getChildren(String pNodeId) throws TreeException {
    if (mTreeDefinition.getNode(pNodeId) == null) throw new TreeException("The tree has no node " + pNodeId + ".");
    return mTreeDefinition.getChildNodes(pNodeId);
  }

  public Set<String> getOpenNodeIds() {
    return mOpenNodeIds;
  }

  public void openNode(String pNodeId) {
    mOpenNodeIds.add(pNodeId);
  }

  public void closeNode(String pNodeId) {
    mOpenNodeIds.remove(pNodeId);
  }

  public Set<String> getCheckedNodeIds() {
    return mCheckedNodeIds;
  }

  public void checkNode(String pNodeId) {
    mCheckedNodeIds.add(pNodeId);
  }

  public void uncheckNode(String pNodeId) {
    mCheckedNodeIds.remove(pNodeId);
  }

  public void clearCheckedNodes() {
    mCheckedNodeIds.clear();
  }

  public String getSelectedNodeId() {
    return mSelectedNodeId;
  }

  public void setSelectedNodeId(String pNodeId) {
    mSelectedNodeId = pNodeId;
  }
}
