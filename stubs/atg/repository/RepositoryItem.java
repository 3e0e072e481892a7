// Stand-in for the platform's RepositoryItem: an item that knows its repository.
package atg.repository;

public interface RepositoryItem {
  Repository getRepository();
}
