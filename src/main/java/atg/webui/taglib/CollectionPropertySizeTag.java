package atg.webui.taglib;

import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * Exports an Integer holding the size of whichever of collection, map or array is set.
 */
public class CollectionPropertySizeTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/CollectionPropertySizeTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "collectionPropertySize";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = Integer.class.getName();

  //
  // tag attributes
  //

  /**
   * The collection whose size needs to be counted
   */
  private Collection mCollection;

  /**
   * The array whose size needs to be counted
   */
  private Object[] mArray;

  /**
   * The Map whose size needs to be counted
   */
  private Map mMap;

  /**
   * Store the collection
   */
  public final void setCollection(Collection pCollection) {
    mCollection = pCollection;
  }

  /**
   * Get the collection
   */
  public final Collection getCollection() {
    return mCollection;
  }
  
  /**
   * Store the array
   */
  public final void setArray(Object[] pArray) {
    mArray = pArray;
  }

  /**
   * Get the array
   */
  public final Object[] getArray() {
    return mArray;
  }

  /**
   * Store the Map
   */
  public final void setMap(Map pMap) {
    mMap = pMap;
  }

  /**
   * Get the Map
   */
  public final Map getMap() {
    return mMap;
  }


  /**
   * Sets the pageVariable to be added to the page map
   */
  public int doStartTag() 
    throws JspException
  {
    try 
    {
      int result = 0;
      Collection c = getCollection();
      Map m = getMap();
      Object[] arr = getArray();

      // Only the first non-null source is counted, in the order collection, map, array. With none
      // set the result stays 0.
      if (c != null) {
        // Any element equal to the string "null" forces 0, e.g. ["a", "null"] gives 0, not 2.
        if (c.contains("null")) result = 0;
        else result = c.size();
      } else if (m != null) {
        // For maps the "null" string is looked for among values only, never keys.
        if (m.containsValue("null")) result = 0;
        else result = m.size();
      } else if (arr != null) {
        // For arrays only the first element is checked: ["null", "a"] gives 0, but ["a", "null"]
        // gives 2.
        if (arr.length > 0 && "null".equals(arr[0])) result = 0;
        else result = arr.length;
      }

      // Create an integer with the value of result
      setPageVariable(new Integer(result));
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
   * Release all allocated resources.
   */
  public void release() {
    // All three sources are cleared so a reused handler cannot count a stale one ahead of the one
    // just set.
    super.release();
    setCollection( null );
    setMap (null);
    setArray (null);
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
      return CollectionPropertySizeTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return CollectionPropertySizeTag.TAG_NAME;
    }

  } // end of nested class

} // end of class
