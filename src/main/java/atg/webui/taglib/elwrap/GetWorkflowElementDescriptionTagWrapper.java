/*
 * Lets the attributes of a GetWorkflowElementDescriptionTag be EL expressions by standing in front
 * of one wrapped instance of it. The var attribute and any String element value are stored as
 * expression text in mIdToValue, under keys 1 and 3. They are evaluated only in doStartTag, using
 * the context from setPageContext. Every other setter and lifecycle call is forwarded unchanged,
 * and release drops the stored expressions and context before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetWorkflowElementDescriptionTag;
import atg.workflow.ElementDescriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetWorkflowElementDescriptionTagWrapper
  implements IterationTag, Serializable
{
  /**
   * Created during field initialization, so an override of _createWrapped runs before a subclass's
   * own fields are set.
   */
  protected GetWorkflowElementDescriptionTag mWrapped = _createWrapped();

  protected GetWorkflowElementDescriptionTag _createWrapped()
  {
    return new GetWorkflowElementDescriptionTag();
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
    // Evaluation must come before delegation so the wrapped tag starts with resolved values.
    // Entries stay in the map, so a reused instance evaluates them again on each start until
    // release.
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

  public void setElement(Object pElement)
    throws JspException
  {
    // A non-String value, null included, is coerced at once and any pending element expression is
    // removed, so the last call wins: setElement("${e}") followed by setElement(d) leaves only d.
    if (!(pElement instanceof String)) {
      this.mWrapped.setElement((ElementDescriptor)ExpressionEvaluatorManager.coerce(pElement, ElementDescriptor.class));
      if (this.mIdToValue != null) this.mIdToValue.remove(NumberTable.getInteger(3));
      return;
    }

    if (this.mIdToValue == null) {
      this.mIdToValue = new HashMap();
    }
    this.mIdToValue.put(NumberTable.getInteger(3), pElement);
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
      // HashMap iteration order is unspecified, so var and element may be set on the wrapped tag
      // in either order.
      switch (((Integer)entry.getKey()).intValue())
      {
      case 1:
        this.mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), String.class, this, pageContext));

        break;
      case 3:
        this.mWrapped.setElement((ElementDescriptor)ExpressionEvaluatorManager.evaluate("element", (String)entry.getValue(), ElementDescriptor.class, this, pageContext));

        break;
      }
    }
  }

  private static final long serialVersionUID = 1L;
  transient PageContext mPageContext_;
  HashMap mIdToValue;
}
