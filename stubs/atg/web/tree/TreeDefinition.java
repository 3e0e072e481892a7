// Stand-in for the platform's TreeDefinition: a tree's nodes and the item types they show.
package atg.web.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TreeDefinition {
  private final Map<String, TreeNode> mNodes = new LinkedHashMap<>();
  private final Map<String, String> mContainerPaths = new LinkedHashMap<>();
  private final Map<String, List<String>> mChildTypes = new LinkedHashMap<>();
  private final TreeNodeFactory mTreeNodeFactory = new TreeNodeFactory();

  /** Configures an item type: the container path of its items and the types it can hold. */
  public void addItemType(String pType, String pContainerPath, String... pChildTypes) {
    mContainerPaths.put(pType, pContainerPath);
    mChildTypes.put(pType, Arrays.asList(pChildTypes));
  }

  /** Adds a node; its parent is the node at the path up to the last '/'. A node showing no asset is a bucket. */
  public void addNode(String pPath, String pType, String pLabel, String pAssetURI) {
    mNodes.put(pPath, new TreeNode(pPath, pType, pLabel, pAssetURI, this));
  }

  TreeNode getNode(String pPath) {
    return pPath == null ? null : mNodes.get(pPath);
  }

  List<TreeNode> getChildNodes(String pPath) {
    List<TreeNode> children = new ArrayList<>();
    for (TreeNode node : mNodes.values())
      if (pPath.equals(node.getParentPath())) children.add(node);
    return children;
  }

  public TreeNodeFactory getTreeNodeFactory() {
    return mTreeNodeFactory;
  }

  public String getContainerPath(String pItemType) {
    return mContainerPaths.get(pItemType);
  }

  /** The paths of every node showing the asset. */
  public List<String> getFamilyTreePaths(String pAssetURI) {
    List<String> paths = new ArrayList<>();
    for (TreeNode node : mNodes.values())
      if (pAssetURI.equals(node.mAssetURI)) paths.add(node.getPath());
    return paths;
  }

  /** The types that can hold the type. */
  public List<String> getParentTypesForType(String pType) {
    List<String> types = new ArrayList<>();
    for (Map.Entry<String, List<String>> entry : mChildTypes.entrySet())
      if (entry.getValue().contains(pType)) types.add(entry.getKey());
    return types;
  }

  /** The path of the first node, from the node up, whose type can hold the child type; else null. */
  public String getNearestPossibleParent(String pChildType, String pNodeId) {
    for (TreeNode node = getNode(pNodeId); node != null; node = getNode(node.getParentPath()))
      if (mChildTypes.getOrDefault(node.mType, List.of()).contains(pChildType)) return node.getPath();
    return null;
  }
}
