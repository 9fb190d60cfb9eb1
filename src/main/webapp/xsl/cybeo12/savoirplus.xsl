<?xml version="1.0" encoding="ISO-8859-1"?>
<!-- CybEO 1.2 import (019 CybEO12Import, MoteurJDOM.convertHTML, output method text): "find out more": its sections and their links -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:text>&lt;html&gt;&lt;body&gt;</xsl:text>
    <xsl:for-each select="savoir_plus/section">
      <xsl:text>&lt;h2&gt;</xsl:text><xsl:value-of select="label"/><xsl:text>&lt;/h2&gt;&lt;ul&gt;</xsl:text>
      <xsl:for-each select="lien">
        <xsl:text>&lt;li&gt;&lt;a href="</xsl:text><xsl:value-of select="url"/><xsl:text>"&gt;</xsl:text>
        <xsl:value-of select="libelle"/><xsl:text>&lt;/a&gt; </xsl:text><xsl:value-of select="commentaire"/><xsl:text>&lt;/li&gt;</xsl:text>
      </xsl:for-each>
      <xsl:text>&lt;/ul&gt;</xsl:text>
    </xsl:for-each>
    <xsl:text>&lt;/body&gt;&lt;/html&gt;</xsl:text>
  </xsl:template>

</xsl:stylesheet>
