// Stand-in for the platform's NumberTable: the Integer for an int.
package atg.core.util;

public class NumberTable {
  public static Integer getInteger(int pValue) {
    return Integer.valueOf(pValue);
  }
}
