<?xml version="1.0" encoding="UTF-8"?>
<!-- skin "default" (skins row 1), stylesheet of the SCO pages (content type 2): the SCO's XML in an HTML page -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html>
      <head><title>SCO</title></head>
      <body><xsl:copy-of select="node()"/></body>
    </html>
  </xsl:template>
</xsl:stylesheet>
