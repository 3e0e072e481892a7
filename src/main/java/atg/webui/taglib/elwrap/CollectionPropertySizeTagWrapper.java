/*
 * Wraps a CollectionPropertySizeTag so that some of its attributes can be EL expressions. id and
 * scope go straight to the wrapped tag, while var, collection, map and array are deferred as
 * expression strings under keys 1, 3, 4 and 5 unless the object setters receive a non-String
 * value, which is coerced and set at once. doStartTag evaluates the deferred entries against the
 * saved page context, pushes the results into the wrapped tag, then delegates the start. release
 * clears the wrapper's state before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.CollectionPropertySizeTag;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class CollectionPropertySizeTagWrapper implements IterationTag, Serializable
  {
    /**
     * Created per wrapper through _createWrapped; every delegated call and evaluated value targets
     * this instance.
     */
    protected CollectionPropertySizeTag mWrapped = _createWrapped();
    /**
     * Used only for evaluating expressions; transient, so it is not serialized and must be set
     * again.
     */
    transient PageContext mPageContext;
    // attribute ids mapped to the EL expressions still to be evaluated
    HashMap mIdToValue;

    private static final long serialVersionUID = 1L;
    protected CollectionPropertySizeTag _createWrapped()
      {
        return new CollectionPropertySizeTag();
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
            // Deferred attributes are resolved before the wrapped start; an evaluation error
            // propagates and the wrapped start does not run. The map keeps its entries, so they
            // are evaluated again on each reuse until release.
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
     * Passed on as a literal; id never goes through the evaluator.
     */
    public void setId(String id) {
        mWrapped.setId(id);
    }

    /**
     * Always deferred under key 1 and evaluated as a String at start time.
     */
    public void setVar(String var) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), var);
    }

    /**
     * Passed on as a literal, like id.
     */
    public void setScope(String scope) {
        mWrapped.setScope(scope);
    }

    public void setCollection(Object collection) throws JspException {
        // A String is deferred as an expression under key 3; any other value is coerced to a
        // Collection now and removes a pending expression. For example, setCollection("${list}")
        // followed by setCollection of a List leaves key 3 absent and the List on the wrapped tag.
        if (!(collection instanceof String)) {
            mWrapped.setCollection((Collection)ExpressionEvaluatorManager.coerce(collection, java.util.Collection.class));
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(3));
        } else {
            if (mIdToValue == null)
                mIdToValue = new HashMap();
            mIdToValue.put(NumberTable.getInteger(3), collection);
        }
    }

    public void setMap(Object map) throws JspException {
        // Same rule as setCollection, under key 4 with coercion to Map.
        if (!(map instanceof String)) {
            mWrapped.setMap((Map)ExpressionEvaluatorManager.coerce(map, java.util.Map.class));
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(4));
        } else {
            if (mIdToValue == null)
                mIdToValue = new HashMap();
            mIdToValue.put(NumberTable.getInteger(4), map);
        }
    }

    public void setArray(Object array) throws JspException {
        // Same rule as setCollection, under key 5 with coercion to Object[].
        if (!(array instanceof String)) {
            mWrapped.setArray((Object[])ExpressionEvaluatorManager.coerce(array, java.lang.Object[].class));
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(5));
        } else {
            if (mIdToValue == null)
                mIdToValue = new HashMap();
            mIdToValue.put(NumberTable.getInteger(5), array);
        }
    }

    private void initWrapper() {
        mPageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        PageContext pageContext = mPageContext;
        // With no deferred attribute the map is null and the start uses only directly set values.
        if (mIdToValue == null)
            return;
        // Entries are visited in HashMap iteration order, not in setter call order.
        for (Map.Entry entry : (Set<Map.Entry>) mIdToValue.entrySet())
            evaluateExpression(entry, pageContext);
    }

    private void evaluateExpression(Map.Entry entry, PageContext pageContext) throws JspException {
        // The cases match keys 1, 3, 4 and 5 used by the setters; each stored value is a String,
        // since only the String branches put into the map.
        switch (((Integer)entry.getKey()).intValue()) {
        case 1:
            mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;

        case 3:
            mWrapped.setCollection((Collection)ExpressionEvaluatorManager.evaluate("collection", (String)entry.getValue(), java.util.Collection.class, this, pageContext));
            break;

        case 4:
            mWrapped.setMap((Map)ExpressionEvaluatorManager.evaluate("map", (String)entry.getValue(), java.util.Map.class, this, pageContext));
            break;

        case 5:
            mWrapped.setArray((Object[])ExpressionEvaluatorManager.evaluate("array", (String)entry.getValue(), java.lang.Object[].class , this, pageContext));
            break;
        }
    }
}
