package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 *
 * Takes in one string and sets a page variable with the resulting 
 * string which has been truncated to a certain size.
 * 
 * If addEllipsis is set to false, just the first N characters of the
 * string are returned, without an ellipsis.
 */
public class TruncateStringTag extends PageVariableTagSupport
{
  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/TruncateStringTag.java#3 $$Change: 1174377 $";

  /**
   * The Unicode ellipsis takes one position of finalLength, while ELLIPSIS_STRING takes three.
   */
  public static final char ELLIPSIS_CHAR = '\u2026';
  public static final String ELLIPSIS_STRING = "...";
  public static final String TAG_NAME = "truncateString";

  /** Class name of variable value type after evaluation of this tag */
  public static final String RETURN_TYPE =  String.class.getName(); 

  //---------------------------------------------------------------------------
  // Fields
  //--Private----------------------------------------------------------------
  private String mString;
  private int mFinalLength;

  //---------------------------------------------------------------------------
  // Properties
  //--Public-----------------------------------------------------------------
  /** The String to truncate */
  public String getString() {
    return mString; }
  public void setString(String pString) {
    mString = pString; }

  /** The final length of the String */
  public int getFinalLength() {
    return mFinalLength; }
  public void setFinalLength(int pFinalLength) {
    mFinalLength = pFinalLength; }

  /** Whether to add an ellipsis after the truncated String */
  private boolean mAddEllipsis = true;
  public boolean isAddEllipsis() {
    return mAddEllipsis;
  }
  public void setAddEllipsis(boolean pAddEllipsis) {
    mAddEllipsis = pAddEllipsis;
  }

  /** Whether to use a Unicode ellipsis (&hellip;) or 3 separate
   * periods */
  private boolean mUseUnicodeEllipsis = true;
  public boolean isUseUnicodeEllipsis() {
    return mUseUnicodeEllipsis;
  }
  public void setUseUnicodeEllipsis(boolean pUseUnicodeEllipsis) {
    mUseUnicodeEllipsis = pUseUnicodeEllipsis;
  }
  
  //---------------------------------------------------------------------------
  // Methods - Tag Interface
  //--Public-----------------------------------------------------------------
  
  /**
   * Set the value of the pageVariable.
   **/
  public int doStartTag() throws JspException {
    try {
      String finalString = null;
      String string = getString ();
      if (string != null) {
	int length = string.length ();
	int finalLength = getFinalLength();
	// A finalLength of zero or less never truncates.
	if (finalLength > 0
            && length > finalLength) {
	  if (isAddEllipsis() ) {
            // For example, "Hello, world" (12 chars) with finalLength 8 gives "Hello..." (5 + 3)
            // with periods, and "Hello, …" (7 + 1) with the Unicode ellipsis.
            int ellipsisLength = 3;
            String ellipsisString = ELLIPSIS_STRING;
            
            if ( isUseUnicodeEllipsis() ) {
              ellipsisString = Character.toString( ELLIPSIS_CHAR );
              ellipsisLength = ellipsisString.length();
            }

            // When finalLength is no larger than the ellipsis, the string is cut without one. For
            // example, finalLength 3 with periods returns only the first 3 characters.
            if ( getFinalLength() > ellipsisLength ) {
              finalString = string.substring( 0, finalLength - ellipsisLength ) + ellipsisString;
            } else {
              finalString = string.substring( 0, finalLength );
            }
	  } else {
	    finalString = string.substring (0, finalLength);
	  }
	}
        else {
          // A string that already fits, or any string when finalLength is zero or less, is stored
          // unchanged.
          finalString = string;
        }
      }
      // A null input string stores null.
      setPageVariable (finalString);
      return EVAL_BODY_INCLUDE;
    }
    catch (Exception e) {
      throw new ContainerJspException (e);
    }
  }

  /**
   * Set the master string to null and restore the ellipsis default
   **/
   public void release () {
    super.release ();
    setString(null);
    // Only the string and addEllipsis are reset here, while finalLength and useUnicodeEllipsis
    // keep their last values.
    setAddEllipsis (true);
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  // Tag extra info
  //
  ///////////////////////////////////////////////////////////////////////////////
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
