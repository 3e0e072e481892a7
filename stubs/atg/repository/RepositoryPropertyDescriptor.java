// Stand-in for the platform's RepositoryPropertyDescriptor: a named property of an item descriptor.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;

public class RepositoryPropertyDescriptor extends DynamicPropertyDescriptor {
  private final RepositoryItemDescriptor mItemDescriptor;

  public RepositoryPropertyDescriptor(RepositoryItemDescriptor pItemDescriptor, String pName) {
    mItemDescriptor = pItemDescriptor;
    setName(pName);
  }

  public RepositoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }
}
