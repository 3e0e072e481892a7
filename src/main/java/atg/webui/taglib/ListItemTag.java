package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * Body Content:
 *    JSP
 *
 * @version $Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ListItemTag.java#3 $
 */
public class ListItemTag extends TagSupport {
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/ListItemTag.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // Properties
  //--Public-----------------------------------------------------------------
  /** The object to put in the list */
  private Object mValue;
  public void setValue (Object pValue) {
    mValue = pValue; }
  public Object getValue () {
    return mValue;
  }

  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //---------------------------------------------------------------------------

  /**
   * Add the value to the nearest enclosing ParameterList tag.
   * The value "$REQUEST" stands for the current request.
   **/
  public int doStartTag() throws JspException {
    try {
      Object value = getValue ();
      // Only the exact String "$REQUEST" is replaced, and any other value is passed through
      // unchanged.
      if (value instanceof String && value.equals ("$REQUEST")) 
        value = pageContext.getRequest ();
      Tag parent = getParent ();
      // This walks up through every ancestor, so the item may sit inside other tags. The nearest
      // ParameterList gets the value, and the type is always passed as "String".
      while (true) {
        if (parent == null)
          throw new ContainerJspException ("ListItem tag requires a makeList parent");
        else if (parent instanceof ParameterList) {
          ((ParameterList)parent).addParameter ("String", value);
          break;
        }
        else {
          parent = parent.getParent ();
        }
      }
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
    setValue (null);
  }
}
