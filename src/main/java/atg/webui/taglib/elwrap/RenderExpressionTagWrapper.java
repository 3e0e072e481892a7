/*
 * Lets a RenderExpressionTag take its var and expression attributes as EL text, evaluating that
 * text just before the wrapped tag starts. The id and scope attributes go straight through
 * unevaluated. All other lifecycle calls delegate to the wrapped tag. setPageContext saves the
 * context that evaluation needs, and release drops both that context and any pending text.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.ui.expreditor.Expression;
import atg.webui.taglib.expreditor.RenderExpressionTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps RenderExpressionTag, evaluating EL attribute values before the
 * wrapped tag starts.
 */
public class RenderExpressionTagWrapper
  implements IterationTag, java.io.Serializable
{
  protected RenderExpressionTag mWrapped
    = _createWrapped();

  protected RenderExpressionTag _createWrapped() {
    return new RenderExpressionTag();
  }

  public int doAfterBody() throws JspException {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return this.mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    this.evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent() {
    return this.mWrapped.getParent();
  }

  public void release() {
    this.initWrapper();
    this.mWrapped.release();
  }

  public void setPageContext(
    PageContext pc
  ) {
    this.mPageContext_ = pc;
    mWrapped.setPageContext(pc);
  }

  public void setParent(
    Tag parent
  ) {
    this.mWrapped.setParent(parent);
  }

  transient PageContext mPageContext_;
  HashMap mIdToValue;
  /**
   * The id and scope values are passed on as given and never stored in mIdToValue, so EL text in
   * them is not evaluated.
   */
  public void setId(
    String theId
  ) {
    mWrapped.setId(theId);
  }

  public void setVar(
    String theVarName
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(1), theVarName);
  }

  public void setScope(
    String theScope
  ) {
    mWrapped.setScope(theScope);
  }

  public void setExpression(
    Object theExpression
  ) throws JspException {
    // A non-String value, such as an Expression object from the page, is coerced and set right
    // away. Any pending text under key 3 is then dropped so that doStartTag cannot overwrite it.
    // Whichever form is set last is the one that wins.
    if (! (theExpression instanceof String)) {
      mWrapped.setExpression((Expression) ExpressionEvaluatorManager.coerce(theExpression, Expression.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(3));
    } else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      // Text stored here stays until release, or until a later call sets an Expression
      // directly.
      mIdToValue.put(NumberTable.getInteger(3), theExpression);
    }
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  private static final long serialVersionUID = 1L;
  private void evaluateExpressions() throws JspException {
    PageContext pageContext
      = mPageContext_;
    // Short-circuit if there's nothing to do.
    if (mIdToValue == null) {
      return;
    }
    // Only keys 1 (var) and 3 (expression) are ever stored. The expression text is evaluated
    // straight to an Expression, so its result must be coercible to that type or evaluation throws
    // a JspException.
    Iterator entryIter = mIdToValue.entrySet().iterator();
    while (entryIter.hasNext()) {
      Map.Entry mapEntry = (Map.Entry) entryIter.next();
      switch (((Integer) mapEntry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate("var", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      case 3:
        mWrapped.setExpression((Expression) ExpressionEvaluatorManager.evaluate("expression", (String) mapEntry.getValue(), Expression.class, this, pageContext));
        break;
      }
    }
  }

}
