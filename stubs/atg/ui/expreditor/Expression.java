// Stand-in for the platform's Expression: an operator applied to operands (values or expressions).
package atg.ui.expreditor;

import java.util.Arrays;
import java.util.List;

public class Expression {
  private final String mOperator;
  private final List<Object> mOperands;

  public Expression(String pOperator, Object... pOperands) {
    mOperator = pOperator;
    mOperands = Arrays.asList(pOperands);
  }

  public String getOperator() {
    return mOperator;
  }

  public List<Object> getOperands() {
    return mOperands;
  }
}
