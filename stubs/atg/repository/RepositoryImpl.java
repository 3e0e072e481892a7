// Stand-in for the platform's RepositoryImpl: an in-memory repository component with descriptors, views and groups.
package atg.repository;

import atg.nucleus.GenericService;
import atg.repository.nucleus.RepositoryGroupContainer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RepositoryImpl extends GenericService implements Repository, DisplayableRepository {
  private String mRepositoryName;
  private String mRepositoryDisplayName;
  private String mDefaultViewName;
  private RepositoryGroupContainer mGroupContainer;
  private final Map<String, RepositoryItemDescriptor> mItemDescriptors = new LinkedHashMap<>();
  private final Map<String, RepositoryView> mViews = new HashMap<>();

  public String getRepositoryName() {
    return mRepositoryName;
  }

  public void setRepositoryName(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  public String getRepositoryDisplayName() {
    return mRepositoryDisplayName;
  }

  public void setRepositoryDisplayName(String pRepositoryDisplayName) {
    mRepositoryDisplayName = pRepositoryDisplayName;
  }

  public String getDefaultViewName() {
    return mDefaultViewName;
  }

  public void setDefaultViewName(String pDefaultViewName) {
    mDefaultViewName = pDefaultViewName;
  }

  public RepositoryGroupContainer getGroupContainer() {
    return mGroupContainer;
  }

  public void setGroupContainer(RepositoryGroupContainer pGroupContainer) {
    mGroupContainer = pGroupContainer;
  }

  /** Adds pDescriptor under its item descriptor name; names are listed in the order added. */
  public void addItemDescriptor(RepositoryItemDescriptor pDescriptor) {
    mItemDescriptors.put(pDescriptor.getItemDescriptorName(), pDescriptor);
  }

  public String[] getItemDescriptorNames() {
    return mItemDescriptors.keySet().toArray(new String[0]);
  }

  public RepositoryItemDescriptor getItemDescriptor(String pName) {
    return mItemDescriptors.get(pName);
  }

  public void addView(String pName, RepositoryView pView) {
    mViews.put(pName, pView);
  }

  public RepositoryView getView(String pName) {
    return mViews.get(pName);
  }
}
