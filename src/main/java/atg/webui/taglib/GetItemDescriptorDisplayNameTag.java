package atg.webui.taglib;

import atg.repository.RepositoryItemDescriptor;
import atg.service.asset.AssetUtils;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Get the display name for a repository item descriptor
 * 
 *
 */
public class GetItemDescriptorDisplayNameTag extends PageVariableTagSupport {

  /** class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetItemDescriptorDisplayNameTag.java#3 $$Change: 1174377 $";

  /** The tag name */
  public static final String TAG_NAME = "getItemDescriptorDisplayName";

  /** The type of result object this tag will return */
  public static final String RETURN_TYPE = String.class.getName();

  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }

  public RepositoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }

  private RepositoryItemDescriptor mItemDescriptor;

  /**
   * Create a new instance of this tag
   */
  public GetItemDescriptorDisplayNameTag() {

  }

  /**
   * This function does the actual work for the tag
   */
  @Override
  public int doStartTag() throws JspException {
    try {

      // Whatever the lookup returns, including null, becomes the page variable as is.
      setPageVariable(AssetUtils.getRepositoryItemDescriptorDisplayName(getItemDescriptor()));

    } catch (Exception e) {
      // Any failure, including one caused by an unset item descriptor, surfaces as a
      // ContainerJspException.
      throw new ContainerJspException(e);
    }

    return EVAL_BODY_INCLUDE;
  }
  
  @Override
  public void release()
  {
    super.release();
    // The descriptor is cleared so that a pooled handler does not reuse or hold it.
    setItemDescriptor(null);
  }

  //---------------------------
  /**
   * Inner TEI class to indicate to the JSP container that this tag introduces variables into the
   * page context.
   */
  public static class TEI extends PageVariableTagSupport.TEI {
    /**
     * Gets the fully qualified class name of the type of the variable to be created.
     * 
     * @param pData the TagData instance encapsulating the prepare-time information for the tag.
     * @return the fully qualified class name of the variable type
     */
    @Override
    protected String getIdType(TagData pData) {
      return RETURN_TYPE;
    }

    /**
     * Returns getItemDescriptorDisplayName, the name of the tag.
     */
    @Override
    protected String getTagName() {
      return TAG_NAME;
    }
  }

}
