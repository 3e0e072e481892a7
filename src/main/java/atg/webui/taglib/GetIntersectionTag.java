package atg.webui.taglib;

import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Get Intersection of two collections
 * 
 *
 */
public class GetIntersectionTag extends PageVariableTagSupport {

  /** class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/GetIntersectionTag.java#3 $$Change: 1174377 $";

  /** The tag name */
  public static final String TAG_NAME = "getIntersection";

  /** The type of result object this tag will return */
  public static final String RETURN_TYPE = List.class.getName();


  public GetIntersectionTag() {

  }

  private Collection mCollection1;

  public void setCollection1(Collection pCollection1) {
    mCollection1 = pCollection1;
  }

  public Collection getCollection1() {
    return mCollection1;
  }

  private Collection mCollection2;

  public void setCollection2(Collection pCollection2) {
    mCollection2 = pCollection2;
  }

  public Collection getCollection2() {
    return mCollection2;
  }

  @Override
  public int doStartTag() throws JspException {
    // The result keeps collection1's order and its duplicates. For example, [a, b, a] and [a] give
    // [a, a]. Membership is whatever collection2.contains decides.
    List intersection = new ArrayList();
    Collection collection1 = getCollection1();
    Collection collection2 = getCollection2();

    // loop through the collection 1 and add all of its entries that are also in collection 2
    if (collection1 != null && collection2 != null) {
      for (Iterator iter = collection1.iterator(); iter.hasNext();) {
        Object collectionItem = iter.next();
        if (collection2.contains(collectionItem)) {
          // If either collection is null the loop is skipped, and the page variable is an empty
          // list rather than null.
          intersection.add(collectionItem);
        }
      }
    }

    // set the result as the page variable
    setPageVariable(intersection);

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release()
  {
    super.release();
    // Both references are dropped so that a pooled handler does not hold the caller's collections.
    setCollection1(null);
    setCollection2(null);
  }

  public static class TEI extends PageVariableTagSupport.TEI {
    @Override
    protected String getIdType(TagData pData) {
      return RETURN_TYPE;
    }

    protected String getTagName() {
      return TAG_NAME;
    }
  }

}
