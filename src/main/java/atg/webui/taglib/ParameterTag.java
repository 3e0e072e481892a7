package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Body Content:
 *    JSP
 *
 *
 * <p>Adds a typed value to the enclosing ParameterList tag.
 *
 * @version $Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ParameterTag.java#3 $
 */
public class ParameterTag extends TagSupport {
  //------------------------------------------------------
  // Constants
  //------------------------------------------------------
  public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ParameterTag.java#3 $$Change: 1174377 $";

  
  //------------------------------------------------------
  // Fields
  //------------------------------------------------------
  private String mType;
  private Object mValue;

  //------------------------------------------------------
  // Properties
  //------------------------------------------------------
  public void setType (String pType) {
    mType = pType; }
  public String getType () {
    return mType;
  }

  public void setValue (Object pValue) {
    mValue = pValue; }
  public Object getValue () {
    return mValue;
  }


  
  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //---------------------------------------------------------------------------

  /**
   * Add the type and value to the parent ParameterList tag.
   **/
  public int doStartTag() throws JspException {
    try {
      Object value = getValue ();
      // Only the immediate parent is used. A parent that is not a ParameterList fails the cast,
      // and a missing parent fails on the call, and both are rethrown as ContainerJspException.
      ParameterList parent = (ParameterList)getParent ();
      // The type may be null, in which case InvokeTag takes the type from the value's class and
      // MakeListTag ignores it.
      parent.addParameter (getType (), value);
      return EVAL_BODY_INCLUDE;
    }
    catch (Exception e) {
      throw new ContainerJspException (e);
    }
  }


  /** 
   * Release values on this tag.
   **/
  public void release () {
    super.release ();
    setType (null);
    setValue (null);
  }
}
