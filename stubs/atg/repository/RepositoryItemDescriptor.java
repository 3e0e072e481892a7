// Stand-in for the platform's RepositoryItemDescriptor: a named item type with bean info and property descriptors.
package atg.repository;

import atg.beans.DynamicBeanDescriptor;

public interface RepositoryItemDescriptor {
  String getItemDescriptorName();

  DynamicBeanDescriptor getBeanDescriptor();

  Repository getRepository();

  /** The property named pName, or null. */
  RepositoryPropertyDescriptor getPropertyDescriptor(String pName);
}
