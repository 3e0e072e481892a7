package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.workflow.ElementDescriptor;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This class gets the description of a workflow model element.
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
 *  &lt;getWorkflowElementDescription id=&quot;elementDescription&quot; element=&quot;element&quot;/&gt;
 * </PRE>
 * 
 * </P>
 * 
 */
public class GetWorkflowElementDescriptionTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetWorkflowElementDescriptionTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // constants

  /** The tag name */
  public static final String TAG_NAME = "getWorkflowElementDescription";

  /** The type of the (tag-exported) page variable. */
  public static final String RETURN_TYPE = String.class.getName();

  // -------------------------------------
  // properties

  // -------------------------------------
  // member variables
  private ElementDescriptor mElement;

  /**
   * Set the Element attribute of the GetWorkflowElementDescriptionTag object
   */
  public void setElement(ElementDescriptor pElement)
  {
    mElement = pElement;
  }

  /**
   * Get the Element attribute of the GetWorkflowElementDescriptionTag object
   */
  public ElementDescriptor getElement()
  {
    return mElement;
  }

  /**
   * Get the description of the element in the user's locale. Then export the description as a
   * page-variable (as specified by the variable-attribute in the .tld file).
   * 
   */
  public int doStartTag()
    throws JspException
  {
    try {
      // The locale comes from ServletUtil. An unset element fails on the call to getDescription
      // and ends in the exception thrown below.
      setPageVariable(getElement().getDescription(ServletUtil.getUserLocale()));
      return EVAL_BODY_INCLUDE;
    }
    catch (Exception pE) {
      // Every exception, checked or runtime, becomes a ContainerJspException.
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

    // The element is cleared, so a pooled instance does not keep the descriptor.
    setElement(null);
  }


  //-------------------------------------
  /**
   * TEI class for GetWorkflowElementDescriptionTag.
   */
  public static class TEI
    extends PageVariableTagSupport.TEI {

    /**
     * Returns the type of the exported page variable, according to this TEI.
     */
    protected String getIdType(TagData pData)
    {
      // Matches the String description that doStartTag exports.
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
