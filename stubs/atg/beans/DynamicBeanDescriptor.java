// Stand-in for the platform's DynamicBeanDescriptor: display name and expert/hidden flags of a bean type.
package atg.beans;

import java.beans.FeatureDescriptor;

public class DynamicBeanDescriptor extends FeatureDescriptor {
}
