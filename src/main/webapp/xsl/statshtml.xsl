<?xml version="1.0" encoding="UTF-8"?>
<!-- Rapport de statistiques (XML de ReportManagerEJB) en HTML ; sert aussi au format xls. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/report">
    <html>
      <head>
        <title><xsl:value-of select="htmltitle/@name"/></title>
        <link rel="stylesheet" type="text/css" href="stats_report.css"/>
      </head>
      <body>
        <h1><xsl:value-of select="title/@name"/></h1>
        <xsl:for-each select="party">
          <table class="party">
            <xsl:for-each select="param">
              <tr><td><xsl:value-of select="@value"/></td></tr>
            </xsl:for-each>
          </table>
        </xsl:for-each>
        <xsl:for-each select="dates">
          <p class="dates"><xsl:value-of select="@from"/><xsl:text> </xsl:text><xsl:value-of select="@to"/></p>
        </xsl:for-each>
        <xsl:apply-templates select="table"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="table|summarytable">
    <xsl:if test="@type != '' and @type != ' '"><h2><xsl:value-of select="@type"/></h2></xsl:if>
    <xsl:if test="@title != '' and @title != ' '"><h3><xsl:value-of select="@title"/></h3></xsl:if>
    <table class="{@style}" border="1" cellspacing="0">
      <xsl:if test="column">
        <tr>
          <xsl:for-each select="column"><th class="{@style}"><xsl:value-of select="@name"/></th></xsl:for-each>
        </tr>
      </xsl:if>
      <xsl:for-each select="subtable">
        <xsl:if test="heading">
          <tr><xsl:for-each select="heading"><td class="{@style}"><xsl:value-of select="@name"/></td></xsl:for-each></tr>
        </xsl:if>
        <xsl:for-each select="block">
          <xsl:if test="headblock">
            <tr><xsl:for-each select="headblock"><td class="{@style}"><xsl:value-of select="@name"/></td></xsl:for-each></tr>
          </xsl:if>
          <xsl:for-each select="row">
            <tr><xsl:for-each select="data"><td class="{@style}"><xsl:value-of select="@name"/></td></xsl:for-each></tr>
          </xsl:for-each>
        </xsl:for-each>
      </xsl:for-each>
    </table>
    <xsl:apply-templates select="summarytable"/>
  </xsl:template>
</xsl:stylesheet>
