/*
 * Wraps one InvokeTag so its var, bean, componentPath and method attributes may be given as EL
 * expressions. Each of these setters stores its text in mIdToValue under a fixed key (1, 3, 4 or
 * 5). doStartTag evaluates them against the page context from setPageContext before delegating the
 * start to the wrapped tag. Parameters added through ParameterList, id, scope, parent and a bean
 * that is not a String go straight to the wrapped tag, and release resets the stored expressions
 * and context before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.InvokeTag;
import atg.webui.taglib.ParameterList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class InvokeTagWrapper
  implements ParameterList, IterationTag, Serializable
{
  /**
   * Filled by _createWrapped during construction, before any subclass field initializer has run.
   */
  protected InvokeTag mWrapped = _createWrapped();

  protected InvokeTag _createWrapped()
  {
    return new InvokeTag();
  }

  public void addParameter(String pName, Object pValue)
  {
    // Forwarded at once, with no evaluation, so the value given here is exactly what the wrapped
    // tag receives.
    this.mWrapped.addParameter(pName, pValue);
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
    // Stored expressions survive doStartTag, so if the container reuses this instance they are
    // evaluated again on each start until release clears them.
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

  public void setId(String id)
  {
    this.mWrapped.setId(id);
  }

  public void setVar(String pVar)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  public void setScope(String pScope)
  {
    this.mWrapped.setScope(pScope);
  }

  public void setBean(Object pBean)
  {
    // A bean that is not text, or null, is passed through as it is, and any stored bean expression
    // is removed so that a later evaluation cannot replace it. A String is treated as an
    // expression to evaluate later.
    if (!(pBean instanceof String)) {
      this.mWrapped.setBean(pBean);
      if (this.mIdToValue != null) this.mIdToValue.remove(NumberTable.getInteger(3));
      return;
    }

    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(3), pBean);
  }

  public void setComponentPath(String pComponentPath)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(4), pComponentPath);
  }

  public void setMethod(String pMethod)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(5), pMethod);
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
    if (this.mIdToValue == null) {
      return;
    }
    Iterator i = this.mIdToValue.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry entry = (Map.Entry)i.next();
      switch (((Integer)entry.getKey()).intValue())
      {
      case 1:
        this.mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 3:
        // Evaluated with Object as the expected type, so whatever the expression yields is passed
        // on without narrowing.
        this.mWrapped.setBean(ExpressionEvaluatorManager.evaluate("bean", (String)entry.getValue(), Object.class, this, pageContext));

        break;
      case 4:
        this.mWrapped.setComponentPath((String)ExpressionEvaluatorManager.evaluate("componentPath", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 5:
        this.mWrapped.setMethod((String)ExpressionEvaluatorManager.evaluate("method", (String)entry.getValue(), String.class, this, pageContext));

        break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
