<html>
<body>
<script type="text/javascript">
// answer of WebEditorServlet to an upload: the new resource's id (with its extension) and size, handed back to the
// editor window whose form was sent (the parent frame, or the opener of a pop-up)
var resource_id = "<resource_id>";
var resource_size = "<resource_size>";
var oEditor = window.opener ? window.opener : window.parent;
if (oEditor && oEditor != window) {
  oEditor.resource_id = resource_id;
  oEditor.resource_size = resource_size;
}
</script>
<p>Resource <span id="resource_id"><resource_id></span> (<span id="resource_size"><resource_size></span> bytes)</p>
</body>
</html>
