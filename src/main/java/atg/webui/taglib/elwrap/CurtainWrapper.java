/*
 * Lets a Curtain tag take expression text for curtainId, src, css and style by holding it in
 * mIdToValue until doStartTag. At that point each entry is evaluated against the page context
 * saved by setPageContext and applied to the wrapped tag, which then starts. iframe and visible
 * are plain booleans that are forwarded at once. release empties the map and drops the context
 * before the wrapped tag releases.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.core.Curtain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class CurtainWrapper
  implements IterationTag, Serializable
{
  /**
   * The single delegate created by the overridable factory; all Tag and IterationTag calls go to
   * it.
   */
  protected Curtain mWrapped = _createWrapped();

  protected Curtain _createWrapped() {
    return new Curtain();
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
    // Must run before the wrapped doStartTag so that the evaluated attributes are in place when it
    // starts.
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

  /**
   * Set together with the wrapped tag's context in setPageContext. Transient, so it is null after
   * deserialization until that setter is called again.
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
  public void setCurtainId(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Keys here are 0, 2, 4 and 5, each matched by a case below; a repeated call overwrites the
    // pending text.
    this.mIdToValue.put(NumberTable.getInteger(0), pVal);
  }

  public void setIframe(boolean pVal)
  {
    this.mWrapped.setIframe(pVal);
  }

  public void setSrc(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(2), pVal);
  }

  public void setVisible(boolean pVal)
  {
    this.mWrapped.setVisible(pVal);
  }

  public void setCss(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(4), pVal);
  }

  public void setStyle(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(5), pVal);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Each entry picks the wrapped setter and the attribute name given to the evaluator, with String
   * as the target type. For example, setStyle("${s}") stores 5 -> "${s}", which becomes
   * mWrapped.setStyle of the evaluated string. Entries are visited in HashMap order.
   */
  private void evaluateExpressions() throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    // Nothing is evaluated if no expression setter ran since the last release.
    if (this.mIdToValue == null) return;
    for (Map.Entry entry : (Set<Map.Entry>) this.mIdToValue.entrySet())
      switch (((Integer)entry.getKey()).intValue()) {
      case 0:
        this.mWrapped.setCurtainId((String)ExpressionEvaluatorManager.evaluate("curtainId", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 2:
        this.mWrapped.setSrc((String)ExpressionEvaluatorManager.evaluate("src", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 4:
        this.mWrapped.setCss((String)ExpressionEvaluatorManager.evaluate("css", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 5:
        this.mWrapped.setStyle((String)ExpressionEvaluatorManager.evaluate("style", (String)entry.getValue(), String.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
