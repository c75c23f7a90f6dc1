<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="title" select="'Order'"/>
  <xsl:output method="xml" indent="no"/>
  <xsl:template match="/Order">
    <Summary title="{$title}" id="{Id}" lines="{count(Line)}" total="{sum(Line/Quantity)}"/>
  </xsl:template>
</xsl:stylesheet>
