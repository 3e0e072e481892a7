// Stand-in for the platform's ExpressionRenderer: writes an expression as text.
package atg.ui.expreditor.dynamo;

import atg.ui.expreditor.Expression;

public class ExpressionRenderer {
  /** The operands joined by the operator, nested expressions in parentheses. */
  public static String toString(Expression pExpression) {
    StringBuilder text = new StringBuilder();
    for (Object operand : pExpression.getOperands()) {
      if (text.length() > 0) text.append(' ').append(pExpression.getOperator()).append(' ');
      if (operand instanceof Expression) text.append('(').append(toString((Expression) operand)).append(')');
      else text.append(operand);
    }
    return text.toString();
  }
}
