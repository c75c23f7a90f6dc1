"""The B2B job of the Echo sample in one JVM (the integration server stand-in has no network):
installs the package CISEcho, whose start-up the server runs (it starts the adapter of
conf/metadata/echo-b2b.xml and its flow services), then makes the connector call of the arguments.

usage: b2b-echo.py <CISClient's arguments: portType=Echo instanceID=b2b1 operation=... inputFile=... server=...>
"""
import sys
from com.i2.cis.util.b2b import PackageInstall
from com.i2.cis.api.connector.test import CISClient

PackageInstall.main(["Administrator", "manage", "004_cis/conf/packages/CISEcho.zip"])
CISClient.main(sys.argv[1:])
