/*
 * Wraps a CalendarStyles handler so its calendarStylesId attribute can be an EL expression.
 * setCalendarStylesId records the raw string under key 0, and doStartTag evaluates it as a String
 * using the page context saved by setPageContext, sets it on the wrapped tag and then delegates
 * the start. Parent, body and end calls pass straight to the wrapped handler, and release resets
 * the wrapper's pending map and page context before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.calendar.CalendarStyles;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class CalendarStylesWrapper implements IterationTag, Serializable
  {
    protected CalendarStyles mWrapped = _createWrapped();
    /**
     * Held only for evaluation in doStartTag; transient, so it is dropped when the wrapper is
     * serialized.
     */
    transient PageContext mPageContext;
    // attribute ids mapped to the EL expressions still to be evaluated
    HashMap mIdToValue;

    private static final long serialVersionUID = 1L;
    protected CalendarStyles _createWrapped()
      {
        return new CalendarStyles();
      }

        public int doAfterBody() throws JspException
          {
            return mWrapped.doAfterBody();
          }

        public int doEndTag() throws JspException
          {
            return mWrapped.doEndTag();
          }

        public int doStartTag() throws JspException
          {
            // The id is resolved before the wrapped start so that tag works with the evaluated
            // value; with no id set the map is null and evaluation is skipped.
            evaluateExpressions();
            return mWrapped.doStartTag();
          }

        public Tag getParent()
          {
            return mWrapped.getParent();
          }

        public void release()
          {
            initWrapper();
            mWrapped.release();
          }

        public void setPageContext(PageContext pageContext)
          {
            mPageContext = pageContext;
            mWrapped.setPageContext(pageContext);
          }

        public void setParent(Tag tag)
          {
            mWrapped.setParent(tag);
          }

    public void setCalendarStylesId(String calendarStylesId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        // Only recorded here; evaluation happens at each doStartTag until release sets the map
        // back to null.
        mIdToValue.put(NumberTable.getInteger(0), calendarStylesId);
    }

    private void initWrapper() {
        mPageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        PageContext pageContext = mPageContext;
        if (mIdToValue == null)
            return;
        for (Map.Entry entry : (Set<Map.Entry>) mIdToValue.entrySet())
            evaluateExpression(entry, pageContext);
    }

    private void evaluateExpression(Map.Entry entry, PageContext pageContext) throws JspException {
        switch (((Integer)entry.getKey()).intValue()) {
        // Key 0 is the only key stored, so this case handles every entry.
        case 0:
            mWrapped.setCalendarStylesId((String)ExpressionEvaluatorManager.evaluate("calendarStylesId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;
        }
    }
}
