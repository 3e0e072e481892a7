// Stand-in for the platform's DerivedPropertyDescriptor: a property derived from other property descriptors.
package atg.repository.dp;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.Collection;

public class DerivedPropertyDescriptor extends RepositoryPropertyDescriptor {
  private final Collection mUnderlyingPropertyDescriptors;

  public DerivedPropertyDescriptor(RepositoryItemDescriptor pItemDescriptor, String pName,
                                   Collection pUnderlyingPropertyDescriptors) {
    super(pItemDescriptor, pName);
    mUnderlyingPropertyDescriptors = pUnderlyingPropertyDescriptors;
  }

  public Collection getUnderlyingPropertyDescriptors() {
    return mUnderlyingPropertyDescriptors;
  }
}
