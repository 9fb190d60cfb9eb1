<%-- forward "pools" of the 004 actions --%>
<jsp:forward page="admindeskbodypools.jsp"/>
