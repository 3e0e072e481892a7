package atg.webui.taglib;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.service.asset.AssetInfo;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.TreeDefinition;
import atg.web.tree.TreeException;
import atg.web.tree.TreeNode;
import atg.web.tree.TreeRegistry;
import atg.web.tree.TreeState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This DSP tag returns the current ancestry of an asset: for each path to the asset in the tree,
 * the list of its labelled ancestor nodes, starting from the top of the tree.
 */

public class GetTreeAncestryTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetTreeAncestryTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // member variables

  /** Start - JavaBean property assetURI */
  String mAssetURI;

  /** End - JavaBean property assetURI */
  /** Start - JavaBean property treeRegistry */
  String mTreeRegistry;

  /**
   * Get the AssetURI attribute of the GetTreeAncestryTag.
   * 
   * @return The AssetURI attribute
   */
  public String getAssetURI()
  {
    return mAssetURI;
  }

  /**
   * Set the AssetURI attribute of the GetTreeAncestryTag.
   * 
   * @param pAssetURI
   *          The new asset URI
   */
  public void setAssetURI(String pAssetURI)
  {
    mAssetURI = pAssetURI;
  }

  /**
   * Get the TreeRegistry attribute of the GetTreeAncestryTag.
   * 
   * @return The TreeRegistry attribute
   */
  public String getTreeRegistry()
  {
    return mTreeRegistry;
  }

  /**
   * Set the TreeRegistry attribute of the GetTreeAncestryTag.
   * 
   * @param pTreeRegistry
   *          The new TreeRegistry attribute
   */
  public void setTreeRegistry(String pTreeRegistry)
  {
    mTreeRegistry = pTreeRegistry;
  }

  /**
   * Start execution of this tag. Gets the ordered List of the ancestry for the asset. That list is
   * returned in the variable.
   */
  public int doStartTag()
    throws ContainerJspException
  {

    //First find the TreeRegistry.
    TreeRegistry treereg = (TreeRegistry) Nucleus.getGlobalNucleus()
                                                 .resolveName(mTreeRegistry);
    // The registry is resolved from the global Nucleus, not the request, and it is checked before
    // assetURI is validated.
    if (treereg == null) {
      Object[] params = new Object[3];
      params[0] = "treeRegistry";
      params[1] = "getTreeAncestry";
      params[2] = "atg.web.tree.TreeRegistry";
      String msg = WebUIResources.format("tag.badNucleusPath", params);
      throw new ContainerJspException(msg);
    }
    if (StringUtils.isBlank(getAssetURI())) {
      Object[] params = new Object[2];
      params[0] = "assetURI";
      params[1] = "getTreeAncestry";
      String msg = WebUIResources.format("tag.missingAttribute",
                                         params);

      throw new ContainerJspException(msg);
    }
    try {
      AssetInfo asset = AssetUtils.getAssetResolver().resolveAsset(getAssetURI());
      String treecomp = treereg.getSessionTreeComponentName(asset.getContainerPath(), asset.getType());
      // When the registry has no session tree for the asset's container path and type, no page
      // variable is set.
      if (treecomp == null) {
        return EVAL_BODY_INCLUDE;
      }
      //This is our treestate.
      TreeState tree = (TreeState)ServletUtil.getCurrentRequest().resolveName(treecomp);
      TreeDefinition treeDef = tree.getTreeDefinition();

      // Each entry is one path to the asset, and the result keeps one ancestor list per path in
      // the same order.
      List pathsToNode = treeDef.getFamilyTreePaths(getAssetURI());
      Iterator iter = pathsToNode.iterator();
      List ancestry = new ArrayList();
      while (iter.hasNext()) {
        List ancestorPath = new ArrayList();

        String nodepath = (String) iter.next();
        TreeNode node = treeDef.getTreeNodeFactory().createNode(nodepath, treeDef);

        do {
          // Unlabelled nodes are left out, and the asset's own node is included when it has a
          // label. Example: a labelled root, an unlabelled middle node and a labelled asset give
          // [root, asset].
          if (node != null && !StringUtils.isEmpty(node.getLabel())) {
            // since we go from the end of the tree, the items go to beginning of the list.
            ancestorPath.add(0, node);
          }
          node = (node != null) ? node.getNonBucketParent() : null;
        } while (node != null);
        ancestry.add(ancestorPath);
      }

      setPageVariable(ancestry);
      return EVAL_BODY_INCLUDE;
    }
    catch (TreeException e) {
      throw new ContainerJspException(e);
    }
    catch (AssetResolverException e) {
      throw new ContainerJspException(e);
    }

  }

  public void release()
  {
    super.release();
    mAssetURI = null;
    mTreeRegistry = null;
  }
}
