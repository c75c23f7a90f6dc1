# Helpers for scripts run by the launcher.
import ast
import cgi
import codecs


class Usage(object):
    """The usage of a script: its module docstring."""

    def __init__(self, script):
        self.script = script

    def getUsage(self):
        """The docstring of the script, or '' if it has none."""
        f = codecs.open(self.script, 'r', 'utf-8')
        try:
            source = f.read()
        finally:
            f.close()
        return ast.get_docstring(ast.parse(source.encode('utf-8'), self.script)) or ''

    def getHTMLUsage(self):
        """The docstring as preformatted HTML, or '' if the script has none."""
        usage = self.getUsage()
        if not usage:
            return ''
        return '<pre>' + cgi.escape(usage) + '</pre>'
