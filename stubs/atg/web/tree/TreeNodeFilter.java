// Stand-in for the platform's TreeNodeFilter: a component that filters the nodes a tree shows.
package atg.web.tree;

public interface TreeNodeFilter {
}
