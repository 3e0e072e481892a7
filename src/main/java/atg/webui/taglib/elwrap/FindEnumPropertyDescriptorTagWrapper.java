/*
 * Wraps FindEnumPropertyDescriptorTag so that var and propertyDescriptor can be expressions, while
 * id and scope go straight through. propertyDescriptor accepts either an object, which is coerced
 * and applied at once, or a string, which is held in mIdToValue until doStartTag. At doStartTag
 * the held text is evaluated with the saved page context before the wrapped tag starts. release
 * clears the map and context, then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.NumberTable;
import atg.webui.taglib.FindEnumPropertyDescriptorTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class FindEnumPropertyDescriptorTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Delegate made by an overridable factory; it receives every lifecycle call.
   */
  protected FindEnumPropertyDescriptorTag mWrapped = _createWrapped();

  protected FindEnumPropertyDescriptorTag _createWrapped() {
    return new FindEnumPropertyDescriptorTag();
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
    // Applies the deferred var and string propertyDescriptor before the wrapped tag starts.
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
    this.mIdToValue.put(NumberTable.getInteger(1), pVal);
  }

  public void setScope(String pVal)
  {
    this.mWrapped.setScope(pVal);
  }

  /**
   * null is not an instance of String, so it takes the coercion branch.
   */
  public void setPropertyDescriptor(Object pVal) throws JspException
  {
    // non-string values are passed on directly, strings are evaluated as expressions later
    if (!(pVal instanceof String)) {
      this.mWrapped.setPropertyDescriptor((DynamicPropertyDescriptor)ExpressionEvaluatorManager.coerce(pVal, DynamicPropertyDescriptor.class));
      // Dropping any stored string keeps an older expression from replacing this object when
      // doStartTag runs.
      if (this.mIdToValue != null) this.mIdToValue.remove(NumberTable.getInteger(3));
    } else {
      if (this.mIdToValue == null)
        this.mIdToValue = new HashMap();
      // Stored under key 3; a later non-string call removes this entry again.
      this.mIdToValue.put(NumberTable.getInteger(3), pVal);
    }
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Entries are visited in HashMap order. var is evaluated to String, and key 3 is evaluated
   * directly to DynamicPropertyDescriptor, so the wrapped setter receives that type without a
   * separate coercion.
   */
  private void evaluateExpressions() throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    if (this.mIdToValue == null) return;
    for (Map.Entry entry : (Set<Map.Entry>) this.mIdToValue.entrySet())
      switch (((Integer)entry.getKey()).intValue()) {
      case 1:
        this.mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 3:
        this.mWrapped.setPropertyDescriptor((DynamicPropertyDescriptor)ExpressionEvaluatorManager.evaluate("propertyDescriptor", (String)entry.getValue(), DynamicPropertyDescriptor.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
