// Stand-in for the platform's EnumPropertyDescriptor: a property holding one of a set of values.
package atg.adapter.gsa;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

public class EnumPropertyDescriptor extends RepositoryPropertyDescriptor {
  public EnumPropertyDescriptor(RepositoryItemDescriptor pItemDescriptor, String pName) {
    super(pItemDescriptor, pName);
  }
}
