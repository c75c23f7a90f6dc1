"""Greets each name it is given; exits with the number of names.

usage: greet.py <name>...
"""
import sys

names = sys.argv[1:]
for name in names:
    print "Hello, %s" % name
sys.exit(len(names))
