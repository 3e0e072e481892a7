/*
 * Wraps a CalendarInstance handler so its String attributes can be EL expressions. The eight
 * String setters record raw expressions under keys 0 to 7 in mIdToValue, while the int and boolean
 * setters write straight to the wrapped tag. doStartTag evaluates every pending expression as a
 * String against the page context saved by setPageContext, pushes each result into the wrapped tag
 * through the matching setter, and only then delegates the start. release clears the pending map
 * and page context, then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.calendar.CalendarInstance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class CalendarInstanceWrapper implements IterationTag, Serializable
  {
    /**
     * Built per wrapper through _createWrapped; all delegation and pushed values go to this one
     * instance.
     */
    protected CalendarInstance mWrapped = _createWrapped();
    /**
     * Needed only when expressions are evaluated; transient, so it is lost on serialization and
     * must be set again.
     */
    transient PageContext mPageContext;
    // attribute ids mapped to the EL expressions still to be evaluated
    HashMap mIdToValue;

    private static final long serialVersionUID = 1L;
    protected CalendarInstance _createWrapped()
      {
        return new CalendarInstance();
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
            // Pending ids are resolved before the wrapped start, so the wrapped tag sees evaluated
            // values; if evaluation throws, the wrapped doStartTag is not called. Entries remain
            // after evaluation, so a reused handler re-evaluates them on each start.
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

    /**
     * Each String setter uses its own key: calendarInstanceId 0, containerId 1, anchorId 2,
     * dateInputId 3, curtainId 4, stylesId 5, i18nId 6, openDate 7. Calling a setter twice
     * overwrites the pending expression, so only the last value is evaluated.
     */
    public void setCalendarInstanceId(String calendarInstanceId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(0), calendarInstanceId);
    }

    public void setContainerId(String containerId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), containerId);
    }

    public void setAnchorId(String anchorId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(2), anchorId);
    }

    public void setDateInputId(String dateInputId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(3), dateInputId);
    }

    public void setCurtainId(String curtainId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(4), curtainId);
    }

    public void setStylesId(String stylesId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(5), stylesId);
    }

    public void setI18nId(String i18nId) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(6), i18nId);
    }

    /**
     * Deferred like the ids and evaluated as a String, so the wrapped tag receives the resulting
     * text.
     */
    public void setOpenDate(String openDate) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(7), openDate);
    }

    /**
     * Numeric and boolean attributes bypass the map and reach the wrapped tag at once, so none of
     * them is evaluated as an expression.
     */
    public void setHorizontalOffset(int horizontalOffset) {
        mWrapped.setHorizontalOffset(horizontalOffset);
    }

    public void setVerticalOffset(int verticalOffset) {
        mWrapped.setVerticalOffset(verticalOffset);
    }

    public void setCloseAfterSelection(boolean closeAfterSelection) {
        mWrapped.setCloseAfterSelection(closeAfterSelection);
    }

    public void setHasToday(boolean hasToday) {
        mWrapped.setHasToday(hasToday);
    }

    public void setHasClose(boolean hasClose) {
        mWrapped.setHasClose(hasClose);
    }

    public void setDisplayBelowAnchor(boolean displayBelowAnchor) {
        mWrapped.setDisplayBelowAnchor(displayBelowAnchor);
    }

    public void setDisplayRightOfAnchor(boolean displayRightOfAnchor) {
        mWrapped.setDisplayRightOfAnchor(displayRightOfAnchor);
    }

    public void setAutoFlip(boolean autoFlip) {
        mWrapped.setAutoFlip(autoFlip);
    }

    public void setClearDateOnError(boolean clearDateOnError) {
        mWrapped.setClearDateOnError(clearDateOnError);
    }

    public void setSetDateOnCalendarOpen(boolean setDateOnCalendarOpen) {
        mWrapped.setSetDateOnCalendarOpen(setDateOnCalendarOpen);
    }

    /**
     * Only wrapper state is cleared; values already pushed into the wrapped tag are left for its
     * own release.
     */
    private void initWrapper() {
        mPageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        PageContext pageContext = mPageContext;
        // With no String attribute set the map stays null and the start proceeds with only the
        // directly set values.
        if (mIdToValue == null)
            return;
        // Entries are visited in HashMap iteration order, not in setter call order; each entry is
        // evaluated independently.
        for (Map.Entry entry : (Set<Map.Entry>) mIdToValue.entrySet())
            evaluateExpression(entry, pageContext);
    }

    private void evaluateExpression(Map.Entry entry, PageContext pageContext) throws JspException {
        // The cases mirror the keys used by the setters, and each result is passed on as a String.
        switch (((Integer)entry.getKey()).intValue()) {
        case 0:
            mWrapped.setCalendarInstanceId((String)ExpressionEvaluatorManager.evaluate("calendarInstanceId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 1:
            mWrapped.setContainerId((String)ExpressionEvaluatorManager.evaluate("containerId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 2:
            mWrapped.setAnchorId((String)ExpressionEvaluatorManager.evaluate("anchorId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 3:
            mWrapped.setDateInputId((String)ExpressionEvaluatorManager.evaluate("dateInputId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 4:
            mWrapped.setCurtainId((String)ExpressionEvaluatorManager.evaluate("curtainId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 5:
            mWrapped.setStylesId((String)ExpressionEvaluatorManager.evaluate("stylesId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 6:
            mWrapped.setI18nId((String)ExpressionEvaluatorManager.evaluate("i18nId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 7:
            mWrapped.setOpenDate((String)ExpressionEvaluatorManager.evaluate("openDate", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;
        }
    }
}
