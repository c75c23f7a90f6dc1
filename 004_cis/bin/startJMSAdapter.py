"""Starts a JMS adapter container (com.i2.cis.operation.jms.JMSIntegrationContainer) in a JVM of its own and copies its
output, until the container ends; exits with the container's status.

usage: startJMSAdapter.py <metadata file> [jvm args...]
"""
import sys
from cis.adapter import startContainer

sys.exit(startContainer("com.i2.cis.operation.jms.JMSIntegrationContainer", sys.argv[1], sys.argv[2:]))
