<%-- forward "themes" of the attribute actions --%>
<jsp:forward page="admindeskbodyattributes.jsp?attributetype=2"/>
