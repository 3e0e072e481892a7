/*
 * Lets JSP pages pass runtime EL expressions to a wrapped FormatDateTag. String attribute values
 * are stored unevaluated in mIdToValue under fixed integer keys 0 to 5. Non-String value or
 * timeZone arguments, var and scope go straight to the wrapped tag. doStartTag evaluates every
 * stored expression against the page context, sets the results on the wrapped tag, then delegates,
 * and the other lifecycle calls are forwarded.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.i18n.FormatDateTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper class of {@link atg.webui.taglib.i18n.FormatDateTag} which allows EL expressions at runtime.
 */
public class FormatDateTagWrapper implements IterationTag, Serializable {

	protected FormatDateTag mWrapped = _createWrapped();
	/**
	 * Kept for evaluateExpressions. It is transient, so it is null after deserialization until
	 * setPageContext runs again.
	 */
	transient PageContext mPageContext;
	// attribute index -> unevaluated EL expression
	HashMap mIdToValue;

	private static final long serialVersionUID = 1L;

	protected FormatDateTag _createWrapped() {
		return new FormatDateTag();
	}

	public int doAfterBody() throws JspException {
		return mWrapped.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return mWrapped.doEndTag();
	}

	public int doStartTag() throws JspException {
		// Evaluation must come before the wrapped doStartTag, which reads these attributes. The
		// map survives the call, so a reused tag evaluates the same expressions again on each
		// start.
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public Tag getParent() {
		return mWrapped.getParent();
	}

	public void release() {
		// Clears the stored expressions so they are not applied on the tag's next use.
		initWrapper();
		mWrapped.release();
	}

	public void setPageContext(PageContext pageContext) {
		mPageContext = pageContext;
		mWrapped.setPageContext(pageContext);
	}

	public void setParent(Tag tag) {
		mWrapped.setParent(tag);
	}

	public void setValue(Object value) {
		// A non-String value needs no evaluation. Removing key 0 stops an earlier stored
		// expression from overwriting it at doStartTag.
		if (!(value instanceof String)) {
			mWrapped.setValue(value);
			if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(0));
			return;
		}
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		// For example, setValue("${order.date}") stores the text under key 0, and doStartTag later
		// evaluates it to an Object for the wrapped setValue.
		mIdToValue.put(NumberTable.getInteger(0), value);
	}

	public void setType(String type) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(1), type);
	}

	public void setDateStyle(String dateStyle) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(2), dateStyle);
	}

	public void setTimeStyle(String timeStyle) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(3), timeStyle);
	}

	public void setPattern(String pattern) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(4), pattern);
	}

	public void setTimeZone(Object timeZone) {
		// Same split as setValue, using key 5 and evaluating to Object.
		if (!(timeZone instanceof String)) {
			mWrapped.setTimeZone(timeZone);
			if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(5));
			return;
		}
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(5), timeZone);
	}

	public void setVar(String var) {
		mWrapped.setVar(var);
	}

	public void setScope(String scope) {
		mWrapped.setScope(scope);
	}

	private void initWrapper() {
		mPageContext = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext;
		// Null when no expression was stored since construction or the last release.
		if (mIdToValue == null)
			return;
		for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			// Entries come out in HashMap order, which is not fixed, and each key feeds only its
			// own wrapped setter.
			switch (((Integer) entry.getKey()).intValue()) {
			case 0:
				mWrapped.setValue(ExpressionEvaluatorManager.evaluate("value",
						(String) entry.getValue(), java.lang.Object.class,
						this, pc));
				break;

			case 1:
				mWrapped.setType((String) ExpressionEvaluatorManager.evaluate(
						"type", (String) entry.getValue(), java.lang.String.class, this, pc));
				break;

			case 2:
				mWrapped.setDateStyle((String) ExpressionEvaluatorManager.evaluate(
						"dateStyle", (String) entry.getValue(), java.lang.String.class,
						this, pc));
				break;

			case 3:
				mWrapped.setTimeStyle((String) ExpressionEvaluatorManager.evaluate(
						"timeStyle", (String) entry.getValue(), java.lang.String.class,
						this, pc));
				break;

			case 4:
				mWrapped.setPattern((String) ExpressionEvaluatorManager.evaluate(
						"pattern", (String) entry.getValue(), java.lang.String.class,
						this, pc));
				break;

			case 5:
				mWrapped.setTimeZone(ExpressionEvaluatorManager.evaluate("timeZone",
						(String) entry.getValue(), java.lang.Object.class, this, pc));
				break;
			}
		}
	}
}
