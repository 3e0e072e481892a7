/*
 * Fetches the tree pages from the shared embedded server and compares their trimmed text with
 * exact expected strings. Because the server is shared, tree state changed by one request persists
 * into later ones. The action test relies on this: it issues actions in order and then reads the
 * state page.
 */
package atg.webui.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tree tags (jobs 20-27) on the catalog tree that TreeComponents configures. */
public class TreeTagsTest {
  /**
   * Trims the page, so leading and trailing whitespace does not count in assertEquals.
   */
  private static String page(String pPath) throws Exception {
    return TomcatServer.shared().get("/trees/" + pPath).trim();
  }

  @Test
  public void getTreeFindsTheTreeByAssetBeforeRepositoryAndType() throws Exception {
    // Both the asset lookup and the repository-plus-type lookup land on the registered session
    // tree, while an itemType on its own is rejected.
    assertEquals("byAsset=/test/tree/TreeState byType=/test/tree/TreeState"
      + " itemTypeAlone=The getTree tag needs an assetURI, or a repository and an itemType.", page("getTree.jsp"));
  }

  @Test
  public void getTreeChildren() throws Exception {
    assertEquals("children=[home/men, home/sale]", page("children.jsp?tree=/test/tree/TreeState&node=home"));
    // An unknown node yields no children, followed by the error text.
    assertEquals("children= The tree has no node home/shoes.", page("children.jsp?tree=/test/tree/TreeState&node=home/shoes"));
    assertEquals("children= The tree attribute of the getTreeChildren tag does not name a atg.web.tree.TreeState component.",
      page("children.jsp?tree=/test/tree/NoTree&node=home"));
  }

  @Test
  public void getTreeAncestryListsLabelledAncestorsOfEachPath() throws Exception {
    // The belt URI matches two nodes, and each gives its chain from home. The unlabelled a-c node
    // is left out of the first chain.
    assertEquals("ancestry=[[home, home/men, home/men/a-c/belt], [home, home/sale, home/sale/belt]]",
      page("ancestry.jsp?uri=/test/Catalog/product/belt"));
    assertEquals("ancestry=", page("ancestry.jsp?uri=/test/Other/product/belt"));
    // %20 makes the uri a single space, which the tag treats as missing.
    assertEquals("ancestry= The getTreeAncestry tag needs the assetURI attribute.", page("ancestry.jsp?uri=%20"));
  }

  @Test
  public void getTreeContainerPath() throws Exception {
    String text = page("containerPath.jsp");
    // Only the start is compared, which leaves whatever follows the exception name unchecked.
    assertTrue(text, text.startsWith("path=/test/Catalog noDefinition=java.lang.NullPointerException"));
  }

  @Test
  public void performTreeActionChangesTheStateAFollowingPageShows() throws Exception {
    // Trace: opening home and home/men and then closing home leaves open=[home/men]. Checking
    // home/men and home/sale and then unchecking home/men leaves checked=[home/sale].
    String[] actions = {"open&node=home", "open&node=home/men", "close&node=home", "check&node=home/men",
      "check&node=home/sale", "uncheck&node=home/men", "select&node=home/sale"};
    for (String action : actions)
      assertEquals("", page("action.jsp?action=" + action));
    assertEquals("open=[home/men] checked=[home/sale] selected=home/sale", page("state.jsp"));
    // clearAllAndCheck replaces the checked set with home alone and leaves open and selected as
    // they were.
    page("action.jsp?action=clearAllAndCheck&node=home");
    assertEquals("open=[home/men] checked=[home] selected=home/sale", page("state.jsp"));
    // uncheckAll empties only the checked set.
    page("action.jsp?action=uncheckAll");
    assertEquals("open=[home/men] checked=[] selected=home/sale", page("state.jsp"));
    assertEquals("The action of the performTreeAction tag must be open,"
      + " close, check, uncheck, select, uncheckAll or clearAllAndCheck.", page("action.jsp?action=flip&node=home"));
    assertEquals("The performTreeAction tag needs a nodeId for this action.", page("action.jsp?action=check"));
  }

  @Test
  public void getSiteTreeNodeFilterSkipsOtherFiltersAndMissingPaths() throws Exception {
    assertEquals("filter=/test/tree/SiteFilter none=", page("siteFilter.jsp"));
  }

  @Test
  public void getBestParentSearchesUpFromTheSelectedNode() throws Exception {
    // Searching up from the belt under a-c, the untyped a-c is passed over and home/men, a
    // category that may hold products, is the answer.
    assertEquals("best=home/men", page("bestParent.jsp?selected=home/men/a-c/belt&type=product"));
    // No type may hold a catalog, so no ancestor qualifies and the result is empty.
    assertEquals("best=", page("bestParent.jsp?selected=home/sale/belt&type=catalog"));
  }

  @Test
  public void getPossibleParentTypes() throws Exception {
    assertEquals("types=[catalog, category]", page("parentTypes.jsp"));
  }
}
