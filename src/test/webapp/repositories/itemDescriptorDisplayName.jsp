<%@ taglib uri="webui" prefix="ui" %>
<ui:getItemDescriptorDisplayName id="name" scope="page" itemDescriptor="${catalog.getItemDescriptor(param.type)}"/>
name=${name}
