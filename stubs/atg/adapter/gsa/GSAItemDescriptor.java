// Stand-in for the platform's GSAItemDescriptor: an item type of a repository, with its subtypes and properties.
package atg.adapter.gsa;

import atg.beans.DynamicBeanDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSAItemDescriptor implements RepositoryItemDescriptor, RepositoryItemDescriptorContainer {
  private final Repository mRepository;
  private final String mItemDescriptorName;
  private final DynamicBeanDescriptor mBeanDescriptor = new DynamicBeanDescriptor();
  private final List<GSAItemDescriptor> mSubTypes = new ArrayList<>();
  private final Map<String, RepositoryPropertyDescriptor> mProperties = new HashMap<>();

  /** A type of pRepository; with pSuperType, it becomes the next subtype of that type. */
  public GSAItemDescriptor(Repository pRepository, String pItemDescriptorName, GSAItemDescriptor pSuperType) {
    mRepository = pRepository;
    mItemDescriptorName = pItemDescriptorName;
    if (pSuperType != null)
      pSuperType.mSubTypes.add(this);
  }

  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  /** Holds the display name and the expert/hidden flags. */
  public DynamicBeanDescriptor getBeanDescriptor() {
    return mBeanDescriptor;
  }

  public Repository getRepository() {
    return mRepository;
  }

  /** The direct subtypes, in the order they were made. */
  public GSAItemDescriptor[] getSubTypeDescriptors() {
    return mSubTypes.toArray(new GSAItemDescriptor[0]);
  }

  /** The names of the direct subtypes. */
  public String[] getItemDescriptorNames() {
    String[] names = new String[mSubTypes.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = mSubTypes.get(i).getItemDescriptorName();
    return names;
  }

  public void addPropertyDescriptor(RepositoryPropertyDescriptor pDescriptor) {
    mProperties.put(pDescriptor.getName(), pDescriptor);
  }

  public RepositoryPropertyDescriptor getPropertyDescriptor(String pName) {
    return mProperties.get(pName);
  }
}
