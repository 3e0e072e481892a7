// Stand-in for the platform's DynamicBeans: reads a dotted property path through maps and getters.
package atg.beans;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class DynamicBeans {
  public static Object getSubPropertyValue(Object pBean, String pPath) throws PropertyNotFoundException {
    Object value = pBean;
    for (String name : pPath.split("\\.")) {
      if (value == null) return null;
      value = getPropertyValue(value, name);
    }
    return value;
  }

  /**
   * Only maps and bean getters are read here; the platform's DynamicBeans also uses registered
   * dynamic property mappers.
   */
  static Object getPropertyValue(Object pBean, String pName) throws PropertyNotFoundException {
    if (pBean instanceof Map) return ((Map) pBean).get(pName);
    try {
      for (PropertyDescriptor pd : Introspector.getBeanInfo(pBean.getClass()).getPropertyDescriptors())
        if (pd.getName().equals(pName) && pd.getReadMethod() != null)
          return pd.getReadMethod().invoke(pBean);
    }
    catch (Exception e) {
      throw new PropertyNotFoundException(pName + ": " + e);
    }
    throw new PropertyNotFoundException("No property " + pName + " in " + pBean.getClass().getName());
  }
}
