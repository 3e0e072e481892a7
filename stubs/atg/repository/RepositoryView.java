// Stand-in for the platform's RepositoryView: a named view of a repository's items.
package atg.repository;

public interface RepositoryView {
}
