<%-- forward "module" of the 004 actions --%>
<jsp:forward page="admindeskbodymodules.jsp"/>
