# Helper of com.i2.cis.operation.util.JythonOperationEx, run in a launcher process that is shared
# by all operations using the same script. It runs the operation script once; the script defines
# a function execute, called as execute(context) for an Operation01, execute(context, event) for an
# Operation10 and execute(context, event) -> reply event for an Operation11. getOperation() hands
# out a Java operation of the requested type that calls it; sleep() keeps the process alive.
import time

from com.i2.cis.api.operation import Operation01, Operation10, Operation11
from com.i2.cis.operation.util.JythonOperationEx import OperationProvider


class _Operation01(Operation01):
    def __init__(self, function):
        self.function = function

    def execute(self, context):
        return self.function(context)


class _Operation10(Operation10):
    def __init__(self, function):
        self.function = function

    def execute(self, context, event):
        self.function(context, event)


class _Operation11(Operation11):
    def __init__(self, function):
        self.function = function

    def execute(self, context, event):
        return self.function(context, event)


_OPERATIONS = {Operation01: _Operation01, Operation10: _Operation10, Operation11: _Operation11}


class JythonOperationHelper(OperationProvider):
    def __init__(self, script, operationType, debug, LOG):
        self.debug = debug
        self.LOG = LOG
        namespace = {'__name__': '__main__'}
        execfile(script, namespace)
        if 'execute' not in namespace:
            raise ValueError('The script ' + script + ' defines no execute function')
        self._operation = _OPERATIONS[operationType](namespace['execute'])
        if debug:
            LOG.debug('Loaded jython operation script ' + script)

    def getOperation(self):
        return self._operation

    def sleep(self):
        while 1:
            time.sleep(60)
