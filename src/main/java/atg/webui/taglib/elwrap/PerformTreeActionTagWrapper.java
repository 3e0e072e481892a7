/*
 * Evaluates the EL text given for the nodeId, tree and action attributes, then passes every tag
 * lifecycle call on to a wrapped PerformTreeActionTag. The setters only record the raw text.
 * doStartTag evaluates that text against the page context saved by setPageContext and hands each
 * result to the wrapped tag before it starts. So setPageContext must run before doStartTag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.PerformTreeActionTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps PerformTreeActionTag, evaluating EL attribute values before the
 * wrapped tag starts.
 */
public class PerformTreeActionTagWrapper
  implements IterationTag, java.io.Serializable
{
  protected PerformTreeActionTag mWrapped
    = _createWrapped();

  protected PerformTreeActionTag _createWrapped() {
    return new PerformTreeActionTag();
  }

  public int doAfterBody() throws JspException {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return this.mWrapped.doEndTag();
  }

  /**
   * Evaluation has to come first, because the wrapped tag's doStartTag reads the values that
   * evaluateExpressions has just set on it.
   */
  public int doStartTag() throws JspException {
    this.evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  public Tag getParent() {
    return this.mWrapped.getParent();
  }

  public void release() {
    this.initWrapper();
    this.mWrapped.release();
  }

  public void setPageContext(
    PageContext pc
  ) {
    this.mPageContext_ = pc;
    mWrapped.setPageContext(pc);
  }

  public void setParent(
    Tag parent
  ) {
    this.mWrapped.setParent(parent);
  }

  /**
   * This field is transient, so after deserialization it is null until setPageContext runs again.
   * mIdToValue maps key 0, 1 or 2 to the unevaluated text of nodeId, tree or action, and stays
   * null while no attribute is set.
   */
  transient PageContext mPageContext_;
  HashMap mIdToValue;
  public void setNodeId(
    String theNodeId
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(0), theNodeId);
  }

  public void setTree(
    String theTree
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(1), theTree);
  }

  public void setAction(
    String theAction
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(2), theAction);
  }

  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  private static final long serialVersionUID = 1L;
  private void evaluateExpressions() throws JspException {
    PageContext pageContext
      = mPageContext_;
    // Short-circuit if there's nothing to do.
    if (mIdToValue == null) {
      return;
    }
    // HashMap order is undefined, but each key drives its own setter, so order does not change the
    // outcome. Entries are not removed here, so the same text is evaluated again on each
    // doStartTag until release clears the map.
    Iterator entryIter = mIdToValue.entrySet().iterator();
    while (entryIter.hasNext()) {
      Map.Entry mapEntry = (Map.Entry) entryIter.next();
      switch (((Integer) mapEntry.getKey()).intValue()) {
      case 0:
        mWrapped.setNodeId((String) ExpressionEvaluatorManager.evaluate("nodeId", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      case 1:
        mWrapped.setTree((String) ExpressionEvaluatorManager.evaluate("tree", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      case 2:
        mWrapped.setAction((String) ExpressionEvaluatorManager.evaluate("action", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      }
    }
  }

}
