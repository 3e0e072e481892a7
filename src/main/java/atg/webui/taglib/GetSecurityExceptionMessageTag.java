package atg.webui.taglib;

import atg.repository.RepositorySecurityException;
import atg.security.PermissionDeniedException;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.web.WebUIResources;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * <p>
 * <p>
 * Given an exception, this tag will scan the cause chain of the exception for an instance of a
 * RepositorySecurityException. If its security exception is a PermissionDeniedException, the tag
 * takes the message of that exception and looks up the resource entry "sv." followed by that
 * message. The resulting error message is exported as a page variable; otherwise the page
 * variable is null.
 * <P>
 * 
 * <DT><B>Parameters:</B>
 * </P>
 * <P>
 * var - the name of the page variable exported by this tag.
 * exception - Throwable object from which the security exception is obtained
 * </P>
 * 
 */
public class GetSecurityExceptionMessageTag
  extends PageVariableTagSupport
{
  // -------------------------------------
  /** Class version string */
  public static String
    CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetSecurityExceptionMessageTag.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // constants

  /** The tag name */
  public static final String TAG_NAME = "getSecurityExceptionMessage";

  /** The type of the (tag-exported) page variable. */
  public static final String RETURN_TYPE = String.class.getName();

  // -------------------------------------
  // properties

  // -------------------------------------
  // member variables
  private Throwable mException;

  /**
   * Get the exception attribute of the GetSecurityExceptionMessageTag object
   */
  public Throwable getException()
  {
    return mException;
  }

  /**
   * Set the exception attribute of the GetSecurityExceptionMessageTag object
   */
  public void setException(Throwable pException)
  {
    mException = pException;
  }

  /**
   * Based on a key, obtain a message from the resource bundle. The default resource bundle is for
   * UI.
   */
  public static String getErrorMessage(String pKey)
    throws Exception
  {
    String msg = null;
    try {
      msg = WebUIResources.format(pKey, ServletUtil.getCurrentRequest());
    }
    catch (Exception pE) {
      // The original exception is dropped, and the caller only learns which key was asked for.
      throw new Exception("Resource Key " + pKey + " not found");
    }

    return msg;
  }

  // ---------------------------------------
  /**
   * This method is called when the start tag is encountered. It scans the exception attribute of
   * the GetSecurityExceptionMessage object searching for an embedded exception which is derived
   * from RepositorySecurityException. If it finds one, it checks whether its security exception
   * is a PermissionDeniedException. From the permissionException, if it exists, it obtains the
   * message that describes the exception. It then looks up the WebUIResources entry that matches
   * the string "sv."+the exception message and exports that text.
   * 
   * @return indicates how to handle the body of this tag.
   * @exception javax.servlet.jsp.JspException
   *              if a JspException occurs
   */
  public int doStartTag()
    throws JspException
  {
    try {

      String message = null;
      String accessRightName = null;
      atg.security.SecurityException securityException = null;

      // Unwrapping order: first the ContainerJspException's source exception, then a
      // JspException's root cause, then the plain cause chain.
      Throwable exception = getException();

      // Work down the chain to get appropriate security exception.
      if (exception instanceof ContainerJspException)
        exception = ((ContainerJspException) exception).getSourceException();

      if (exception instanceof JspException)
        exception = ((JspException) exception).getRootCause();

      // Stops at the first RepositorySecurityException, or when the chain runs out and exception
      // becomes null. A null exception attribute skips the loop.
      while (!(exception instanceof RepositorySecurityException) && exception instanceof Throwable) {
        exception = exception.getCause();
      }

      if (exception instanceof RepositorySecurityException) {
        securityException = ((RepositorySecurityException) exception).getSecurityException();
      }

      // If no RepositorySecurityException was found, or it carries no security exception, message
      // stays null and the page variable is exported as null.
      if (securityException != null) {

        if (securityException instanceof PermissionDeniedException) {

          // A null message gives the key "sv.null", because string concatenation writes null as
          // "null".
          accessRightName = ((PermissionDeniedException) securityException).getMessage();

          // Note: a key missing from the resources bundle makes getErrorMessage throw.
          message = getErrorMessage("sv." + accessRightName);

        }
      }

      setPageVariable(message);

      return EVAL_BODY_INCLUDE;
    }
    catch (Exception pE) {
      // This includes a missing resource key, so a PermissionDeniedException without a matching
      // "sv." entry fails the tag instead of exporting null.
      throw new ContainerJspException(pE);
    }
  }

  // ---------------------------------------
  /**
   * Called before this tag object is released due to JSP it no longer being needed. The
   * exception attribute is cleared.
   */
  public void release()
  {
    super.release();
    setException(null);
  }

  // -------------------------------------
  /**
   * TEI class for GetSecurityExceptionMessageTag
   */
  public static class TEI
    extends PageVariableTagSupport.TEI {

    /**
     * Returns the type of the exported page variable, according to this TEI.
     */
    protected String getIdType(TagData pData)
    {
      // Matches the String, possibly null, that doStartTag exports.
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
