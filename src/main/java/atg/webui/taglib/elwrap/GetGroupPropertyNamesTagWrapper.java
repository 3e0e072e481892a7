package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.repository.RepositoryItem;
import atg.webui.taglib.GetGroupPropertyNamesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetGroupPropertyNamesTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory IDM
 **/
public class GetGroupPropertyNamesTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetGroupPropertyNamesTag mWrapped = _createWrapped();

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
  protected GetGroupPropertyNamesTag _createWrapped() {
    // Called while mWrapped is being initialized, before any subclass field has its value, so an
    // override must not depend on them.
    return new GetGroupPropertyNamesTag();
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
    // Deferred String attributes become real values only here, because the page context needed to
    // resolve them is not available when the setters run.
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
    // Clearing the map and page context first means a reused instance starts with no pending
    // expressions.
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
    // Stored because EL evaluation in doStartTag resolves names against this page context. It is
    // transient and is not restored by deserialization.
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
   * Named reference to the returned enumeration of group names.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setId(String pId) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Slot 0 holds id. Keys here must stay in step with the switch in evaluateExpressions.
    mIdToValue.put(NumberTable.getInteger(0), pId);
  }


  /**
   * Name of the resulting exported variable, which can be used to refer to
   * the property name to be shown.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVar(String pVar) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }


  /**
   * The RepositoryItem for which the property names must be retrieved.
   * A String value is kept as an EL expression and evaluated later.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setRepositoryItem(Object pRepositoryItem) throws JspException {
    // Only a String is treated as an EL expression. Any other object, null included, is coerced to
    // RepositoryItem and handed over at once.
    if (!(pRepositoryItem instanceof String)) {
      mWrapped.setRepositoryItem((RepositoryItem)ExpressionEvaluatorManager.coerce(pRepositoryItem, RepositoryItem.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(2));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // Deferred until doStartTag. If a non-String item was set directly before, this expression
      // still overwrites it, because evaluation runs later.
      mIdToValue.put(NumberTable.getInteger(2), pRepositoryItem);
    }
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
    // Null map means every attribute, if any, went straight to the wrapped tag.
    if (mIdToValue == null)
      return;

    // Entries are applied in HashMap order, which does not follow the attribute order in the page.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case 0:
          mWrapped.setId((String)ExpressionEvaluatorManager.evaluate("id",
                                                                     (String)entry.getValue(),
                                                                     String.class,
                                                                     this,
                                                                     pageContext));
          break;
        case 1:
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var",
                                                                      (String)entry.getValue(),
                                                                      String.class,
                                                                      this,
                                                                      pageContext));
          break;
        case 2:
          // The evaluator converts the result to RepositoryItem. The cast only narrows its Object
          // return type.
          mWrapped.setRepositoryItem((RepositoryItem)ExpressionEvaluatorManager.evaluate("repositoryItem",
                                                                                         (String)entry.getValue(),
                                                                                         RepositoryItem.class,
                                                                                         this,
                                                                                         pageContext));
          break;
      }
    }
  }

}
