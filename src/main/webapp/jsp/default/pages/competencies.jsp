<%-- forward "competencies" of the attribute actions --%>
<jsp:forward page="admindeskbodyattributes.jsp?attributetype=3"/>
