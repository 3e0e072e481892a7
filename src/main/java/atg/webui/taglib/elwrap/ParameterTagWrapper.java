/*
 * Adapts a ParameterTag so its attributes can be EL expressions. setType and a String setValue
 * store expression text in mIdToValue under keys 0 and 1. doStartTag evaluates type to a String
 * and value to an Object, using the context from setPageContext, sets both on the wrapped tag and
 * then starts it. A non-String value is set directly, the other lifecycle calls are forwarded, and
 * release clears the stored expressions and context before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.ParameterTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class ParameterTagWrapper
  implements IterationTag, Serializable
{
  protected ParameterTag mWrapped = _createWrapped();

  protected ParameterTag _createWrapped()
  {
    return new ParameterTag();
  }

  public int doAfterBody()
    throws JspException
  {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag()
    throws JspException
  {
    return this.mWrapped.doEndTag();
  }

  public int doStartTag()
    throws JspException
  {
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

  public void setPageContext(PageContext pPC)
  {
    this.mPageContext_ = pPC;
    this.mWrapped.setPageContext(pPC);
  }

  public void setParent(Tag pParent)
  {
    this.mWrapped.setParent(pParent);
  }

  public void setType(String pType)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(0), pType);
  }

  public void setValue(Object pValue)
  {
    // Anything that is not a String, null included, is set on the wrapped tag at once and removes
    // a stored value expression. If a String is stored later instead, its evaluation overwrites
    // the direct value at start, so the last call decides.
    if (!(pValue instanceof String)) {
      this.mWrapped.setValue(pValue);
      if (this.mIdToValue != null) this.mIdToValue.remove(NumberTable.getInteger(1));
      return;
    }

    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(1), pValue);
  }

  private void initWrapper()
  {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  // Evaluates the stored EL attribute values and passes the results to the wrapped tag.
  private void evaluateExpressions()
    throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    // With no stored attributes there is nothing to evaluate, and the wrapped tag starts with the
    // values it already has.
    if (this.mIdToValue == null) {
      return;
    }
    Iterator i = this.mIdToValue.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry entry = (Map.Entry)i.next();
      switch (((Integer)entry.getKey()).intValue())
      {
      case 0:
        this.mWrapped.setType((String)ExpressionEvaluatorManager.evaluate("type", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 1:
        this.mWrapped.setValue(ExpressionEvaluatorManager.evaluate("value", (String)entry.getValue(), Object.class, this, pageContext));

        break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
