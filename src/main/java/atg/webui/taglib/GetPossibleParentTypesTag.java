package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.TreeDefinition;
import atg.web.tree.TreeState;

public class GetPossibleParentTypesTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetPossibleParentTypesTag.java#3 $$Change: 1174377 $";

  // ----------------------------------------

  // type

  /** The type to get the possible parent types for */
  String mType;

  /** get the type to get the possible parent types for */
  public String getType() {
    return mType;
  }

  /** set the type to get the possible parent types for */
  public void setType(String pType) {
    mType = pType;
  }

  // the pathname of the tree state to search

  String mTree;

  public String getTree() {
    return mTree;
  }

  public void setTree(String pTree) {
    mTree = pTree;
  }

  // ----------------------------------------

  /**
   * doStartTag
   */
  @Override
  public int doStartTag() throws ContainerJspException {

    // This follows the same lookup rule as GetBestParentTag. A null result fails, and a component
    // of another type throws ClassCastException. The message names the attribute but not its
    // value.
    TreeState tree = (TreeState) ServletUtil.getCurrentRequest().resolveName(mTree);
    if (null == tree) {
      String msg = WebUIResources.format("tag.badNucleusPath", new Object[] {"tree", "getPossibleParentTypes", 
        "atg.web.tree.TreeState"});
      throw new ContainerJspException(msg);
    }
    TreeDefinition treeDef = tree.getTreeDefinition();

    // The result depends only on the type. Unlike GetBestParentTag, the selected node plays no
    // part.
    setPageVariable(treeDef.getParentTypesForType(getType()));

    return EVAL_BODY_INCLUDE;
  }

  /**
   * release
   */
  @Override
  public void release() {
    super.release();
    // Both attributes are cleared, so each use must set them again.
    mTree = null;
    mType = null;
  }

}
