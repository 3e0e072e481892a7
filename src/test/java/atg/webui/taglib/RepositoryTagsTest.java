/*
 * Fetches the repository and asset pages from the shared embedded server in en-US and checks each
 * page for expected fragments one at a time. The expected names, orders and flags come from the
 * repositories that RepositoryComponents registers at context start. Changing those types, their
 * display names or their expert and hidden flags changes these strings.
 */
package atg.webui.taglib;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 28 to 35: the repository and asset tags, on pages served through the TLD. */
public class RepositoryTagsTest {
  static String get(String pPath) throws Exception {
    return TomcatServer.shared().get(pPath);
  }

  static void assertHas(String pPage, String pText) {
    assertTrue(pPage, pPage.contains(pText));
  }

  @Test
  public void assetSubTypesListTheTypeAndItsShownSubtypes() throws Exception {
    String page = get("/repositories/subTypes.jsp?path=/test/Catalog");
    // The catalog's product type is listed with its shown subtypes. Because kit is expert and
    // bundle is hidden, each listing mode gives a different result.
    assertHas(page, "plain=[product] expert=[kit] all=[product, kit, bundle]");
    // The secured repository's types are listed through its wrapped content repository.
    assertHas(page, "secured=[article, news]");
    assertHas(page, "cls=[java.util.Date]");
    assertHas(page, "noPath=The getAssetSubTypes tag needs the containerPath attribute.");
    assertHas(page, "unknown=The assetType attribute of the getAssetSubTypes tag has a bad value: nope");
  }

  @Test
  public void contentRepositoriesAreUnwrappedAndSortedByDisplayName() throws Exception {
    String page = get("/repositories/contentRepositories.jsp");
    // Each repository prints name@path, then type=display-name pairs. sku has no display name and
    // prints its own name instead.
    assertHas(page, "catalog@/test/Catalog:kit=Kit,product=Product,bundle=Set of products,sku=sku,;"
      + "Content@/test/Content:article=Article,news=News,;");
  }

  @Test
  public void profileTypesAreIndentedDepthFirstFromTheDefaultView() throws Exception {
    String page = get("/repositories/profileTypes.jsp?path=/test/Profiles");
    // One &nbsp; is added per level below user, so customer and employee get one and manager gets
    // two.
    assertHas(page, "user=User;customer=&nbsp;Customer;employee=&nbsp;Employee;manager=&nbsp;&nbsp;Manager;");
  }

  @Test
  public void decodeRepositoryItemTypeSplitsPathAndType() throws Exception {
    String page = get("/repositories/decodeItemType.jsp?type=/test/Catalog:product");
    // /test/Catalog:product splits at the colon into path and type, followed by the type name
    // again and its display name.
    assertHas(page, "d1=/test/Catalog|product|product|Product");
    assertHas(page, "d2=ContentRepository|Article d3= d4=");
    assertHas(page, "noPath=A repository path is required.");
  }

  @Test
  public void itemDescriptorDisplayName() throws Exception {
    assertHas(get("/repositories/itemDescriptorDisplayName.jsp?type=bundle"), "name=Set of products");
  }

  @Test
  public void findEnumPropertyDescriptorLooksThroughSecuredAndDerivedProperties() throws Exception {
    String page = get("/repositories/enumProperty.jsp");
    // plain prints nothing, so the line ends right after its equals sign.
    assertHas(page, "enum=color secured=status@ContentRepository derived=color plain=\n");
  }

  @Test
  public void groupPropertyNamesOfTheItemsRepository() throws Exception {
    assertHas(get("/repositories/groupPropertyNames.jsp"), "groups=brand;season;");
  }

  @Test
  public void securityExceptionMessageNamesTheDeniedRight() throws Exception {
    String page = get("/repositories/securityMessage.jsp?right=write");
    // The write right gives the change message, while locked prints nothing.
    assertHas(page, "denied=You may not change this item. locked=\n");
    assertHas(page, "unknown=Resource Key sv.fly not found");
  }
}
