package atg.webui.taglib;

import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Tests whether a class or the class of a Nucleus component is assignable
 * to a given class, sets the result as a page variable and includes the
 * body only if the test succeeds.
 */
public class IsAssignableFromTag extends PageVariableTagSupport {
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/IsAssignableFromTag.java#3 $$Change: 1174377 $";

  public final static String TAG_NAME = "isAssignableFrom";

  /** Class name of variable value type after evaluation of this tag */
  public static final String RETURN_TYPE = Boolean.class.getName(); 

  //---------------------------------------------------------------------------
  // Properties
  //--Public-----------------------------------------------------------------
  /** The nucleus component whose class is to be tested */
  private String mNucleusPath;
  public void setNucleusPath (String pNucleusPath) {
    mNucleusPath = pNucleusPath; }
  public String getNucleusPath () {
    return mNucleusPath;
  }

  /** A class name to be tested */
  private String mClassName;
  public void setClassName (String pClassName) {
    mClassName = pClassName; }
  public String getClassName () {
    return mClassName;
  }

  /** The name of the class to test against */
  private String mInstanceOfClassName;
  public void setInstanceOfClassName (String pInstanceOfClassName) {
    mInstanceOfClassName = pInstanceOfClassName; }
  public String getInstanceOfClassName () {
    return mInstanceOfClassName; }

  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //---------------------------------------------------------------------------

  /**
   * Actually do the isAssignable test.  Will throw exception if the specified
   * Class couldn't be loaded, or the comparison class couldn't be loaded.
   **/
  public boolean test () throws ContainerJspException {
    try {
      String nucleusPath = getNucleusPath ();
      String className = getClassName ();
      String instanceOfClassName = getInstanceOfClassName ();

      Class testClass = null;

      // Make sure to use the right request so that nucleus paths can be resolved.
      if (nucleusPath != null) {
        // The nucleus path is resolved against the Dynamo request wrapping this page's request,
        // which is what can resolve Nucleus names.
        Object nucleusObject = ServletUtil.getDynamoRequest(pageContext.getRequest()).resolveName(nucleusPath);
        if (nucleusObject != null) {
          testClass = nucleusObject.getClass();
        }
      }
      // When both a class name and a nucleus path are set, the class name wins because it is
      // applied second.
      if (className != null) {
        testClass = Class.forName (className);
      }

      // Now get test-against class
      Class instanceOfClass = Class.forName (instanceOfClassName);

      // If no class was found, because neither source was set or the nucleus path resolved to
      // null, the result is false rather than an error.
      if (testClass != null && instanceOfClass.isAssignableFrom (testClass))
        return true;
      else
        return false;
    }
    catch (Exception e) {
      // A class that cannot be loaded, whether the tested class or the class tested against,
      // surfaces as a ContainerJspException.
      throw new ContainerJspException (e);
    }
  }


  /**
   * Logical skip or include.
   **/
  public int doStartTag() throws JspException {
    // The same result decides whether the body is included and is stored as a Boolean page
    // variable, so the variable is set even when the body is skipped.
    boolean result = test ();
    setPageVariable ((result) ? Boolean.TRUE : Boolean.FALSE);
    return (result) ? EVAL_BODY_INCLUDE : SKIP_BODY;
  }


  /**
   * Reset attribute values to default.
   */
  public void release () {
    super.release ();
    setNucleusPath (null);
    setClassName (null);
    setInstanceOfClassName (null);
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
