<?xml version="1.0" encoding="ISO-8859-1"?>
<!-- CybEO 1.2 import (019 CybEO12Import, MoteurJDOM.convertHTML, output method text): a paragraph, or the introduction holding one, as the HTML of a SCO: its title, then its zones -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:text>&lt;html&gt;&lt;body&gt;</xsl:text>
    <xsl:for-each select="//paragraphe">
      <xsl:text>&lt;h2&gt;</xsl:text><xsl:value-of select="titre"/><xsl:text>&lt;/h2&gt;</xsl:text>
      <xsl:apply-templates select="zone"/>
    </xsl:for-each>
    <xsl:text>&lt;/body&gt;&lt;/html&gt;</xsl:text>
  </xsl:template>
  <xsl:template match="zone">
    <xsl:text>&lt;p&gt;</xsl:text><xsl:value-of select="label"/><xsl:text>&lt;/p&gt;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
