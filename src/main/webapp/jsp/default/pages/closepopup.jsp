<%-- forward "closepopup": closes the picker window --%>
<html><body><script type="text/javascript">window.close();</script><p>Done.</p></body></html>
