/*
 * Fetches the general-tag test pages from the shared embedded Tomcat and checks that the rendered
 * text holds the expected fragments. Every request goes through get, so all tests share one
 * server, which is started on first use. Each page prints labelled results as name=value,
 * including the exceptions that bad uses raise, printed as class name and message. The assertions
 * look for those labels with contains and pass the whole page as the failure message.
 */
package atg.webui.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** Jobs 1 to 11: the general tags, on pages served through the TLD. */
public class GeneralTagsTest {
  /**
   * Uses the server's one-argument get, so each request asks for en-US. The body comes back as
   * UTF-8 text, or as the error page when the status is 400 or higher.
   */
  static String get(String pPath) throws Exception {
    return TomcatServer.shared().get(pPath);
  }

  @Test
  public void invokeCallsTheMethodWithTheNestedParametersInOrder() throws Exception {
    // With times=2, GeneralComponents.Greeter.greet repeats "Hello Ann! " twice and trims the
    // trailing space, which gives the expected greeting.
    String page = get("/general/invoke.jsp?name=Ann&times=2");
    assertTrue(page, page.contains("greeting=Hello Ann! Hello Ann!"));
    assertTrue(page, page.contains("letters=[Ann]"));
    assertTrue(page, page.contains("noBean=atg.servlet.jsp.ContainerJspException: The invoke tag needs a bean or a componentPath."));
    // Only the message prefix is checked, so the method name that follows it is not pinned.
    assertTrue(page, page.contains("badMethod=atg.servlet.jsp.ContainerJspException: No such method: "));
  }

  @Test
  public void aReusedTagEvaluatesTheValueOfEachUse() throws Exception {
    String page = get("/general/reusedHandlers.jsp?fruit=pear");
    // Both lists must hold pear, 7 and true in that order, so each use of the reused tag has to
    // read the fruit parameter again.
    assertTrue(page, page.contains("mixed=[pear, 7, true]"));
    assertTrue(page, page.contains("items=[pear, 7, true]"));
    assertTrue(page, page.contains("expert=[product, kit] plain=[product]"));
  }

  @Test
  public void makeListCollectsItemsAndRequestStandsForTheRequest() throws Exception {
    String page = get("/general/makeList.jsp?second=two");
    // The third item, GET, is this request's HTTP method, read through the request the tag stands
    // for.
    assertTrue(page, page.contains("items=first,two,GET"));
    assertTrue(page, page.contains("orphan=atg.servlet.jsp.ContainerJspException: ListItem tag requires a makeList parent"));
  }

  @Test
  public void isAssignableFromTestsClassesAndComponents() throws Exception {
    // java.util.ArrayList is a List, so the list body shows. The Greeter component is not a List,
    // so its body stays out.
    String page = get("/general/isAssignableFrom.jsp?className=java.util.ArrayList");
    assertTrue(page, page.contains("[list body]"));
    assertTrue(page, page.contains("isList=true"));
    assertFalse(page, page.contains("[greeter body]"));
    assertTrue(page, page.contains("greeterIsList=false"));
    assertTrue(page, page.contains("[object body]"));
    assertTrue(page, page.contains("noClass=java.lang.ClassNotFoundException: no.such.Type"));
  }

  @Test
  public void truncateStringCutsToTheFinalLength() throws Exception {
    String page = get("/general/truncateString.jsp?s=Hello,+world");
    // "Hello, world" has 12 characters. The first three results are each 8 characters long
    // ("Hello, " plus one ellipsis, "Hello" plus three periods, and the plain first 8 characters),
    // so any suffix counts toward the final length.
    assertTrue(page, page.contains("unicode=[Hello, \u2026] periods=[Hello...] cut=[Hello, w] tiny=[Hel] fits=[Hello, world]"));
  }

  @Test
  public void wrappersEvaluateExpressionsOnAPageWithElIgnored() throws Exception {
    String page = get("/general/elIgnored.jsp?s=Hello,+world&n=8");
    // The page ignores EL, so the wrappers must evaluate ${...} themselves. With n=8 the result is
    // again 8 characters long.
    assertTrue(page, page.contains("shortened=[Hello...]"));
  }

  @Test
  public void parameterValuesAreEncodedDecodedAndEscaped() throws Exception {
    // The query decodes plain to "a b&c", which encodes back to a+b%26c. coded decodes to
    // "a%20b+c", which the tag decodes to "a b c". js decodes to a'b\, and the tag escapes both
    // its quote and its backslash.
    String page = get("/general/parameterValues.jsp?plain=a+b%26c&coded=a%2520b%2Bc&js=a%27b%5C");
    assertTrue(page, page.contains("encoded=a+b%26c"));
    assertTrue(page, page.contains("decoded=a b c"));
    assertTrue(page, page.contains("badEscape=java.lang.IllegalArgumentException: URLDecoder: Illegal hex characters"));
    assertTrue(page, page.contains("escaped=a\\'b\\\\"));
  }

  @Test
  public void collectionPropertySizeCountsTheFirstSourceGiven() throws Exception {
    String page = get("/general/collections.jsp?v=null&v=x&v=y");
    // collection before map, map before array; a "null" element (a map's first value of v here,
    // an array's first element) gives 0
    assertTrue(page, page.contains("sizes=3,0,0,0,0"));
    // With null now second, the map's first value and the array's first element are x, so the
    // third and fourth sizes become 1 and 2 instead of 0.
    page = get("/general/collections.jsp?v=x&v=null");
    assertTrue(page, page.contains("sizes=3,0,1,2,0"));
  }

  @Test
  public void intersectionAndSetExportTheRightTypes() throws Exception {
    String page = get("/general/setsAndIntersections.jsp");
    // The intersection keeps the duplicate a, so the exported value cannot be a set.
    assertTrue(page, page.contains("intersection=[a, a] withNull=[]"));
    assertTrue(page, page.contains("merged=[x, y] current=[x, y]"));
  }

  @Test
  public void formattedPropertyPrintsStringsDatesAndNumbersOnly() throws Exception {
    String page = get("/general/formattedProperty.jsp?name=Ann");
    assertTrue(page, page.contains("customer.name=Ann"));
    // The phone value is empty, so the line ends right after the equals sign.
    assertTrue(page, page.contains("customer.phone=\n"));
    // The expected text is new Date(0) printed by its own toString, in the default time zone of
    // the JVM that also runs the server.
    assertTrue(page, page.contains("customer.since=" + new Date(0)));
    assertTrue(page, page.contains("customer.visits=7"));
    // A Locale is neither a string, a date nor a number, so the tag prints the unsupported-type
    // message with the class name.
    assertTrue(page, page.contains("customer.locale=property type not supported: java.util.Locale"));
  }
}
