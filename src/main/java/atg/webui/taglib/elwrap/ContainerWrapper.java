/*
 * Adapts a Container tag to the JSP tag lifecycle so that some of its string attributes can hold
 * expressions. The containerId, src, css and style setters park the raw text in mIdToValue, while
 * the boolean attributes and scrolling go straight to the wrapped tag. doStartTag evaluates the
 * parked text against the stored page context and then hands control to the wrapped tag. release
 * clears the wrapper's state before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.core.Container;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class ContainerWrapper
  implements IterationTag, Serializable
{
  /**
   * Built at construction through the overridable factory, so a subclass can supply a different
   * Container. Every lifecycle call is forwarded to this one instance.
   */
  protected Container mWrapped = _createWrapped();

  protected Container _createWrapped() {
    return new Container();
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
    // Expressions are resolved first, so the wrapped tag already holds the evaluated values when
    // its own doStartTag runs.
    evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  public void release()
  {
    // Clearing first keeps expressions recorded for a previous use from being applied again if the
    // instance is reused.
    initWrapper();
    this.mWrapped.release();
  }

  /**
   * Kept only so evaluateExpressions has a context to evaluate against. Because it is transient,
   * it is null after deserialization until setPageContext runs again.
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
  public void setContainerId(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // Key 0 pairs with case 0 in evaluateExpressions; setting the attribute twice replaces the
    // earlier text.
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

  public void setFrameBorder(boolean pVal)
  {
    this.mWrapped.setFrameBorder(pVal);
  }

  public void setScrolling(String pVal)
  {
    this.mWrapped.setScrolling(pVal);
  }

  public void setCss(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(6), pVal);
  }

  public void setStyle(String pVal)
  {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    this.mIdToValue.put(NumberTable.getInteger(7), pVal);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Walks the map in HashMap order, which need not match the order the setters ran, and a key with
   * no case is ignored. For example, setCss("${cls}") stores 6 -> "${cls}", which is evaluated
   * under the name "css" to a String and passed to mWrapped.setCss.
   */
  private void evaluateExpressions() throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    if (this.mIdToValue == null) return;
    for (Map.Entry entry : (Set<Map.Entry>) this.mIdToValue.entrySet())
      switch (((Integer)entry.getKey()).intValue()) {
      case 0:
        this.mWrapped.setContainerId((String)ExpressionEvaluatorManager.evaluate("containerId", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 2:
        this.mWrapped.setSrc((String)ExpressionEvaluatorManager.evaluate("src", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 6:
        this.mWrapped.setCss((String)ExpressionEvaluatorManager.evaluate("css", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 7:
        this.mWrapped.setStyle((String)ExpressionEvaluatorManager.evaluate("style", (String)entry.getValue(), String.class, this, pageContext));
      }
  }

  private static final long serialVersionUID = 1L;
}
