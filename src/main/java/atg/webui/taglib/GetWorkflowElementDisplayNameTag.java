package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.workflow.ElementDescriptor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This class gets the display name of a workflow model element.
 * <P>
 * 
 * <DL>
 * <DT><B>Parameters:</B>
 * <DD><EM>element</EM> - the element descriptor
 * <P>
 * 
 * <DT><B>Example of use:</B>
 * <P>
 * 
 * <PRE>
 * &lt;getWorkflowElementDisplayName var=&quot;displayName&quot; element=&quot;element&quot;/&gt;
 * </PRE>
 * 
 * </P>
 * 
 */
public class GetWorkflowElementDisplayNameTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetWorkflowElementDisplayNameTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // constants

  /** The tag name */
  public static final String TAG_NAME = "getWorkflowElementDisplayName";

  /** The type of the (tag-exported) page variable. */
  public static final String RETURN_TYPE = String.class.getName();

  // -------------------------------------
  // properties

  // -------------------------------------
  // member variables

  private ElementDescriptor mElement;

  /**
   * Set the Element attribute of the GetWorkflowElementDisplayNameTag Object
   */
  public void setElement(ElementDescriptor pElement)
  {
    mElement = pElement;
  }

  /**
   * Get the Element attribute of the GetWorkflowElementDisplayNameTag Object
   */
  public ElementDescriptor getElement()
  {
    return mElement;
  }

  /**
   * Get the display name of the element in the user's locale, or an empty string if there is no
   * element. Then export it as a page-variable (as specified by the variable-attribute in the .tld
   * file).
   * 
   */
  public int doStartTag()
    throws JspException
  {
    try {
      // A missing element gives an empty string rather than null, so on success the page variable
      // always holds a String.
      String displayName = getElement() == null ?
          "" : getElement().getDisplayName(ServletUtil.getUserLocale());
      setPageVariable(displayName);                 
      return EVAL_BODY_INCLUDE;
    }
    catch (Exception pE) {
      // Failures from getDisplayName or from setting the variable are wrapped in
      // ContainerJspException.
      throw new ContainerJspException(pE);
    }
  } // end of doStartTag()


  /**
   * Perform per-tag invocation cleanup. This method is called immediately before the object is
   * returned to its Tag pool.
   */
  public void release()
  {
    super.release();

    // Once the element is cleared, a reused instance given no element attribute exports "".
    setElement(null);
  }


  //-------------------------------------
  /**
   * TEI class for GetWorkflowElementDisplayNameTag.
   */
  public static class TEI
    extends PageVariableTagSupport.TEI {

    /**
     * Returns the type of the exported page variable, according to this TEI.
     */
    protected String getIdType(TagData pData)
    {
      // Matches the String display name that doStartTag exports.
      return RETURN_TYPE;
    } // end of method getIdType(TagData)


    /**
     * Returns the name of this tag, according to this TEI.
     */
    protected String getTagName()
    {
      return TAG_NAME;
    } // end of method getTagName()
  } // end of class TEI

}
