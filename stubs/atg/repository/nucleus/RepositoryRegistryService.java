// Stand-in for the platform's RepositoryRegistryService: a registry listing repositories.
package atg.repository.nucleus;

import atg.repository.Repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class RepositoryRegistryService {
  private final List<Repository> mRepositories = new ArrayList<>();

  public void addRepository(Repository pRepository) {
    mRepositories.add(pRepository);
  }

  /** The registered repositories, in the order added. */
  public Enumeration listElements() {
    return Collections.enumeration(mRepositories);
  }
}
