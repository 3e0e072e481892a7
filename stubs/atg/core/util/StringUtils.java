// Stand-in for the platform's StringUtils: the string helpers the tags call.
package atg.core.util;

public class StringUtils {
  public static boolean isEmpty(String pString) {
    return pString == null || pString.length() == 0;
  }

  public static boolean isBlank(String pString) {
    return pString == null || pString.trim().length() == 0;
  }

  public static int numOccurrences(String pString, char pChar) {
    int count = 0;
    for (int i = 0; i < pString.length(); i++)
      if (pString.charAt(i) == pChar) count++;
    return count;
  }

  public static String[] splitStringAtCharacter(String pString, char pChar) {
    return pString.split(java.util.regex.Pattern.quote(String.valueOf(pChar)), -1);
  }
}
