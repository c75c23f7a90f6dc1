# Jython modules of the CIS operation runtime
