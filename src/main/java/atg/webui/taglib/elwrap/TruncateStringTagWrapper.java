/*
 * Lets a TruncateStringTag take its var, string, finalLength, addEllipsis and useUnicodeEllipsis
 * attributes as EL text, evaluated when the tag starts. id and scope pass straight through. Text
 * is recorded in mIdToValue under keys 1 and 3 to 6. doStartTag turns each entry into a String,
 * Integer or Boolean and sets it on the wrapped tag before delegating. The three Object setters
 * also accept already-typed values, which bypass evaluation entirely.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.TruncateStringTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps TruncateStringTag, evaluating EL attribute values before the
 * wrapped tag starts.
 */
public class TruncateStringTagWrapper
  implements IterationTag, java.io.Serializable
{
  protected TruncateStringTag mWrapped
    = _createWrapped();

  protected TruncateStringTag _createWrapped() {
    return new TruncateStringTag();
  }

  public int doAfterBody() throws JspException {
    return this.mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return this.mWrapped.doEndTag();
  }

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

  transient PageContext mPageContext_;
  HashMap mIdToValue;
  /**
   * These are passed on unevaluated, unlike var and string, which are always kept as text and
   * evaluated at start time.
   */
  public void setId(
    String theId
  ) {
    mWrapped.setId(theId);
  }

  public void setVar(
    String theVarName
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(1), theVarName);
  }

  public void setScope(
    String theScope
  ) {
    mWrapped.setScope(theScope);
  }

  public void setString(
    String theString
  ) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(NumberTable.getInteger(3), theString);
  }

  public void setFinalLength(
    Object theFinalLength
  ) throws JspException {
    // An Integer such as 20 is coerced to Integer 20 and set at once, and any text stored earlier
    // under key 4 is removed. Text such as "${len}" is kept and evaluated later instead. Because
    // each branch undoes the other, the last call decides the value.
    if (! (theFinalLength instanceof String)) {
      mWrapped.setFinalLength((Integer) ExpressionEvaluatorManager.coerce(theFinalLength, Integer.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(4));
    } else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      // Text stored here stays until release, or until a later call sets the value
      // directly.
      mIdToValue.put(NumberTable.getInteger(4), theFinalLength);
    }
  }

  public void setAddEllipsis(
    Object theAddEllipsis
  ) throws JspException {
    // This follows the same rule as finalLength: a Boolean is set immediately and clears pending
    // text under key 5, while a String waits for evaluation in doStartTag.
    if (! (theAddEllipsis instanceof String)) {
      mWrapped.setAddEllipsis((Boolean) ExpressionEvaluatorManager.coerce(theAddEllipsis, Boolean.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(5));
    } else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(5), theAddEllipsis);
    }
  }

  public void setUseUnicodeEllipsis(
    Object theUseUnicodeEllipsis
  ) throws JspException {
    if (! (theUseUnicodeEllipsis instanceof String)) {
      mWrapped.setUseUnicodeEllipsis((Boolean) ExpressionEvaluatorManager.coerce(theUseUnicodeEllipsis, Boolean.class));
      if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(6));
    } else {
      if (mIdToValue == null) {
        mIdToValue = new HashMap();
      }
      mIdToValue.put(NumberTable.getInteger(6), theUseUnicodeEllipsis);
    }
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
    // The map is not cleared after the loop, so a handler reused without release evaluates the
    // same stored text again. Entries visit in undefined HashMap order, which is harmless because
    // every key maps to a different setter.
    Iterator entryIter = mIdToValue.entrySet().iterator();
    while (entryIter.hasNext()) {
      Map.Entry mapEntry = (Map.Entry) entryIter.next();
      switch (((Integer) mapEntry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate("var", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      case 3:
        mWrapped.setString((String) ExpressionEvaluatorManager.evaluate("string", (String) mapEntry.getValue(), String.class, this, pageContext));
        break;
      // The text is evaluated to an Integer, so a literal "20" with no EL markers is coerced to
      // Integer 20 by the evaluator. Text that cannot convert makes evaluate throw a JspException
      // before the wrapped tag starts.
      case 4:
        mWrapped.setFinalLength((Integer) ExpressionEvaluatorManager.evaluate("finalLength", (String) mapEntry.getValue(), Integer.class, this, pageContext));
        break;
      case 5:
        mWrapped.setAddEllipsis((Boolean) ExpressionEvaluatorManager.evaluate("addEllipsis", (String) mapEntry.getValue(), Boolean.class, this, pageContext));
        break;
      case 6:
        mWrapped.setUseUnicodeEllipsis((Boolean) ExpressionEvaluatorManager.evaluate("useUnicodeEllipsis", (String) mapEntry.getValue(), Boolean.class, this, pageContext));
        break;
      }
    }
  }

}
