// Stand-in for the platform's RepositoryItemDescriptorContainer: a descriptor that names the descriptors it holds.
package atg.repository;

public interface RepositoryItemDescriptorContainer {
  String[] getItemDescriptorNames();
}
