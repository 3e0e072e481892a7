// Stand-in for the platform's GenericSecuredRepositoryItemDescriptor: a secured repository's wrapper of a descriptor.
package atg.adapter.secure;

import atg.beans.DynamicBeanDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.SecuredRepositoryItemDescriptor;

public class GenericSecuredRepositoryItemDescriptor implements SecuredRepositoryItemDescriptor {
  private final GenericSecuredRepository mRepository;
  private final RepositoryItemDescriptor mItemDescriptor;

  public GenericSecuredRepositoryItemDescriptor(GenericSecuredRepository pRepository,
                                                RepositoryItemDescriptor pItemDescriptor) {
    mRepository = pRepository;
    mItemDescriptor = pItemDescriptor;
  }

  /** The secured repository. */
  public Repository getRepository() {
    return mRepository;
  }

  public String getItemDescriptorName() {
    return mItemDescriptor.getItemDescriptorName();
  }

  public DynamicBeanDescriptor getBeanDescriptor() {
    return mItemDescriptor.getBeanDescriptor();
  }

  /** A plain property of this descriptor for each property of the wrapped one; else null. */
  public RepositoryPropertyDescriptor getPropertyDescriptor(String pName) {
    if (mItemDescriptor.getPropertyDescriptor(pName) == null)
      return null;
    return new RepositoryPropertyDescriptor(this, pName);
  }
}
