package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetContentRepositoriesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetContentRepositoriesTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory IDM
 **/
public class GetContentRepositoriesTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetContentRepositoriesTag mWrapped = _createWrapped();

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
  protected GetContentRepositoriesTag _createWrapped() {
    // Runs from the field initializer of mWrapped, so an override executes before its own subclass
    // fields are assigned and must not rely on them.
    return new GetContentRepositoriesTag();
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
    // Evaluation waits until here because it needs the page context, which the container supplies
    // through setPageContext before this call.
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
    // Dropping the stored expressions and page context keeps a pooled instance from replaying old
    // attribute values against a page that is no longer current.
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
    // Kept for evaluateExpressions. The field is transient, so after deserialization it is null
    // until the container calls this again.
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
   * Named reference to the returned list of repositories.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setId(String pId) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // The Integer key must match a case label in evaluateExpressions. Setting the same attribute
    // twice replaces the earlier expression.
    mIdToValue.put(NumberTable.getInteger(0), pId);
  }


  /**
   * Named reference to the returned object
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
    // Null means no attribute was set since construction or the last release, so the wrapped tag
    // keeps whatever values it already holds.
    if (mIdToValue == null)
      return;

    // HashMap iteration order is unspecified, so the wrapped setters run in no fixed order, not in
    // the order the attributes appear on the page.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      // A key with no matching case is skipped silently.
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
      }
    }
  }

}
