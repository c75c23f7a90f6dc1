"""Prints a greeting for each name it is given, then exits with status 0.

usage: hello.py <name>...
"""
import sys

for name in sys.argv[1:]:
    print "Hello, %s" % name
sys.exit(0)
