// Stand-in for the platform's SecuredRepositoryItemDescriptor: marks a descriptor of a secured repository.
package atg.repository;

public interface SecuredRepositoryItemDescriptor extends RepositoryItemDescriptor {
}
