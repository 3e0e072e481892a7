<%@ taglib uri="webui" prefix="ui" %>
<ui:calendarI18n calendarI18nId="calI18n"/>
<ui:calendarStyles calendarStylesId="calStyles"/>
<ui:calendarInstance calendarInstanceId="${param.cal}" containerId="box" anchorId="anchor" dateInputId="date"
  stylesId="calStyles" i18nId="calI18n" horizontalOffset="-5" hasToday="false"/>
<ui:calendarInstance calendarInstanceId="cal2" containerId="box" anchorId="anchor" dateInputId="date"
  stylesId="calStyles" i18nId="calI18n" curtainId="veil" openDate="2026-12-17"/>
