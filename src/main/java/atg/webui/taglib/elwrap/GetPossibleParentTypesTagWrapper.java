/*
 * Adapts a GetPossibleParentTypesTag for JSP pages by standing in for it as an IterationTag. Every
 * container lifecycle call is forwarded to the wrapped tag. The type and tree attributes are held
 * as raw expression strings and only become values in doStartTag, where evaluateExpressions
 * resolves them against the page context saved by setPageContext. var is handed straight to the
 * wrapped tag. release clears the saved context and pending expressions before releasing the
 * wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetPossibleParentTypesTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetPossibleParentTypesTagWrapper implements IterationTag, Serializable {
    /**
     * The tag that does the real work; each lifecycle call and each evaluated attribute ends up
     * here.
     */
    protected GetPossibleParentTypesTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetPossibleParentTypesTagWrapper() {
        // Built through the protected factory so a subclass can supply a different
        // GetPossibleParentTypesTag instance.
        mWrapped = _createWrapped();
    }

    protected GetPossibleParentTypesTag _createWrapped() {
        return new GetPossibleParentTypesTag();
    }

    public int doAfterBody() throws JspException {
        return mWrapped.doAfterBody();
    }

    @Override
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    @Override
    public int doStartTag() throws JspException {
        // Resolves pending expressions first, so the wrapped tag already has type and tree set
        // when its own doStartTag runs; this needs the pageContext the container passed in
        // earlier.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        // mIdToValue is not cleared after evaluation, so without this reset the same expressions
        // would be evaluated again the next time doStartTag runs.
        initWrapper();
        mWrapped.release();
    }

    @Override
    public void setPageContext(PageContext pPageContext) {
        pageContext = pPageContext;
        mWrapped.setPageContext(pPageContext);
    }

    @Override
    public void setParent(Tag pTag) {
        mWrapped.setParent(pTag);
    }

    public void setType(String pType) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Key 0 selects the type branch in evaluateExpressions; calling this again before
        // doStartTag replaces the earlier expression.
        mIdToValue.put(NumberTable.getInteger(0), pType);
    }

    public void setTree(String pTree) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pTree);
    }

    public void setVar(String pVar) {
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        // If neither type nor tree was set, nothing is pushed to the wrapped tag.
        if (mIdToValue == null) return;
        // HashMap iteration order is unspecified, so the wrapped tag's setType and setTree may be
        // called in either order.
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            mWrapped.setType((String) ExpressionEvaluatorManager.evaluate("type", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 1:
            mWrapped.setTree((String) ExpressionEvaluatorManager.evaluate("tree", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
