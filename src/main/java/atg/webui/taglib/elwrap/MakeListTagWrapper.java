/*
 * Wraps one MakeListTag so its var attribute can be an EL expression. setVar saves the expression
 * under key 1 in mIdToValue, and doStartTag evaluates it to a String against the context from
 * setPageContext before starting the wrapped tag. id, scope, parent, the lifecycle calls and
 * parameters added through ParameterList are forwarded unchanged. release clears the saved
 * expression and context and then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.MakeListTag;
import atg.webui.taglib.ParameterList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class MakeListTagWrapper
  implements ParameterList, IterationTag, Serializable
{
  protected MakeListTag mWrapped = _createWrapped();

  protected MakeListTag _createWrapped()
  {
    return new MakeListTag();
  }

  public void addParameter(String pName, Object pValue)
  {
    // Goes to the wrapped tag immediately, without evaluation, so it does not wait for doStartTag.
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
    // Unlike var, scope is passed through as literal text and is never evaluated.
    this.mWrapped.setScope(pScope);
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
    // Without a setVar call the map is null, and the wrapped tag's var is left untouched.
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
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
