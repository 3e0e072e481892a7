package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.TreeDefinition;
import atg.web.tree.TreeState;

/**
 * Gets the nearest common parent that can hold the child type, based on the node currently
 * selected in the tree state.
 */
public class GetBestParentTag extends PageVariableTagSupport {
  public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetBestParentTag.java#3 $$Change: 1174377 $";

  // child type

  /** The type of the child to find a parent for */
  String mChildType;

  /** get the type of the child to find a parent for */
  public String getChildType() {
    return mChildType;
  }

  /** set the type of the child to find a parent for */
  public void setChildType(String pChildType) {
    mChildType = pChildType;
  }

  // the pathname of the tree state to search

  String mTree;

  public String getTree() {
    return mTree;
  }

  public void setTree(String pTree) {
    mTree = pTree;
  }

  /**
   * tag start.
   */
  public int doStartTag() throws ContainerJspException {

    // The tree is resolved against the current request. A missing component fails below, and a
    // component that is not a TreeState throws ClassCastException from this cast.
    TreeState tree = (TreeState) ServletUtil.getCurrentRequest().resolveName(mTree);
    if (null == tree) {
      String msg = WebUIResources.format("tag.badNucleusPath", new Object[] {"tree (" + mTree + ")", 
        "getBestParent", "atg.web.tree.TreeState"});
      throw new ContainerJspException(msg);
    }
    TreeDefinition treeDef = tree.getTreeDefinition();

    // The answer depends on whichever node is currently selected in the tree state, not only on
    // the child type.
    setPageVariable(treeDef.getNearestPossibleParent(getChildType(), tree.getSelectedNodeId()));

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release() {
    super.release();
    mTree = null;
    mChildType = null;
  }

  void debug(String pStr) {
    System.out.println("[GetBestParentTag] " + pStr);
  }

}
