package atg.webui.taglib;

import atg.nucleus.Nucleus;
import atg.servlet.jsp.ContainerJspException;
import atg.web.service.IconRegistry;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Get Icon
 * 
 * Gets the icon for an item, asset, etc based on type
 * 
 *
 */
public class GetIconTag extends PageVariableTagSupport {

  /** class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetIconTag.java#3 $$Change: 1174377 $";

  /** The tag name */
  public static final String TAG_NAME = "getIcon";

  /** The type of result object this tag will return */
  public static final String RETURN_TYPE = "atg.web.service.IconRegistry.IconUrl";

  /** Create a new instance of this tag */
  public GetIconTag() {
  }

  /**
   * String indicating the root container to look in to find the icon
   */
  private String mContainer;

  public void setContainer(String pContainer) {
    mContainer = pContainer;
  }

  public String getContainer() {
    return mContainer;
  }

  /**
   * Type of the item to get the icon for. Will be either a Java class name or a repository item
   * type name.
   */
  private String mType;

  public void setType(String pType) {
    mType = pType;
  }

  public String getType() {
    return mType;
  }

  /**
   * Family of the type specified in the type property. The default is "RepositoryItem".
   */
  private String mAssetFamily = "RepositoryItem";

  public void setAssetFamily(String pAssetFamily) {
    mAssetFamily = pAssetFamily;
  }

  public String getAssetFamily() {
    return mAssetFamily;
  }

  /**
   * Boolean flag indicating whether the icon retrieved should be the large icon variant instead of
   * the normal icon. Default is false
   */
  private boolean mLargeIcon = false;

  public void setLargeIcon(boolean pLargeIcon) {
    mLargeIcon = pLargeIcon;
  }

  public boolean isLargeIcon() {
    return mLargeIcon;
  }

  /**
   * This function does the actual work for the tag
   */
  @Override
  public int doStartTag() throws JspException {
    try {
      // Get the icon registry
      IconRegistry reg = (IconRegistry) Nucleus.getGlobalNucleus().resolveName(
        "/atg/web/service/IconRegistry");
      // The registry is taken from the global Nucleus, not from the request. If it resolves to
      // null, the NullPointerException is wrapped below. Both branches pass the same container,
      // type and family.
      setPageVariable(isLargeIcon() ? reg.getLargeIconUrl(getContainer(), getType(), getAssetFamily())
        : reg.getIconUrl(getContainer(), getType(), getAssetFamily()));
    } catch (Exception e) {
      // Every failure is wrapped, including a component at the registry path that is not an
      // IconRegistry.
      throw new ContainerJspException(e);
    }

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release()
  {
    super.release();
    setContainer(null);
    setType(null);
    // After release the family is null, not the "RepositoryItem" default. A reused handler whose
    // page omits assetFamily therefore passes null.
    setAssetFamily(null);
    // This restores the field's default of false.
    setLargeIcon(false);
  }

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
     * Returns getIcon, the name of the tag.
     */
    @Override
    protected String getTagName() {
      return TAG_NAME;
    }
  }

}
