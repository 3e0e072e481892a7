package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * 
 * Body Content:
 *    JSP
 *
 * @version $Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/MakeListTag.java#3 $
 */
public class MakeListTag extends PageVariableTagSupport implements ParameterList {
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/MakeListTag.java#3 $$Change: 1174377 $";

  public static final String TAG_NAME = "makeList";

  /** Class name of variable value type after evaluation of this tag */
  public static final String RETURN_TYPE =  Object.class.getName(); 

  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //---------------------------------------------------------------------------

  /**
   * Start a new, empty list.
   **/
  public int doStartTag() throws JspException {
    // A new list is made at each start, so a list already stored in a page variable is neither
    // cleared nor appended to.
    mListItems = new ArrayList ();
    return EVAL_BODY_INCLUDE;
  }


  /**
   * Set the collected list as the page variable.
   **/
  public int doEndTag() throws JspException {
    try {
      // We're done
      setPageVariable (mListItems);
      return EVAL_PAGE;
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
    // A fresh list keeps a reused handler from starting with items left from an earlier use.
    mListItems = new ArrayList ();
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  // Implement ParameterList interface
  //
  ///////////////////////////////////////////////////////////////////////////////
  
  ArrayList mListItems = new ArrayList ();
  public void addParameter (String pType, Object pValue) {
    // The type is ignored, and values, including nulls and duplicates, are kept in the order they
    // were added.
    mListItems.add (pValue);
  } 



  ///////////////////////////////////////////////////////////////////////////////
  // Utility method for deriving static info from tag
  //---------------------------------------------------------------------------
  public static class TEI extends PageVariableTagSupport.TEI
  {
    protected String getIdType (TagData pData)
    {
      return RETURN_TYPE;
    }

    protected String getTagName () {
      return TAG_NAME;
    }
  }
}
