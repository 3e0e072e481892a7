<%@ taglib uri="webui" prefix="ui" %>
<ui:getIcon id="icon" scope="page" container="/test/Catalog" type="product"/>
<ui:getIcon id="bigIcon" scope="page" container="/test/Catalog" type="product" largeIcon="true"/>
icon=${icon.url} large=${bigIcon.url}
