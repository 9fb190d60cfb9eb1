<%-- forward "parent" of ModulesAttributeListAction: back to the attribute page of the type sent --%>
<jsp:forward page="admindeskbodyattributes.jsp"/>
