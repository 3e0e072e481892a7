// Stand-in for the platform's RepositoryGroupContainer: group properties by repository name.
package atg.repository.nucleus;

import atg.repository.groups.GroupProperties;

import java.util.HashMap;
import java.util.Map;

public class RepositoryGroupContainer {
  private final Map<String, GroupProperties> mGroupProperties = new HashMap<>();

  public void addGroupProperties(String pRepositoryName, GroupProperties pGroupProperties) {
    mGroupProperties.put(pRepositoryName, pGroupProperties);
  }

  /** The group properties of the repository named pRepositoryName, or null. */
  public GroupProperties getGroupProperties(String pRepositoryName) {
    return mGroupProperties.get(pRepositoryName);
  }
}
