<?xml version="1.0" encoding="UTF-8"?>
<!-- Rapport de statistiques (XML de ReportManagerEJB) en CSV : une ligne par rangée, cellules séparées par ";". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:variable name="nl"><xsl:text>&#10;</xsl:text></xsl:variable>

  <xsl:template match="/report">
    <xsl:value-of select="title/@name"/><xsl:value-of select="$nl"/>
    <xsl:for-each select="party/param">
      <xsl:value-of select="@value"/><xsl:value-of select="$nl"/>
    </xsl:for-each>
    <xsl:for-each select="dates">
      <xsl:value-of select="@from"/>;<xsl:value-of select="@to"/><xsl:value-of select="$nl"/>
    </xsl:for-each>
    <xsl:apply-templates select="table"/>
  </xsl:template>

  <xsl:template match="table|summarytable">
    <xsl:value-of select="$nl"/>
    <xsl:if test="@type != '' and @type != ' '"><xsl:value-of select="@type"/><xsl:value-of select="$nl"/></xsl:if>
    <xsl:if test="@title != '' and @title != ' '"><xsl:value-of select="@title"/><xsl:value-of select="$nl"/></xsl:if>
    <xsl:if test="column"><xsl:call-template name="line"><xsl:with-param name="cells" select="column"/></xsl:call-template></xsl:if>
    <xsl:for-each select="subtable">
      <xsl:if test="heading"><xsl:call-template name="line"><xsl:with-param name="cells" select="heading"/></xsl:call-template></xsl:if>
      <xsl:for-each select="block">
        <xsl:if test="headblock"><xsl:call-template name="line"><xsl:with-param name="cells" select="headblock"/></xsl:call-template></xsl:if>
        <xsl:for-each select="row"><xsl:call-template name="line"><xsl:with-param name="cells" select="data"/></xsl:call-template></xsl:for-each>
      </xsl:for-each>
    </xsl:for-each>
    <xsl:apply-templates select="summarytable"/>
  </xsl:template>

  <xsl:template name="line">
    <xsl:param name="cells"/>
    <xsl:for-each select="$cells">
      <xsl:if test="position() &gt; 1">;</xsl:if><xsl:value-of select="@name"/>
    </xsl:for-each>
    <xsl:value-of select="$nl"/>
  </xsl:template>
</xsl:stylesheet>
