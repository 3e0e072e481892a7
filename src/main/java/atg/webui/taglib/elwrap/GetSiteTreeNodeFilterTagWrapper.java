/*
 * Adapts a GetSiteTreeNodeFilterTag so its tree attribute can be given either as a
 * BucketingTreeImpl object or as an expression string. Object values are coerced and set on the
 * wrapped tag right away. String values are parked under key 0 and evaluated into a
 * BucketingTreeImpl when doStartTag runs, using the page context saved by setPageContext. var is
 * passed through as given, and the remaining lifecycle calls are forwarded.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.web.tree.BucketingTreeImpl;
import atg.webui.taglib.GetSiteTreeNodeFilterTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetSiteTreeNodeFilterTagWrapper implements IterationTag, Serializable {
    protected GetSiteTreeNodeFilterTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetSiteTreeNodeFilterTagWrapper() {
        mWrapped = _createWrapped();
    }

    protected GetSiteTreeNodeFilterTag _createWrapped() {
        return new GetSiteTreeNodeFilterTag();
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
        // Evaluation must come before delegation so that a deferred tree is in place when the
        // wrapped tag starts.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        initWrapper();
        // Resets the pending expression and page context before the wrapped tag releases its own
        // state.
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

    public void setTree(Object pTree) throws JspException {
        // null and every non-String value take this branch; coerce converts the value to
        // BucketingTreeImpl for the cast.
        if (!(pTree instanceof String)) {
            mWrapped.setTree((BucketingTreeImpl) ExpressionEvaluatorManager.coerce(pTree, BucketingTreeImpl.class));
            // Clears a string stored by an earlier setTree call. For example, setTree with an
            // expression string and then setTree with a tree object leaves only the object,
            // instead of having doStartTag replace it.
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(0));
            return;
        }
        // String values wait until doStartTag, where they are evaluated against the saved
        // pageContext.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(0), pTree);
    }

    public void setVar(String pVar) {
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // Key 0 is the only key this wrapper ever stores, so tree is the single attribute
          // evaluated here.
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            mWrapped.setTree((BucketingTreeImpl) ExpressionEvaluatorManager.evaluate("tree", 
              (String)entry.getValue(), BucketingTreeImpl.class, this, pageContext));
            break;
          }
        }
    }
}
