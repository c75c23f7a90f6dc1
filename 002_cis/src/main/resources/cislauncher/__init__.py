# The launcher's Python side: com.i2.cis.launcher.api.LauncherProcess gives every script it runs a
# global "launcher", an instance of Launcher.


class Context(object):
    """Attribute access to the context Map of a launcher process: context.name reads and
    context.name = value writes the Map's entry "name"."""

    def __init__(self, map):
        object.__setattr__(self, '_map', map)

    def __getattr__(self, name):
        map = object.__getattribute__(self, '_map')
        if map.containsKey(name):
            return map.get(name)
        raise AttributeError(name)

    def __setattr__(self, name, value):
        object.__getattribute__(self, '_map').put(name, value)


class Launcher(object):
    """The launcher process running the script, its context and its environment (Properties)."""

    def __init__(self, process):
        self.process = process
        self.context = Context(process.getContext())
        self.env = process.getEnv()
