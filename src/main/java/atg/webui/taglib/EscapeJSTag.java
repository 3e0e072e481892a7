/*
 * Prints the value attribute to the page with backslashes and single quotes escaped for a
 * single-quoted JavaScript string, and skips the tag body.
 */
package atg.webui.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class EscapeJSTag extends TagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/EscapeJSTag.java#3 $$Change: 1174377 $";

  public String mValue;

  /**
   * Processes the start tag.
   *
   * @return SKIP_BODY
   */
  public int doStartTag() throws JspException
  {
    // Backslashes are doubled before quotes get their backslash, so those added backslashes stay
    // single; a'b\c prints as a\'b\\c.
    try
    {
        /**
         * Need to escape backslashes and single quotes
         */
            pageContext.getOut().print(mValue.replaceAll("\\\\","\\\\\\\\").replaceAll("'","\\\\'"));
              return super.doStartTag();
    }
    catch(Exception e)
    {
      // Any failure, including a null value, is rethrown keeping only the original message.
      throw new JspTagException(e.getMessage());
    }
  }

  public String getValue(){
    return mValue;
  }
  
  public void setValue(String pValue){
    mValue = pValue;
  }

}
