/*
 * Lets JSP pages give the var and moduleName attributes of a wrapped GetAppVersionTag as runtime
 * EL expressions. Those two setters store their text in mIdToValue under keys 1 and 3, while id
 * and scope go straight to the wrapped tag. doStartTag evaluates the stored expressions as Strings
 * against the page context, sets them on the wrapped tag and delegates, and other lifecycle calls
 * are forwarded.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetAppVersionTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper class of {@link atg.webui.taglib.GetAppVersionTag} which allows EL expressions at runtime.
 */
public class GetAppVersionTagWrapper implements IterationTag, Serializable {

	protected GetAppVersionTag mWrapped = _createWrapped();
	/**
	 * Transient copy of the page context for evaluateExpressions. It is null after deserialization
	 * until setPageContext runs.
	 */
	transient PageContext mPageContext;
	// attribute index -> unevaluated EL expression
	HashMap mIdToValue;

	private static final long serialVersionUID = 1L;

	protected GetAppVersionTag _createWrapped() {
		return new GetAppVersionTag();
	}

	public int doAfterBody() throws JspException {
		return mWrapped.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return mWrapped.doEndTag();
	}

	public int doStartTag() throws JspException {
		// Runs before the wrapped doStartTag so that it sees evaluated var and moduleName values.
		// Stored expressions remain until release and are evaluated again on each start.
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public Tag getParent() {
		return mWrapped.getParent();
	}

	public void release() {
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

	public void setId(String id) {
		// id and scope are set as given and never evaluated.
		mWrapped.setId(id);
	}

	public void setVar(String var) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		// Keys 1 and 3 are the only ones this wrapper stores, and evaluateExpressions has a case
		// for exactly these two.
		mIdToValue.put(NumberTable.getInteger(1), var);
	}

	public void setScope(String scope) {
		mWrapped.setScope(scope);
	}

	public void setModuleName(String moduleName) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(3), moduleName);
	}

	private void initWrapper() {
		mPageContext = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext;
		if (mIdToValue == null)
			return;
		for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			switch (((Integer) entry.getKey()).intValue()) {
			case 1:
				mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate(
						"var", (String) entry.getValue(), java.lang.String.class,
						this, pc));
				break;

			case 3:
				mWrapped.setModuleName((String) ExpressionEvaluatorManager.evaluate(
						"moduleName", (String) entry.getValue(),
						java.lang.String.class, this, pc));
			}
		}
	}
}
