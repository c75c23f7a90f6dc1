<?xml version="1.0" encoding="UTF-8"?>
<!-- Makes the WSDL of an adapter's web service from its binding metadata
     (com.i2.cis.jmx.AdapterServiceImpl.getWSDL). Document/literal: an operation's request is the
     element named like the operation, its reply <operation>Response (an operation without
     output answers <operation>AckOkResponse); operations without input (polled) are not offered; both hold the members of the operation's type.
     getSessionID and closeSession are answered by the adapter itself. Parameter ws-url: the
     service's endpoint. -->
<xsl:stylesheet version="1.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:wsdl="http://schemas.xmlsoap.org/wsdl/"
    xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/"
    xmlns:xsd="http://www.w3.org/2001/XMLSchema"
    xmlns:tns="http://www.i2.com/cis">

  <xsl:output method="xml" indent="yes"/>
  <xsl:param name="ws-url"/>

  <xsl:variable name="portType" select="//tns:portType[1]"/>
  <xsl:variable name="service" select="$portType/@serviceName"/>

  <xsl:template match="/">
    <wsdl:definitions name="{$service}" targetNamespace="http://www.i2.com/cis">
      <wsdl:types>
        <xsd:schema targetNamespace="http://www.i2.com/cis">
          <xsl:apply-templates select="//tns:types/tns:type"/>
          <xsl:apply-templates select="//tns:types/tns:basicType"/>
          <xsl:for-each select="$portType/tns:operation[tns:input]">
            <xsd:element name="{@name}" type="{concat('tns:', tns:input/@type)}"/>
            <xsl:choose>
              <xsl:when test="tns:output">
                <xsd:element name="{@name}Response" type="{concat('tns:', tns:output/@type)}"/>
              </xsl:when>
              <xsl:otherwise>
                <xsd:element name="{@name}AckOkResponse">
                  <xsd:complexType><xsd:sequence><xsd:element name="AckOk" type="xsd:string"/></xsd:sequence></xsd:complexType>
                </xsd:element>
              </xsl:otherwise>
            </xsl:choose>
          </xsl:for-each>
          <xsd:complexType name="SessionID">
            <xsd:sequence><xsd:element name="sessionID" type="xsd:string" minOccurs="0"/></xsd:sequence>
          </xsd:complexType>
          <xsd:element name="getSessionID" type="tns:SessionID"/>
          <xsd:element name="getSessionIDResponse" type="tns:SessionID"/>
          <xsd:element name="closeSession" type="tns:SessionID"/>
          <xsd:element name="closeSessionAckOkResponse">
            <xsd:complexType><xsd:sequence><xsd:element name="AckOk" type="xsd:string"/></xsd:sequence></xsd:complexType>
          </xsd:element>
        </xsd:schema>
      </wsdl:types>

      <xsl:for-each select="$portType/tns:operation[tns:input]">
        <xsl:call-template name="messages">
          <xsl:with-param name="op" select="@name"/>
          <xsl:with-param name="reply">
            <xsl:choose>
              <xsl:when test="tns:output"><xsl:value-of select="concat(@name, 'Response')"/></xsl:when>
              <xsl:otherwise><xsl:value-of select="concat(@name, 'AckOkResponse')"/></xsl:otherwise>
            </xsl:choose>
          </xsl:with-param>
        </xsl:call-template>
      </xsl:for-each>
      <xsl:call-template name="messages">
        <xsl:with-param name="op" select="'getSessionID'"/>
        <xsl:with-param name="reply" select="'getSessionIDResponse'"/>
      </xsl:call-template>
      <xsl:call-template name="messages">
        <xsl:with-param name="op" select="'closeSession'"/>
        <xsl:with-param name="reply" select="'closeSessionAckOkResponse'"/>
      </xsl:call-template>

      <wsdl:portType name="{$portType/@name}">
        <xsl:for-each select="$portType/tns:operation[tns:input]">
          <xsl:call-template name="operation"><xsl:with-param name="op" select="@name"/></xsl:call-template>
        </xsl:for-each>
        <xsl:call-template name="operation"><xsl:with-param name="op" select="'getSessionID'"/></xsl:call-template>
        <xsl:call-template name="operation"><xsl:with-param name="op" select="'closeSession'"/></xsl:call-template>
      </wsdl:portType>

      <wsdl:binding name="{$portType/@name}SoapBinding" type="tns:{$portType/@name}">
        <soap:binding style="document" transport="http://schemas.xmlsoap.org/soap/http"/>
        <xsl:for-each select="$portType/tns:operation[tns:input]">
          <xsl:call-template name="bindingOperation"><xsl:with-param name="op" select="@name"/></xsl:call-template>
        </xsl:for-each>
        <xsl:call-template name="bindingOperation"><xsl:with-param name="op" select="'getSessionID'"/></xsl:call-template>
        <xsl:call-template name="bindingOperation"><xsl:with-param name="op" select="'closeSession'"/></xsl:call-template>
      </wsdl:binding>

      <wsdl:service name="{$service}">
        <wsdl:port name="{$portType/@name}Port" binding="tns:{$portType/@name}SoapBinding">
          <soap:address location="{$ws-url}"/>
        </wsdl:port>
      </wsdl:service>
    </wsdl:definitions>
  </xsl:template>

  <!-- a metadata type: a sequence of its members -->
  <xsl:template match="tns:type">
    <xsd:complexType name="{@name}">
      <xsd:sequence>
        <xsl:for-each select="tns:member">
          <xsd:element name="{@name}">
            <xsl:attribute name="type">
              <xsl:choose>
                <xsl:when test="starts-with(@type, 'xsd:')"><xsl:value-of select="@type"/></xsl:when>
                <xsl:otherwise><xsl:value-of select="concat('tns:', @type)"/></xsl:otherwise>
              </xsl:choose>
            </xsl:attribute>
            <xsl:if test="@use = 'optional'"><xsl:attribute name="minOccurs">0</xsl:attribute></xsl:if>
            <xsl:if test="@collection = 'true'"><xsl:attribute name="maxOccurs">unbounded</xsl:attribute></xsl:if>
          </xsd:element>
        </xsl:for-each>
      </xsd:sequence>
    </xsd:complexType>
  </xsl:template>

  <!-- a basic type: its restriction's base -->
  <xsl:template match="tns:basicType">
    <xsd:simpleType name="{@name}">
      <xsd:restriction base="{tns:restriction/@base}"/>
    </xsd:simpleType>
  </xsl:template>

  <xsl:template name="messages">
    <xsl:param name="op"/>
    <xsl:param name="reply"/>
    <wsdl:message name="{$op}Request">
      <wsdl:part name="body" element="tns:{$op}"/>
    </wsdl:message>
    <wsdl:message name="{$op}Response">
      <wsdl:part name="body" element="tns:{$reply}"/>
    </wsdl:message>
  </xsl:template>

  <xsl:template name="operation">
    <xsl:param name="op"/>
    <wsdl:operation name="{$op}">
      <wsdl:input message="tns:{$op}Request"/>
      <wsdl:output message="tns:{$op}Response"/>
    </wsdl:operation>
  </xsl:template>

  <xsl:template name="bindingOperation">
    <xsl:param name="op"/>
    <wsdl:operation name="{$op}">
      <soap:operation soapAction=""/>
      <wsdl:input><soap:body use="literal"/></wsdl:input>
      <wsdl:output><soap:body use="literal"/></wsdl:output>
    </wsdl:operation>
  </xsl:template>
</xsl:stylesheet>
