package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.tree.TreeDefinition;

/**
 * Exports, as a page variable, the container path that the tree definition gives for the item
 * type.
 */
public class GetTreeContainerPath
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetTreeContainerPath.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // member variables

  /** Start - JavaBean property treeDefinition */
  TreeDefinition mTreeDefinition;

  /** End - JavaBean property treeDefinition */
  /** Start - JavaBean property itemType */
  String mItemType;

  /** End - JavaBean property itemType */
  /**
   * Set the TreeDefinition attribute of the GetTreeContainerPath object
   * 
   * @param pTreeDefinition
   *          The new TreeDefinition value
   */
  public void setTreeDefinition(TreeDefinition pTreeDefinition)
  {
    mTreeDefinition = pTreeDefinition;
  }

  /**
   * Get the TreeDefinition attribute of the GetTreeContainerPath object
   * 
   * @return The TreeDefinition value
   */
  public TreeDefinition getTreeDefinition()
  {
    return mTreeDefinition;
  }

  /**
   * Set the ItemType attribute of the GetTreeContainerPath object
   * 
   * @param pItemType
   *          The new ItemType value
   */
  public void setItemType(String pItemType)
  {
    mItemType = pItemType;
  }

  /**
   * Get the ItemType attribute of the GetTreeContainerPath object
   * 
   * @return The ItemType value
   */
  public String getItemType()
  {
    return mItemType;
  }

  /**
   * Exports the container path of the item type in the tree definition as a page variable.
   * 
   * @return indicates how to handle the body of this tag.
   */
  public int doStartTag()
    throws ContainerJspException
  {
    String containerPath = null;
    try {
      containerPath = mTreeDefinition.getContainerPath(getItemType());
    }
    catch (Throwable t) {
      // Catches every Throwable, including errors and a failure from an unset tree definition, so
      // the page variable is only set after a successful lookup.
      throw new ContainerJspException(t);
    }

    setPageVariable(containerPath);

    return EVAL_BODY_INCLUDE;
  }

  public void release()
  {
    super.release();
    // Both attributes are cleared, so a pooled instance does not keep the tree definition.
    setItemType(null);
    setTreeDefinition(null);
  }
}
