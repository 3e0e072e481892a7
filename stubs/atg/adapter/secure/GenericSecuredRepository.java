// Stand-in for the platform's GenericSecuredRepository: a repository wrapping another one, whose descriptors it wraps.
package atg.adapter.secure;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;

public class GenericSecuredRepository implements Repository {
  private final String mRepositoryName;
  private final Repository mRepository;

  public GenericSecuredRepository(String pRepositoryName, Repository pRepository) {
    mRepositoryName = pRepositoryName;
    mRepository = pRepository;
  }

  /** The wrapped repository. */
  public Repository getRepository() {
    return mRepository;
  }

  public String getRepositoryName() {
    return mRepositoryName;
  }

  public String[] getItemDescriptorNames() {
    return mRepository.getItemDescriptorNames();
  }

  /** The wrapped repository's descriptor named pName, wrapped; or null. */
  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    RepositoryItemDescriptor desc = mRepository.getItemDescriptor(pName);
    return desc == null ? null : new GenericSecuredRepositoryItemDescriptor(this, desc);
  }

  public String getDefaultViewName() {
    return mRepository.getDefaultViewName();
  }

  public RepositoryView getView(String pName) throws RepositoryException {
    return mRepository.getView(pName);
  }
}
