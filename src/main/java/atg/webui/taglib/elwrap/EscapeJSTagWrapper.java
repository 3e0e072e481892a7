/*
 * Wraps EscapeJSTag so that its one attribute, value, can be an expression. setValue stores the
 * text, and doStartTag evaluates it with the page context saved by setPageContext before starting
 * the wrapped tag. release clears that state and then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.EscapeJSTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class EscapeJSTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Made by an overridable factory; every lifecycle call delegates to it.
   */
  protected EscapeJSTag mWrapped = _createWrapped();

  protected EscapeJSTag _createWrapped() {
    return new EscapeJSTag();
  }

  public int doAfterBody()
    throws JspException
  {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException
  {
    return this.mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException
  {
    // The value must be resolved before the wrapped tag starts.
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
    // Clearing prevents an earlier value from being evaluated again on reuse.
    initWrapper();
    this.mWrapped.release();
  }

  transient PageContext mPageContext_;
  public void setPageContext(PageContext pPageContext)
  {
    this.mWrapped.setPageContext(this.mPageContext_ = pPageContext);
  }

  public void setParent(Tag pParent)
  {
    this.mWrapped.setParent(pParent);
  }

  // attribute index -> unevaluated expression, resolved in doStartTag
  HashMap mIdToValue;
  public void setValue(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Key 0 is the only key stored here; repeated calls replace it.
    this.mIdToValue.put(NumberTable.getInteger(0), pVal);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * With the single entry 0 -> "${x}", the text is evaluated as "value" to a String and given to
   * mWrapped.setValue.
   */
  private void evaluateExpressions() throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    if (this.mIdToValue == null) return;
    for (Map.Entry entry : (Set<Map.Entry>) this.mIdToValue.entrySet())
      switch (((Integer)entry.getKey()).intValue()) {
      case 0:
        this.mWrapped.setValue((String)ExpressionEvaluatorManager.evaluate("value", (String)entry.getValue(), String.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
