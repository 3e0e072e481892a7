/*
 * Puts expression support in front of a GetTreeAncestryTag. assetURI and treeRegistry are recorded
 * as raw strings under keys 0 and 1. doStartTag evaluates each one to a String and sets it on the
 * wrapped tag before calling the wrapped tag's own doStartTag. var, the parent, the page context
 * and the other lifecycle methods are forwarded directly. release clears the pending expressions
 * and the saved context, then releases the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.GetTreeAncestryTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetTreeAncestryTagWrapper implements IterationTag, Serializable {
    protected GetTreeAncestryTag mWrapped;
    private static final long serialVersionUID = 1L;
    transient PageContext pageContext;
    // attribute expressions keyed by attribute index, evaluated in doStartTag
    HashMap mIdToValue;

    public GetTreeAncestryTagWrapper() {
        // Goes through _createWrapped, which a subclass may override to supply its own tag
        // instance.
        mWrapped = _createWrapped();
    }

    protected GetTreeAncestryTag _createWrapped() {
        return new GetTreeAncestryTag();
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
        // Runs first so that the evaluated assetURI and treeRegistry are set before the wrapped
        // tag starts.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    @Override
    public void release() {
        // Clearing mIdToValue here stops stale expressions from being evaluated again on the next
        // doStartTag.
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

    public void setAssetURI(String pAssetURI) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // A second call before doStartTag replaces the stored expression, so only the latest
        // assetURI is evaluated.
        mIdToValue.put(NumberTable.getInteger(0), pAssetURI);
    }

    public void setTreeRegistry(String pTreeRegistry) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pTreeRegistry);
    }

    public void setVar(String pVar) {
        // var is not evaluated and reaches the wrapped tag immediately.
        mWrapped.setVar(pVar);
    }

    private void initWrapper() {
        pageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        // If neither expression attribute was set, the wrapped tag keeps whatever values it
        // already has.
        if (mIdToValue == null) return;
        java.util.Iterator iter = mIdToValue.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // 0 maps to assetURI and 1 maps to treeRegistry. Because HashMap order is unspecified,
          // the two setters may run in either order.
          switch (((Integer) entry.getKey()).intValue()) {
          case 0:
            mWrapped.setAssetURI((String) ExpressionEvaluatorManager.evaluate("assetURI", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          case 1:
            mWrapped.setTreeRegistry((String) ExpressionEvaluatorManager.evaluate("treeRegistry", 
              (String)entry.getValue(), String.class, this, pageContext));
            break;
          }
        }
    }
}
