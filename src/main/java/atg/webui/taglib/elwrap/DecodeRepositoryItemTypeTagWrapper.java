/*
 * Wraps DecodeRepositoryItemTypeTag so that var and encodedRepositoryItemType can be expressions.
 * id and scope go straight through. The two expression setters store text in mIdToValue, which
 * doStartTag evaluates with the saved page context before starting the wrapped tag. release clears
 * that state first, then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.DecodeRepositoryItemTypeTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class DecodeRepositoryItemTypeTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Built by the overridable factory; this one instance receives every forwarded lifecycle call.
   */
  protected DecodeRepositoryItemTypeTag mWrapped = _createWrapped();

  protected DecodeRepositoryItemTypeTag _createWrapped() {
    return new DecodeRepositoryItemTypeTag();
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
    // Resolves the pending expressions so the wrapped tag sees evaluated values when its
    // doStartTag runs.
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
    // Prevents text left over from an earlier use from being evaluated again on reuse.
    initWrapper();
    this.mWrapped.release();
  }

  /**
   * Transient, so it is null after deserialization until setPageContext is called.
   */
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

  public void setEncodedRepositoryItemType(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Stored under key 3, which case 3 below evaluates under the name "encodedRepositoryItemType".
    this.mIdToValue.put(NumberTable.getInteger(3), pVal);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Entries are evaluated to String in HashMap order. For example, setVar("${v}") yields 1 ->
   * "${v}", which becomes mWrapped.setVar of the result.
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
        this.mWrapped.setEncodedRepositoryItemType((String)ExpressionEvaluatorManager.evaluate("encodedRepositoryItemType", (String)entry.getValue(), String.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
