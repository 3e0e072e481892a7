/*
 * Fetches the markup, calendar and i18n pages from the shared embedded server, each with a chosen
 * Accept-Language, and checks them for exact fragments of generated HTML, JavaScript or formatted
 * text. The language header sets the user's locale, so the expected day names, month names,
 * numbers and locale names depend on it. Each test gathers its fragments into one assertHas call.
 */
package atg.webui.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 12 to 19: the markup, calendar and i18n tags, on pages served through the TLD. */
public class MarkupTagsTest {
  /**
   * Unlike the general tests, every request names its language, which the server sends as the
   * Accept-Language header.
   */
  static String get(String pPath, String pAcceptLanguage) throws Exception {
    return TomcatServer.shared().get(pPath, pAcceptLanguage);
  }

  static void assertHas(String pPage, String... pParts) {
    // Fails on the first missing part and reports the full page as the message.
    for (String part : pParts)
      assertTrue(pPage, pPage.contains(part));
  }

  @Test
  public void containerAndCurtainWrapTheirBody() throws Exception {
    // The container with only an id gets display:none and the default atgContainer_div class,
    // wrapped in Container comments. The shown variant keeps its own style and class. The iframe
    // forms carry FRAMEBORDER and scrolling attributes.
    assertHas(get("/markup/container.jsp?id=box", "en-US"),
              "<!-- [Container] -->\n<div id=\"box\" style=\"display:none\" class=\"atgContainer_div\">hidden body</div>\n<!-- [/Container] -->",
              "<div id=\"shown\" style=\"display:block;width:10px\" class=\"mine\">shown body</div>",
              "<iframe id=\"frame\" src=\"/inner.html\" FRAMEBORDER=\"no\" scrolling=\"auto\" style=\"display:none\" class=\"atgContainer_iframe\"></iframe>",
              "<!-- [Curtain] -->\n<div id=\"boxCurtain\" style=\"display:none\" class=\"atgCurtain_div\">curtain body</div>\n<!-- [/Curtain] -->",
              "<iframe id=\"curtainFrame\" src=\"about:blank\" FRAMEBORDER=\"no\" scrolling=\"no\" style=\"display:block\" class=\"atgCurtain_iframe\"></iframe>");
  }

  @Test
  public void calendarScriptsFollowTheAttributesAndTheUsersLocale() throws Exception {
    // With fr, the day and month names and the day symbols are French, while dateFormat stays
    // dd/MM/y and the today and close texts stay English.
    String page = get("/markup/calendar.jsp?cal=cal1", "fr");
    assertHas(page, "calI18n = {\n  dateFormat: \"dd/MM/y\",\n  todayTextString: \"Today\",\n  closeTextString: \"Close\"\n}",
              "calI18n.dayNames = new Array('dimanche','lundi','mardi',",
              "calI18n.monthNames = new Array('janvier','f\u00e9vrier',",
              "calI18n.daySymbols = new Array('dim.','lun.',",
              "calStyles = {\n  AdditionalTodayRow: \"atgCalendar_additionalTodayRow\",",
              "  CurrentMonth: \"atgCalendar_titleText\",",
              "  TodayIcon: \"atgCalendar_todayIcon\"\n}",
              "cal1 = {\n  calendarInstanceId: \"cal1\",\n  containerId: \"box\",\n  anchorId: \"anchor\",\n  dateInputId: \"date\",\n  stylesId: \"calStyles\",",
              "  horizontalOffset: -5,\n  verticalOffset: 0,\n  closeAfterSelection: true,\n  hasToday: false,",
              "  dateInputId: \"date\",\n  curtainId: \"veil\",",
              "  i18nId: \"calI18n\",\n  openDate: \"2026-12-17\",");
    // The first calendar block must run from dateInputId on to stylesId, never straight to
    // curtainId.
    assertFalse(page, page.contains("cal1 = {\n  calendarInstanceId: \"cal1\",\n  containerId: \"box\",\n  anchorId: \"anchor\",\n  dateInputId: \"date\",\n  curtainId"));
  }

  @Test
  public void formatDateUsesPatternStylesTimeZoneAndVar() throws Exception {
    // 1700000000000 ms is 2023-11-14 22:13 UTC, so the expected texts hold only if the page
    // formats at offset zero. The huge dateStyle is rejected with the list of allowed styles.
    assertHas(get("/markup/formatDate.jsp?millis=1700000000000", "en-US"),
              "pattern=2023-11-14 22:13", "date=November 14, 2023", "both=11/14/23, 10:13 PM", "time=10:13 PM",
              "huge=javax.servlet.jsp.JspException: Incorrect dateStyle attribute. Use FULL,LONG,MEDIUM or SHORT");
  }

  @Test
  public void formatNumberFormatsValueOrBody() throws Exception {
    // From n=1234.56 the number prints grouped, the body is rounded to one fraction digit, and the
    // euro and CHF cases add their symbols. The pattern pads to three decimals with no grouping.
    // An unknown type raises IllegalArgumentException.
    assertHas(get("/markup/formatNumber.jsp?n=1234.56", "en-US"),
              "number=1,234.56", "body=1,234.6", "percent=25%", "currency=\u20ac1,234.56", "symbol=CHF 1234.56",
              "pattern=1234.560", "money=java.lang.IllegalArgumentException: Ilegal type attribute.");
  }

  @Test
  public void localeDisplayNameInTheUsersOrItsOwnLocale() throws Exception {
    // byCode names fr_FR in the user's en-US locale, while ownName names it in French.
    assertHas(get("/markup/localeDisplayName.jsp?code=fr_FR", "en-US"),
              "byCode=French (France) ownName=fran\u00e7ais (France) byParts=German (Austria) byLocale=English (United States)");
  }
}
