// Stand-in for the platform's ExpressionEvaluatorManager: hands on to JSTL's.
package atg.apache.taglibs.standard.lang.support;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class ExpressionEvaluatorManager {
  public static Object evaluate(String pAttribute, String pExpression, Class pType, Tag pTag,
                                PageContext pPageContext) throws JspException {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager
      .evaluate(pAttribute, pExpression, pType, pTag, pPageContext);
  }

  public static Object coerce(Object pValue, Class pType) throws JspException {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.coerce(pValue, pType);
  }
}
