/*
 * Gives IsAssignableFromTag EL support for its nucleusPath, className, instanceOfClassName and var
 * attributes. The setters for these never touch the wrapped tag; they only record the expression
 * text in mIdToValue under keys 0 to 3. doStartTag evaluates each recorded expression as a String
 * with the context kept from setPageContext, sets the results on the wrapped tag and then starts
 * it. The remaining lifecycle calls are forwarded, and release clears the record and context
 * before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.IsAssignableFromTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class IsAssignableFromTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Set from _createWrapped as this object is constructed, so a subclass override runs before the
   * subclass's own fields are initialized.
   */
  protected IsAssignableFromTag mWrapped = _createWrapped();

  protected IsAssignableFromTag _createWrapped()
  {
    return new IsAssignableFromTag();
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

  public void setNucleusPath(String pNucleusPath)
  {
    // The map is created lazily on the first stored attribute. It stays null when no attribute was
    // set, and evaluation is then skipped.
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    // Calling a setter twice replaces the earlier expression under the same key, so only the last
    // one is evaluated.
    this.mIdToValue.put(NumberTable.getInteger(0), pNucleusPath);
  }

  public void setClassName(String pClassName)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(1), pClassName);
  }

  public void setInstanceOfClassName(String pInstanceOfClassName)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(2), pInstanceOfClassName);
  }

  public void setVar(String pVar)
  {
    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(3), pVar);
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
      // Map iteration order is unspecified, so the four wrapped setters may run in any order.
      switch (((Integer)entry.getKey()).intValue())
      {
      case 0:
        this.mWrapped.setNucleusPath((String)ExpressionEvaluatorManager.evaluate("nucleusPath", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 1:
        this.mWrapped.setClassName((String)ExpressionEvaluatorManager.evaluate("className", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 2:
        this.mWrapped.setInstanceOfClassName((String)ExpressionEvaluatorManager.evaluate("instanceOfClassName", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 3:
        this.mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), String.class, this, pageContext));

        break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
