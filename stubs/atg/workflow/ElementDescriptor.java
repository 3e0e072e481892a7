// Stand-in for the platform's workflow ElementDescriptor: an element's texts from a resource bundle.
package atg.workflow;

import java.util.Locale;
import java.util.ResourceBundle;

public class ElementDescriptor {
  private final String mName;
  private final String mResourceBundle;

  /** The texts are the bundle's entries pName.displayName and pName.description. */
  public ElementDescriptor(String pName, String pResourceBundle) {
    mName = pName;
    mResourceBundle = pResourceBundle;
  }

  public String getDisplayName(Locale pLocale) {
    return getText(pLocale, "displayName");
  }

  public String getDescription(Locale pLocale) {
    return getText(pLocale, "description");
  }

  private String getText(Locale pLocale, String pKey) {
    // No fall back to the server's locale: a locale without its own entry gets the base bundle's.
    ResourceBundle bundle = ResourceBundle.getBundle(mResourceBundle, pLocale,
      ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    return bundle.getString(mName + "." + pKey);
  }
}
