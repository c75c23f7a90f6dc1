"""Starts an RMI adapter container (com.i2.cis.operation.rmi.RMIServerEngine) in a JVM of its own and copies its
output, until the container ends; exits with the container's status.

usage: startRMIAdapter.py <metadata file> [jvm args...]
"""
import sys
from cis.adapter import startContainer

sys.exit(startContainer("com.i2.cis.operation.rmi.RMIServerEngine", sys.argv[1], sys.argv[2:]))
