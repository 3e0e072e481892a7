/*
 * Wraps EncodeParameterValueTag so that var, encoding and value can be given as expressions, while
 * id and scope are forwarded unchanged. Pending text sits in mIdToValue until doStartTag evaluates
 * it with the page context saved by setPageContext and applies it to the wrapped tag. release
 * clears the map and the context, then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.EncodeParameterValueTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class EncodeParameterValueTagWrapper
  implements IterationTag, Serializable
{
  /**
   * The delegate comes from an overridable factory so a subclass can change it; all lifecycle
   * calls go to it.
   */
  protected EncodeParameterValueTag mWrapped = _createWrapped();

  protected EncodeParameterValueTag _createWrapped() {
    return new EncodeParameterValueTag();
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
    // Must precede the wrapped start so that evaluated strings, not expression text, are set on
    // the tag.
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
    initWrapper();
    this.mWrapped.release();
  }

  transient PageContext mPageContext_;
  /**
   * Saves the context for later evaluation and forwards it to the wrapped tag in the same
   * statement.
   */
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
  public void setId(String pVal)
  {
    this.mWrapped.setId(pVal);
  }

  public void setVar(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Key 1 is read by case 1 below; calling again overwrites the pending text.
    this.mIdToValue.put(NumberTable.getInteger(1), pVal);
  }

  public void setScope(String pVal)
  {
    this.mWrapped.setScope(pVal);
  }

  public void setEncoding(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(3), pVal);
  }

  public void setValue(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(4), pVal);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Each entry is turned into a String under its attribute name and passed to the matching wrapped
   * setter. For example, setValue("${p}") stores 4 -> "${p}", which is evaluated as "value". Order
   * follows the HashMap, not the setter calls.
   */
  private void evaluateExpressions() throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    // Nothing is evaluated when no expression setter ran since the last release.
    if (this.mIdToValue == null) return;
    for (Map.Entry entry : (Set<Map.Entry>) this.mIdToValue.entrySet())
      switch (((Integer)entry.getKey()).intValue()) {
      case 1:
        this.mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 3:
        this.mWrapped.setEncoding((String)ExpressionEvaluatorManager.evaluate("encoding", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 4:
        this.mWrapped.setValue((String)ExpressionEvaluatorManager.evaluate("value", (String)entry.getValue(), String.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
