// Stand-in for the platform's DynamicPropertyDescriptor: a named property of a dynamic bean.
package atg.beans;

import java.beans.FeatureDescriptor;

public class DynamicPropertyDescriptor extends FeatureDescriptor {
}
