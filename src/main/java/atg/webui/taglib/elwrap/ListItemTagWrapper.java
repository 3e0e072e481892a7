/*
 * Lets the value attribute of a ListItemTag hold an EL expression by fronting one wrapped
 * instance. A String value is kept in mIdToValue under key 0 and is evaluated to an Object in
 * doStartTag, using the context saved by setPageContext, just before the wrapped tag starts. Any
 * other value is set on the wrapped tag at once. The remaining lifecycle calls are forwarded, and
 * release clears the saved expression and context first.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.ListItemTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class ListItemTagWrapper
  implements IterationTag, Serializable
{
  protected ListItemTag mWrapped = _createWrapped();

  protected ListItemTag _createWrapped()
  {
    return new ListItemTag();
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

  public void setValue(Object pValue)
  {
    // Non-String values, null included, skip evaluation and remove a pending expression, so
    // setValue("${x}") followed by setValue(list) leaves list in place.
    if (!(pValue instanceof String)) {
      this.mWrapped.setValue(pValue);
      if (this.mIdToValue != null) this.mIdToValue.remove(NumberTable.getInteger(0));
      return;
    }

    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(0), pValue);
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
      case 0:
        // With Object.class as the expected type, the evaluated result is handed on as produced,
        // not converted to text.
        this.mWrapped.setValue(ExpressionEvaluatorManager.evaluate("value", (String)entry.getValue(), Object.class, this, pageContext));

        break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
