<%@ taglib uri="webui" prefix="ui" %>
<ui:findEnumPropertyDescriptor var="e1" propertyDescriptor="${catalog.getItemDescriptor('product').getPropertyDescriptor('color')}"/>
<ui:findEnumPropertyDescriptor var="e2" propertyDescriptor="${securedContent.getItemDescriptor('article').getPropertyDescriptor('status')}"/>
<ui:findEnumPropertyDescriptor var="e3" propertyDescriptor="${catalog.getItemDescriptor('product').getPropertyDescriptor('shade')}"/>
<ui:findEnumPropertyDescriptor var="e4" propertyDescriptor="${catalog.getItemDescriptor('product').getPropertyDescriptor('colorCode')}"/>
enum=${e1.name} secured=${e2.name}@${e2.itemDescriptor.repository.repositoryName} derived=${e3.name} plain=${e4.name}
