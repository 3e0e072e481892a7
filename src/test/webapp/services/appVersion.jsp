<%@ taglib uri="webui" prefix="ui" %>
<ui:getAppVersion var="installed" moduleName="Publishing"/>
<ui:getAppVersion var="missing" moduleName="Search"/>
installed=[${installed}] missing=[${missing}]
