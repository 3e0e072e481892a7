/*
 * Lets JSP pages give the childType and tree attributes of a wrapped GetBestParentTag as runtime
 * EL expressions. Those setters store their text in mIdToValue under keys 0 and 1, and var goes
 * straight to the wrapped tag. doStartTag evaluates the stored text as Strings against the page
 * context, sets the results on the wrapped tag and then delegates, while release drops the stored
 * expressions.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetBestParentTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wrapper class of {@link atg.webui.taglib.GetBestParentTag} which allows EL expressions at runtime.
 */
public class GetBestParentTagWrapper implements IterationTag, Serializable {

	protected GetBestParentTag mWrapped = _createWrapped();
	/**
	 * Transient page context for evaluateExpressions. It is null after deserialization until
	 * setPageContext runs.
	 */
	transient PageContext mPageContext;
	// attribute index -> unevaluated EL expression
	HashMap mIdToValue;

	private static final long serialVersionUID = 1L;

	protected GetBestParentTag _createWrapped() {
		return new GetBestParentTag();
	}

	public int doAfterBody() throws JspException {
		return mWrapped.doAfterBody();
	}

	public int doEndTag() throws JspException {
		return mWrapped.doEndTag();
	}

	public int doStartTag() throws JspException {
		// Must come before the wrapped doStartTag so that it uses evaluated attributes. Stored
		// expressions stay until release and are evaluated again on each start.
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

	public void setChildType(String childType) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(0), childType);
	}

	public void setTree(String tree) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		// Calling a setter twice replaces the first expression, as both calls use the same key.
		mIdToValue.put(NumberTable.getInteger(1), tree);
	}

	public void setVar(String var) {
		// var is never evaluated, and the wrapped tag gets it as given.
		mWrapped.setVar(var);
	}

	private void initWrapper() {
		mPageContext = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext;
		if (mIdToValue == null)
			return;
		// Entries come out in HashMap order, which is not fixed, and each key feeds only its own
		// wrapped setter.
		for (Iterator it = mIdToValue.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
			switch (((Integer) entry.getKey()).intValue()) {
			case 0:
				mWrapped.setChildType((String) ExpressionEvaluatorManager
						.evaluate("childType", (String) entry.getValue(),
								java.lang.String.class, this, pc));
				break;

			case 1:
				mWrapped.setTree((String) ExpressionEvaluatorManager.evaluate(
						"tree", (String) entry.getValue(), java.lang.String.class,
						this, pc));
			}
		}
	}
}
