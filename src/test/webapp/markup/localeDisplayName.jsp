<%@ taglib uri="webui" prefix="ui" %>
<ui:getLocaleDisplayName localeCode="${param.code}" var="byCode"/>
<ui:getLocaleDisplayName localeCode="${param.code}" useInputLocaleAsDisplayLocale="true" var="ownName"/>
<ui:getLocaleDisplayName language="de" country="AT" var="byParts"/>
<ui:getLocaleDisplayName locale="${pageContext.request.locale}" var="byLocale"/>
byCode=${byCode} ownName=${ownName} byParts=${byParts} byLocale=${byLocale}
