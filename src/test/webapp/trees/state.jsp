<%@ taglib uri="webui" prefix="ui" %>
<ui:invoke componentPath="/test/tree/ActionTreeState" method="getOpenNodeIds" var="openIds"/>
<ui:invoke componentPath="/test/tree/ActionTreeState" method="getCheckedNodeIds" var="checkedIds"/>
<ui:invoke componentPath="/test/tree/ActionTreeState" method="getSelectedNodeId" var="selectedId"/>
open=${openIds} checked=${checkedIds} selected=${selectedId}
