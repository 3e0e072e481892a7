// Stand-in for the platform's DisplayableRepository: a repository with a display name.
package atg.repository;

public interface DisplayableRepository {
  String getRepositoryDisplayName();
}
