// Stand-in for the platform's SiteTreeNodeFilter: the tree node filter that filters by site.
package atg.web.tree.multisite;

import atg.nucleus.GenericService;
import atg.web.tree.TreeNodeFilter;

public class SiteTreeNodeFilter extends GenericService implements TreeNodeFilter {
}
