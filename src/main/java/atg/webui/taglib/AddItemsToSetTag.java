package atg.webui.taglib;

import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Adds every element of newItems to currentSet and exports that same set as the page variable.
 */
public class AddItemsToSetTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/AddItemsToSetTag.java#3 $$Change: 1174377 $";

  /**
   * The tag's name in the .tld file used to reference this tag.
   */
  public final static String TAG_NAME = "addItemsToSet";

  /**
   * The type of the value we are returning.
   */
  public final static String RETURN_TYPE = Set.class.getName();

  //
  // tag attributes
  //

  // the current set we are adding items to
  private Set mCurrentSet = new HashSet();

  // the collection of new items to add to the set
  private Collection mNewItems;
  
  /**
   * Set current set attribute.
   *
   * @param pCurrentSet - The current set attribute.
   */
  public void setCurrentSet(Set pCurrentSet) 
  {
    mCurrentSet = pCurrentSet;
  }
  
  /**
   * Get current set attribute.
   *
   * @return The current set attribute.
   */
  public Set getCurrentSet() 
  {
    return mCurrentSet;
  }

  /**
   * Set the collection of objects to add to the set
   * @param pNewItems collection of objects to add
   */
  public void setNewItems( java.util.Collection pNewItems ) {
    mNewItems = pNewItems;
  }

  /**
   * Get the new items collection
   * @return the new items
   */
  public java.util.Collection getNewItems() {
    return mNewItems;
  }

  /**
   * Adds the new items to the current set and exports the set as the page variable.
   */
  public int doStartTag() 
    throws javax.servlet.jsp.JspException
  {
    // The set passed in is changed in place, so the caller's own set object also receives the new
    // items.
    Set currentSet = getCurrentSet();
    // After release(), or when no set was given, a fresh empty HashSet is used and the export
    // holds only the new items.
    if ( currentSet == null ) {
      currentSet = new HashSet();
    }
    
    // Duplicates are kept once. A null newItems throws NullPointerException, which leaves
    // doStartTag unwrapped because there is no try here.
    currentSet.addAll( getNewItems() );
    
    setPageVariable(currentSet);
    
    return EVAL_BODY_INCLUDE;
  }

  // ------------------------------------

  /**
  * Release all allocated resources.
  */
  public void release() {
    super.release();
    // Clearing the set means a reused handler without a currentSet attribute starts from an empty
    // set.
    setCurrentSet(null);
    setNewItems( null );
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
      return AddItemsToSetTag.RETURN_TYPE;
    } 

    // -------------------------------
    protected String getTagName() 
    {
      return AddItemsToSetTag.TAG_NAME;
    }

  } // end of nested class

} // end of class
