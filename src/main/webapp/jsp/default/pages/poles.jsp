<%-- forward "poles" of the attribute actions --%>
<jsp:forward page="admindeskbodyattributes.jsp?attributetype=1"/>
