package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

/**
 * Exports the URL-decoded form of the value attribute, using the encoding attribute as the
 * character set.
 */
public class DecodeParameterValueTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/DecodeParameterValueTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "decodeParameterValueTag";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = String.class.getName();

  /**
   * This defines the default encoding for the decode.
   */
  public final static String DEFAULT_ENCODING = "UTF-8";

  //
  // tag attributes
  //

  // This is the encoding used to decode.
  private String mEncoding = DecodeParameterValueTag.DEFAULT_ENCODING;

  // this is the url parameter that has to be decoded
  private String mValue;

  /**
   * Sets the encoding attribute
   */
  public void setEncoding(String pEncoding)
  {
    mEncoding = pEncoding;
  }

  /**
   * Gets the value of the encoding attribute.
   */
  public String getEncoding()
  {
    return mEncoding;
  }

  /**
   * Sets the url parameter attribute
   */
  public void setValue(String pValue)
  {
    mValue = pValue;
  }

  /**
   * Gets the url parameter attribute.
   */
  public String getValue()
  {
    return mValue;
  }
  
  /**
   * This method calls java.net.URLDecoder to decode the value passed in.
   */
  public int doStartTag() 
    throws javax.servlet.jsp.JspException
  {
    try 
    {
      String value = getValue();
      // A null value exports null without decoding. '+' becomes a space and %XX escapes are
      // decoded as bytes in the given encoding, e.g. "a%20b+c" gives "a b c". An unknown encoding
      // name or a malformed escape throws, and the catch below wraps it.
      setPageVariable((value != null) ? java.net.URLDecoder.decode(value, getEncoding()) : null);
      return EVAL_BODY_INCLUDE;
    } 
    catch(Exception e)
    {
      // we wrap all the exceptions as tag exceptions.
      throw new ContainerJspException(e);
    }
  }

  // ------------------------------------

  /**
  * Release all resources.
  */
  public void release() {
    super.release();
    // Encoding is reset to null, not to DEFAULT_ENCODING. The UTF-8 default applies only to a
    // newly constructed instance.
    setEncoding(null);
    setValue(null);
  }

  // ---------------------------------------------------------------------
  /**
  * Sets up type information for the page scope variable (id) exported by this tag.
  */
  public static class TEI extends PageVariableTagSupport.TEI
  {
    // -------------------------------
    /**
    * Return the type of the Java class for the id.
    */
    protected String getIdType( javax.servlet.jsp.tagext.TagData pData )
    {
      return DecodeParameterValueTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return DecodeParameterValueTag.TAG_NAME;
    }

  } // end of nested class

} // end of class
