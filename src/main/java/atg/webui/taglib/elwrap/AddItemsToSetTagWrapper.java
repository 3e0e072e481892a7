/*
 * Adapts an AddItemsToSetTag so its attributes can hold EL expressions. Setters record expression
 * strings in mIdToValue, and doStartTag evaluates them against the stored page context, pushes the
 * results into the wrapped tag and then delegates the start to it. The other lifecycle calls pass
 * straight through to the wrapped tag. A setter given a non-String value coerces it at once and
 * drops any pending expression for that attribute, so the latest call for an attribute wins.
 * release clears the pending map and the page context before releasing the wrapped tag.
 */
package atg.webui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.webui.taglib.AddItemsToSetTag;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class AddItemsToSetTagWrapper implements IterationTag, Serializable
  {
    /**
     * Created per wrapper instance through _createWrapped, so a subclass can override that method
     * to supply a different AddItemsToSetTag.
     */
    protected AddItemsToSetTag mWrapped = _createWrapped();
    /**
     * Kept only for evaluating expressions at start time; being transient, it is not serialized
     * with the wrapper and has to be supplied again through setPageContext.
     */
    transient PageContext mPageContext;
    // attribute ids mapped to the EL expressions still to be evaluated
    HashMap mIdToValue;

    private static final long serialVersionUID = 1L;
    protected AddItemsToSetTag _createWrapped()
      {
        return new AddItemsToSetTag();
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
            // Expressions are evaluated first so the wrapped tag sees resolved values in its own
            // doStartTag; an evaluation failure propagates and the wrapped start never runs. The
            // map is not cleared here, so a reused handler evaluates the same expressions again at
            // each start until release.
            evaluateExpressions();
            return mWrapped.doStartTag();
          }

        public Tag getParent()
          {
            return mWrapped.getParent();
          }

        public void release()
          {
            // Wrapper state is reset before the wrapped tag releases its own.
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

    public void setCurrentSet(Object currentSet) throws JspException {
        // A String is taken as an expression and deferred under key 0; any other value is coerced
        // to a Set now and replaces a pending expression. Calling with "${items}" and then with a
        // Set leaves key 0 absent and the Set on the wrapped tag.
        if (!(currentSet instanceof String)) {
            mWrapped.setCurrentSet((Set)ExpressionEvaluatorManager.coerce(currentSet, java.util.Set.class));
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(0));
        } else {
            if (mIdToValue == null)
                mIdToValue = new HashMap();
            mIdToValue.put(NumberTable.getInteger(0), currentSet);
        }
    }

    public void setNewItems(Object newItems) throws JspException {
        if (!(newItems instanceof String)) {
            mWrapped.setNewItems((Collection)ExpressionEvaluatorManager.coerce(newItems, java.util.Collection.class));
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(1));
        } else {
            if (mIdToValue == null)
                mIdToValue = new HashMap();
            mIdToValue.put(NumberTable.getInteger(1), newItems);
        }
    }

    /**
     * var is declared as a String, so it is always deferred under key 2 and evaluated as a String
     * at start time.
     */
    public void setVar(String var) {
        if (mIdToValue == null)
            mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(2), var);
    }

    private void initWrapper() {
        mPageContext = null;
        mIdToValue = null;
    }

    private void evaluateExpressions() throws JspException {
        PageContext pageContext = mPageContext;
        if (mIdToValue == null)
            return;
        // Entries are visited in HashMap iteration order, not in the order the setters were
        // called.
        for (Map.Entry entry : (Set<Map.Entry>) mIdToValue.entrySet())
            evaluateExpression(entry, pageContext);
    }

    private void evaluateExpression(Map.Entry entry, PageContext pageContext) throws JspException {
        // Keys 0 to 2 match the keys the setters use; every stored value is a String because only
        // the String branches put into the map.
        switch (((Integer)entry.getKey()).intValue()) {
        case 0:
            mWrapped.setCurrentSet((Set)ExpressionEvaluatorManager.evaluate("currentSet", (String)entry.getValue(), java.util.Set.class, this, pageContext));
            break;

        case 1:
            mWrapped.setNewItems((Collection)ExpressionEvaluatorManager.evaluate("newItems", (String)entry.getValue(), java.util.Collection.class, this, pageContext));
            break;

        case 2:
            mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
            break;
        }
    }
}
