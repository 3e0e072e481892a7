// Stand-in for the platform's tree node factory: gives the node at a path of a tree definition.
package atg.web.tree;

public class TreeNodeFactory {
  public TreeNode createNode(String pPath, TreeDefinition pDefinition) throws TreeException {
    TreeNode node = pDefinition.getNode(pPath);
    if (node == null) throw new TreeException("The tree has no node " + pPath + ".");
    return node;
  }
}
