package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetIntersectionTag;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetIntersectionTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory CollectionElements
 **/
public class GetIntersectionTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetIntersectionTag mWrapped = _createWrapped();

  /** PageContext. */
  transient PageContext mPageContext_;

  /** Map of wrapped class attribute ids to unevaluated values. */
  HashMap mIdToValue;

  /** Constant version id. */
  private static final long serialVersionUID = 1;



  /**
   * <p>Hook for child classes.</p>
   * <p>Create wrapped class instance.</p>
   *
   * @servlet
   * @tag
   **/
  protected GetIntersectionTag _createWrapped() {
    // Called during field initialization of mWrapped, ahead of subclass field initializers, so an
    // override must not read its own fields.
    return new GetIntersectionTag();
  }




  /**
   * Delegates to the wrapped tag's <code>doAfterBody()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }


  /**
   * Delegates to the wrapped tag's <code>doEndTag()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @exception JspException if the wrapped tag throws an exception
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }


  /**
   * Evaluates the stored attribute expressions into the wrapped tag's
   * properties, then delegates to the wrapped tag's
   * <code>doStartTag()</code> method.
   *
   * @return the value returned by the wrapped tag
   * @exception JspException if an EL expression cannot be evaluated or
   * the wrapped tag throws an exception
   * @servlet
   * @tag
   * @jsp:attribute name="returns"
   **/
  public int doStartTag() throws JspException {
    // Both collections may still be unevaluated strings until this point, so evaluation has to
    // precede the wrapped start.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  /**
   * Returns the closest <code>Tag</code> instance enclosing the current
   * instance's starting tag, or <code>null</code> if no such parents exist.
   *
   * @return the closest enclosing <code>Tag</code> instance, or
   * <code>null</code>
   * @servlet
   * @tag
   */
  public Tag getParent() {
    return mWrapped.getParent();
  }


  /**
   * Clears the wrapper's data so the tag can be reused and releases
   * the wrapped tag.
   *
   * @servlet
   * @tag
   **/
  public void release() {
    // Discarding the map and page context stops a pooled instance from reapplying expressions from
    // an earlier use.
    initWrapper();
    mWrapped.release();
  }


  /**
   * Called by the servlet container to pass the current page context
   * to the wrapped class.
   *
   * @param pPageContext The page context as a
   * <code>javax.servlet.jsp.PageContext</code> object.
   * @servlet
   * @tag
   */
  public void setPageContext(PageContext pPageContext) {
    // Needed later to resolve the stored expressions. Transient, so it is lost on serialization
    // and must be set again.
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }


  /**
   * Sets some object as the parent to this tag instance.
   * This method is used solely to allow passing the Tag
   * implementation to the wrapped class.
   *
   * @param pParent The parent <code>Tag</code>.
   * @servlet
   * @tag
   */
  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }


  /**
   * The first collection is tested against the second to determine the
   * intersection.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setCollection1(Object pCollection1) throws JspException {
    // A String is always deferred as EL, even without ${...}. For example, a List passed at
    // request time is coerced and set now, while "${a}" waits until doStartTag.
    if (!(pCollection1 instanceof String)) {
      mWrapped.setCollection1((Collection)ExpressionEvaluatorManager.coerce(pCollection1, Collection.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(0));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // Deferred value for collection1. If a direct collection was given before, this one replaces
      // it when doStartTag runs.
      mIdToValue.put(NumberTable.getInteger(0), pCollection1);
    }
  }


  /**
   * The second collection is the one the first is tested against.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setCollection2(Object pCollection2) throws JspException {
    // Same split as collection1: non-String values, null included, are coerced to Collection
    // immediately.
    if (!(pCollection2 instanceof String)) {
      mWrapped.setCollection2((Collection)ExpressionEvaluatorManager.coerce(pCollection2, Collection.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(1));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // Slot 1 holds collection2 in this class. Key numbers are per class and must match the
      // switch below.
      mIdToValue.put(NumberTable.getInteger(1), pCollection2);
    }
  }


  /**
   * Exported named reference of the intersection collection.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVar(String pVar) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Here var takes slot 2, unlike the wrappers where it uses 1.
    mIdToValue.put(NumberTable.getInteger(2), pVar);
  }


  /**
   * Initializes wrapper class to reuse as many objects as possible.
   */
  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }


  /**
   * Converts String properties to their real data types by evaluating them
   * as JSTL expressions.
   *
   * @exception JspException if an EL expression cannot be evaluated
   **/
  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // Null means both collections and var were given directly or not at all.
    if (mIdToValue == null)
      return;

    // HashMap order is unspecified, so collection1 is not guaranteed to be set before collection2.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case 0:
          // The evaluator converts the result to Collection, and the cast only narrows the Object
          // it returns.
          mWrapped.setCollection1((Collection)ExpressionEvaluatorManager.evaluate("collection1",
                                                                                  (String)entry.getValue(),
                                                                                  Collection.class,
                                                                                  this,
                                                                                  pageContext));
          break;
        case 1:
          mWrapped.setCollection2((Collection)ExpressionEvaluatorManager.evaluate("collection2",
                                                                                  (String)entry.getValue(),
                                                                                  Collection.class,
                                                                                  this,
                                                                                  pageContext));
          break;
        case 2:
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var",
                                                                      (String)entry.getValue(),
                                                                      String.class,
                                                                      this,
                                                                      pageContext));
          break;
      }
    }
  }

}
