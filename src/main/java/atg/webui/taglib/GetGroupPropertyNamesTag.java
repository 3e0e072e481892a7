package atg.webui.taglib;

import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.groups.GroupProperties;
import atg.repository.nucleus.RepositoryGroupContainer;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Enumeration;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Tag that gets the repository group property names.
 * 
 *
 */
public class GetGroupPropertyNamesTag extends PageVariableTagSupport {
  // ---------------------------------------------------
  // Serialization properites
  private static final long serialVersionUID = 1615161361759476944L;

  // ---------------------------------------------------
  /** class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetGroupPropertyNamesTag.java#1 $$Change: 1192807 $";

  // ---------------------------------------------------
  // Member Properties
  /**
   * The item that we wish to get group names for.
   */
  private RepositoryItem mRepositoryItem = null;

  /**
   * @param pItem the item to set
   */
  public void setRepositoryItem(RepositoryItem pItem) {
    mRepositoryItem = pItem;
  }

  /**
   * @return the item
   */
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }

  // ---------------------------------------------------
  /**
   * Main tag processing method.
   */
  @Override
  public int doStartTag() throws JspException {
    // Look up the group properties of the item's repository
    RepositoryImpl rep = (RepositoryImpl) getRepositoryItem().getRepository();
    // The cast above fails with ClassCastException unless the item's repository is a
    // RepositoryImpl. A null item gives a NullPointerException. Neither is wrapped, because there
    // is no try block.
    RepositoryGroupContainer groupContainer = rep.getGroupContainer();
    // Group properties are keyed by the repository's name, not by the item.
    GroupProperties groupProperties = groupContainer.getGroupProperties(rep.getRepositoryName());
    // The value is the Enumeration itself, matching the declared type. It cannot be reset, so only
    // one pass over it is possible.
    setPageVariable(groupProperties.getGroupNames());

    return EVAL_BODY_INCLUDE;
  }

  /**
   * This method frees resources associated with the tag handler.
   */
  @Override
  public void release() {
    super.release();
    // The item reference is dropped so that a pooled handler does not hold the item.
    setRepositoryItem(null);
  }

  // ---------------------------
  /**
   * Inner TEI Class to indicate to the JSP container that this tag introduces variables into the
   * page context.
   */
  public static class TEI extends PageVariableTagSupport.TEI {
    /**
     * Returns whether or not the "id" of this tag is required by the body of the tag.
     * 
     * @return false
     */
    @Override
    protected boolean isRequired() {
      // The id attribute is optional, so the tag can be used without naming a page variable.
      return false;
    }

    /**
     * Gets the fully qualified class name of the type of the variable to be created.
     * 
     * @param pData the TagData instance encapsulating the prepare-time information for the tag.
     * @return the fully qualified class name of the variable type
     */
    @Override
    protected String getIdType(TagData pData) {
      return Enumeration.class.getName();
    }

    /**
     * Returns getGroupPropertyNames, the name of the tag.
     */
    @Override
    protected String getTagName() {
      return "getGroupPropertyNames";
    }
  } // END: class TEI
} // END: class GetGroupPropertyNamesTag
