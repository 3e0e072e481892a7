<%@ taglib uri="webui" prefix="ui" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ui:decodeRepositoryItemType var="d1" encodedRepositoryItemType="${param.type}"/>
<ui:decodeRepositoryItemType var="d2" encodedRepositoryItemType="/test/SecuredContent:article"/>
<ui:decodeRepositoryItemType var="d3" encodedRepositoryItemType="product"/>
<ui:decodeRepositoryItemType var="d4" encodedRepositoryItemType="/test/Catalog:product:x"/>
d1=${d1.repositoryPath}|${d1.repositoryItemType}|${d1.repositoryItemDescriptor.itemDescriptorName}|${d1.displayName}
d2=${d2.repositoryItemDescriptor.repository.repositoryName}|${d2.displayName} d3=${d3} d4=${d4}
<c:catch var="err"><ui:decodeRepositoryItemType var="d5" encodedRepositoryItemType=":product"/></c:catch>noPath=${err.rootCause.message}
