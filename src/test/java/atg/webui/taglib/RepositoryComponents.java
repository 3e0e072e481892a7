/*
 * Builds in-memory repositories when the servlet context starts and registers them in the global
 * Nucleus, so the repository test pages can look them up by path. The static helpers repository
 * and type create a named repository and add item types to it. A type given a supertype is
 * appended to that supertype's subtypes, so the order of the type calls fixes the subtype order
 * the pages print. One group container, with entries under two repository names, is shared by the
 * catalog and content repositories.
 */
package atg.webui.taglib;

import atg.adapter.gsa.EnumPropertyDescriptor;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryViewContainer;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.repository.groups.GroupProperties;
import atg.repository.nucleus.RepositoryGroupContainer;
import atg.repository.nucleus.RepositoryRegistryService;

import java.util.Arrays;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the stand-in repository components that the test pages use: /test/Catalog,
 * /test/Content (also secured as /test/SecuredContent), /test/Profiles and the registry of content
 * repositories. The pages reach the catalog, the secured repository and a catalog item as the
 * application attributes catalog, securedContent and catalogItem.
 */
public class RepositoryComponents implements ServletContextListener {
  public void contextInitialized(ServletContextEvent pEvent) {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    RepositoryGroupContainer groups = new RepositoryGroupContainer();
    // These keys match the repository names given below. The group-property page expects brand,
    // then season, for the catalog item.
    groups.addGroupProperties("ProductCatalog", new GroupProperties("brand", "season"));
    groups.addGroupProperties("ContentRepository", new GroupProperties("topic"));

    RepositoryImpl catalog = repository("ProductCatalog", "catalog", groups);
    GSAItemDescriptor product = type(catalog, "product", "Product", null);
    // sku has no display name, so the content-repositories page prints sku=sku.
    type(catalog, "sku", null, null);
    // kit is marked expert and bundle hidden, so the subtype page expects product alone when plain
    // types are asked for, kit among expert types, and all three when all types are asked for.
    type(catalog, "kit", "Kit", product).getBeanDescriptor().setExpert(true);
    type(catalog, "bundle", "Set of products", product).getBeanDescriptor().setHidden(true);
    RepositoryPropertyDescriptor colorCode = new RepositoryPropertyDescriptor(product, "colorCode");
    EnumPropertyDescriptor color = new EnumPropertyDescriptor(product, "color");
    product.addPropertyDescriptor(colorCode);
    product.addPropertyDescriptor(color);
    // shade is derived from colorCode and color. The enum-property page expects the lookup through
    // shade to end at color, the enum source.
    product.addPropertyDescriptor(new DerivedPropertyDescriptor(product, "shade", Arrays.asList(colorCode, color)));
    nucleus.addComponent("/test/Catalog", catalog);

    RepositoryImpl content = repository("ContentRepository", "Content", groups);
    GSAItemDescriptor article = type(content, "article", "Article", null);
    type(content, "news", "News", article);
    article.addPropertyDescriptor(new EnumPropertyDescriptor(article, "status"));
    nucleus.addComponent("/test/Content", content);
    // The wrapper's descriptors return plain RepositoryPropertyDescriptors, so finding status as
    // an enum needs the wrapped descriptor underneath.
    GenericSecuredRepository securedContent = new GenericSecuredRepository("SecuredContent", content);
    nucleus.addComponent("/test/SecuredContent", securedContent);

    RepositoryRegistryService registry = new RepositoryRegistryService();
    // The registry holds the secured content repository, not the plain one. The page expects it
    // unwrapped to /test/Content and listed after the catalog.
    registry.addRepository(securedContent);
    registry.addRepository(catalog);
    nucleus.addComponent("/atg/registry/ContentRepositories", registry);

    // The default view lists its subtypes in its own order; below it, the descriptors list theirs.
    RepositoryImpl profiles = repository("Profiles", null, null);
    GSAItemDescriptor user = type(profiles, "user", "User", null);
    // employee is created before customer, so user's descriptor lists employee first. The profile
    // page expects customer, employee, and then manager one level deeper.
    type(profiles, "manager", "Manager", type(profiles, "employee", "Employee", user));
    type(profiles, "customer", "Customer", user);
    profiles.setDefaultViewName("user");
    // The view is a lambda that returns the two subtype names in the order the page prints them.
    profiles.addView("user", (RepositoryViewContainer) () -> new String[] {"customer", "employee"});
    nucleus.addComponent("/test/Profiles", profiles);

    ServletContext context = pEvent.getServletContext();
    context.setAttribute("catalog", catalog);
    context.setAttribute("securedContent", securedContent);
    // A lambda item whose single method returns the catalog.
    context.setAttribute("catalogItem", (RepositoryItem) () -> catalog);
  }

  /**
   * Profiles passes null for both the display name and the group container.
   */
  static RepositoryImpl repository(String pName, String pDisplayName, RepositoryGroupContainer pGroups) {
    RepositoryImpl rep = new RepositoryImpl();
    rep.setRepositoryName(pName);
    rep.setRepositoryDisplayName(pDisplayName);
    rep.setGroupContainer(pGroups);
    return rep;
  }

  /**
   * Builds the descriptor, links it under pSuperType when one is given, sets its display name and
   * adds it to pRep. It returns the descriptor so the caller can set flags on it or use it as a
   * later supertype.
   */
  static GSAItemDescriptor type(RepositoryImpl pRep, String pName, String pDisplayName, GSAItemDescriptor pSuperType) {
    GSAItemDescriptor desc = new GSAItemDescriptor(pRep, pName, pSuperType);
    desc.getBeanDescriptor().setDisplayName(pDisplayName);
    pRep.addItemDescriptor(desc);
    return desc;
  }
}
