/*
 * Builds one bucketing catalog tree when the servlet context starts. It registers two tree states
 * over that tree, two filter components and a tree registry in the global Nucleus. Item types
 * declare which types may sit under which, and nodes are added by slash-separated path. The belt
 * product appears at two paths, so its ancestry yields two chains. The registry lists only
 * /test/tree/TreeState as a session tree.
 */
package atg.webui.taglib;

import atg.nucleus.Nucleus;
import atg.web.tree.BucketingTreeImpl;
import atg.web.tree.TreeNodeFilter;
import atg.web.tree.TreeRegistry;
import atg.web.tree.TreeState;
import atg.web.tree.multisite.SiteTreeNodeFilter;

import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the stand-in tree components that the test pages use: a catalog tree (a belt shown
 * under two categories, once inside an unlabelled bucket), two states over it, its filters, and a
 * tree registry.
 */
public class TreeComponents implements ServletContextListener {
  public void contextInitialized(ServletContextEvent pEvent) {
    BucketingTreeImpl catalog = new BucketingTreeImpl();
    catalog.addItemType("catalog", "/test/Catalog", "category");
    // A category may hold categories and products, so a category can sit under a catalog or
    // another category.
    catalog.addItemType("category", "/test/Catalog", "category", "product");
    catalog.addItemType("product", "/test/Catalog");
    catalog.addNode("home", "catalog", "Home", "/test/Catalog/catalog/home");
    catalog.addNode("home/men", "category", "Men", "/test/Catalog/category/men");
    // The a-c node has no type, label or URI.
    catalog.addNode("home/men/a-c", null, null, null);
    catalog.addNode("home/men/a-c/belt", "product", "Belt", "/test/Catalog/product/belt");
    catalog.addNode("home/sale", "category", "Sale", "/test/Catalog/category/sale");
    catalog.addNode("home/sale/belt", "product", "Belt", "/test/Catalog/product/belt");
    // No component is registered under the NoFilter path. Of the two registered filters, only
    // SiteFilter is a SiteTreeNodeFilter.
    catalog.setTreeNodeFilterPaths(List.of("/test/tree/NoFilter", "/test/tree/TypeFilter", "/test/tree/SiteFilter"));

    Nucleus nucleus = Nucleus.getGlobalNucleus();
    nucleus.addComponent("/test/tree/TypeFilter", new TreeNodeFilter() {});
    nucleus.addComponent("/test/tree/SiteFilter", new SiteTreeNodeFilter());
    // Creates two distinct TreeState objects over the one tree definition, so actions on one state
    // do not change the other.
    for (String name : new String[] {"/test/tree/TreeState", "/test/tree/ActionTreeState"}) {
      TreeState state = new TreeState();
      state.setTreeDefinition(catalog);
      nucleus.addComponent(name, state);
    }
    TreeRegistry registry = new TreeRegistry();
    registry.addSessionTree("/test/tree/TreeState");
    nucleus.addComponent("/test/tree/TreeRegistry", registry);
  }
}
