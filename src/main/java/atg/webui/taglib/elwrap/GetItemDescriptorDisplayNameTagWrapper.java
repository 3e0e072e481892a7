package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.repository.RepositoryItemDescriptor;
import atg.webui.taglib.GetItemDescriptorDisplayNameTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>Wraps useful ATG GetItemDescriptorDisplayNameTag methods to accept EL expressions.</p>
 *
 * @servlet
 * @tagCategory IDM
 **/
public class GetItemDescriptorDisplayNameTagWrapper implements IterationTag, Serializable {

  /** Wrapped class instance. */
  protected GetItemDescriptorDisplayNameTag mWrapped = _createWrapped();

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
  protected GetItemDescriptorDisplayNameTag _createWrapped() {
    // Runs inside the mWrapped field initializer, so overriding code cannot yet see its own
    // class's initialized fields.
    return new GetItemDescriptorDisplayNameTag();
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
    // Stored expressions for var and itemDescriptor are resolved here, once the page context is
    // known.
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
    // A pooled instance must not carry old expressions or a page reference into its next use.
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
    // Stored for evaluateExpressions. Transient, so a deserialized wrapper has none until the
    // container sets it.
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
   * Identifier of the exported variable.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setId(String pId) {
    // Passed through as written. The id is not evaluated as EL and takes no map slot.
    mWrapped.setId(pId);
  }


  /**
   * Exported named reference for the item descriptor display name.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setVar(String pVar) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // This class uses keys 1 and 3. Slots 0 and 2 are unused, and id and scope go straight to the
    // wrapped tag.
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }


  /**
   * Scope of the exported id.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="true" rtexprvalue="true"
   **/
  public void setScope(String pScope) {
    // Like id, scope is set literally with no EL evaluation.
    mWrapped.setScope(pScope);
  }


  /**
   * The item descriptor to retrieve the display name for.
   *
   * @servlet
   * @tag
   * @jsp:attribute required="false" rtexprvalue="true"
   **/
  public void setItemDescriptor(Object pItemDescriptor) throws JspException {
    // A String is taken as an EL expression. Anything else, null included, is coerced to
    // RepositoryItemDescriptor and set immediately.
    if (!(pItemDescriptor instanceof String)) {
      mWrapped.setItemDescriptor((RepositoryItemDescriptor)ExpressionEvaluatorManager.coerce(pItemDescriptor, RepositoryItemDescriptor.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(3));
    } else {
      if (mIdToValue == null)
        mIdToValue = new HashMap();
      // Evaluated in doStartTag, where it overwrites any descriptor that was passed directly
      // earlier.
      mIdToValue.put(NumberTable.getInteger(3), pItemDescriptor);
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
    // Null means neither var nor a String itemDescriptor was set.
    if (mIdToValue == null)
      return;

    // Iteration order is HashMap order, not attribute order.
    for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry)it.next();
      switch (((Integer)entry.getKey()).intValue()) {
        case 1:
          mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var",
                                                                      (String)entry.getValue(),
                                                                      String.class,
                                                                      this,
                                                                      pageContext));
          break;
        case 3:
          // The cast narrows the evaluator's Object result, which has already been converted to
          // RepositoryItemDescriptor.
          mWrapped.setItemDescriptor((RepositoryItemDescriptor)ExpressionEvaluatorManager.evaluate("itemDescriptor",
                                                                                                   (String)entry.getValue(),
                                                                                                   RepositoryItemDescriptor.class,
                                                                                                   this,
                                                                                                   pageContext));
          break;
      }
    }
  }

}
