package atg.webui.taglib;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 36-40: icons, module versions, expressions and workflow texts from the platform services. */
public class ServiceTagsTest {
  private static String get(String pPath, String pAcceptLanguage) throws Exception {
    return TomcatServer.shared().get(pPath, pAcceptLanguage);
  }

  private static void assertContains(String pExpected, String pPage) {
    assertTrue(pPage, pPage.contains(pExpected));
  }

  /** The family defaults to RepositoryItem; largeIcon picks the large variant. */
  @Test
  public void getIconFindsTheNormalAndTheLargeIcon() throws Exception {
    assertContains("icon=/icons/product.png large=/icons/product-large.png", get("/services/icon.jsp", "en-US"));
  }

  @Test
  public void getAppVersionGivesNullForAModuleNotInstalled() throws Exception {
    assertContains("installed=[2.4.1] missing=[]", get("/services/appVersion.jsp", "en-US"));
  }

  @Test
  public void renderExpressionWritesTheExpressionOrNull() throws Exception {
    assertContains("rule=[(price > 10) and (color = 'red')] none=[]", get("/services/expression.jsp", "en-US"));
  }

  /** The texts follow the user's locale; with no element the name is "", not null. */
  @Test
  public void workflowTextsFollowTheUserLocale() throws Exception {
    assertContains("name=[Approve content] description=[An editor checks the changes before they go live.]"
      + " none=[] noneIsNull=false", get("/services/workflow.jsp", "en-US"));
    assertContains("name=[Approuver le contenu] description=[Un r\u00e9dacteur v\u00e9rifie les modifications avant"
      + " leur mise en ligne.]", get("/services/workflow.jsp", "fr"));
  }
}
