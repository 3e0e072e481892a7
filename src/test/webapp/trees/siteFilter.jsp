<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:invoke componentPath="/test/tree/TreeState" method="getTreeDefinition" var="def"/>
<ui:getSiteTreeNodeFilter tree="${def}" var="siteFilter"/>
<jsp:useBean id="bare" class="atg.web.tree.BucketingTreeImpl"/>
<ui:getSiteTreeNodeFilter tree="${bare}" var="noFilter"/>
filter=${siteFilter.absoluteName} none=${noFilter}
