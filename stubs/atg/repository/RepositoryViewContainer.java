// Stand-in for the platform's RepositoryViewContainer: a view that names its sub-views.
package atg.repository;

public interface RepositoryViewContainer extends RepositoryView {
  String[] getViewNames();
}
