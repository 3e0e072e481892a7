// Stand-in for the platform's Repository: item descriptors and views by name.
package atg.repository;

public interface Repository {
  String getRepositoryName();

  String[] getItemDescriptorNames();

  /** The descriptor named pName, or null. */
  RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException;

  String getDefaultViewName();

  /** The view named pName, or null. */
  RepositoryView getView(String pName) throws RepositoryException;
}
