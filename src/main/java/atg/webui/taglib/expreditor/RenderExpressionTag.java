package atg.webui.taglib.expreditor;

import atg.servlet.jsp.ContainerJspException;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.dynamo.ExpressionRenderer;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag renders an expression object model using an ExpressionRenderer into a string form and places the result
 * into the page variable. If no expression is set, the page variable is set to null.
 * <p>
 * <b>attributes</b>:
 *
 * <li>
 * <p>
 * Attribute: expression
 * <p>
 * Possible Values: ExpressionObject or EL expression
 * <p>
 * Description: The expression to render as an expression definition string. The Expression is passed to
 * ExpressionRenderer.toString, and the returned String is stored in the page variable.
 *
 * <li>
 * <p>
 * Attribute: var
 * <p>
 * Description: The attribute to defines the name of the variable in page context that will contain the results of this
 * tag
 *
 * @see ExpressionRenderer
 */
public class RenderExpressionTag extends PageVariableTagSupport {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/expreditor/RenderExpressionTag.java#3 $$Change: 1174377 $";

    /** Tag name constant */
    public static final String TAG_NAME = "renderExpression";

    /** Return type as a String */
    public static final String RETURN_TYPE = String.class.getName();

    /** The expression object. */
    private Expression mExpression;

    /**
     * Set expression
     *
     * @param pExpression the expression to render
     */
    public void setExpression(Expression pExpression) {
        mExpression = pExpression;
    }

    /**
     * Get expression
     *
     * @return the expression to render
     */
    public Expression getExpression() {
        return mExpression;
    }

    /**
     * Calls ExpressionRenderer to render expression and stores the result in a page variable.
     *
     * @throws JspException
     * @return EVAL_BODY_INCLUDE
     */
    public int doStartTag() throws JspException {

        try {
            String result = null;

            Expression expression = getExpression();

            // With no expression, setPageVariable still runs with null, so the variable never
            // keeps a value from an earlier use.
            if (expression != null) {
                result = ExpressionRenderer.toString(expression);
            }

            setPageVariable(result);
        }
        catch (Exception e) {
            // Any failure from rendering or from setting the variable surfaces as a
            // ContainerJspException wrapping the cause.
            throw new ContainerJspException(e);
        }

        // The body is included whether or not an expression was set.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Release resources
     */
    public void release() {
        super.release();
        // Clears the expression so a reused instance does not render the previous one.
        setExpression(null);
    }

    /** TagExtraInfo for custom tag. */
    public static class TEI extends PageVariableTagSupport.TEI {
        protected String getIdType(TagData pData) {
            // String matches the rendered result that doStartTag stores in the page variable.
            return RETURN_TYPE;
        }

        protected String getTagName() {
            return TAG_NAME;
        }
    }
}
