<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/settings">
    <xsl:text>repository.server=</xsl:text><xsl:value-of select="repository.server"/>
    <xsl:text>&#10;repository.server.port=</xsl:text><xsl:value-of select="repository.server.port"/>
    <xsl:text>&#10;webservices.app.url=</xsl:text><xsl:value-of select="webservices.app.url"/>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
