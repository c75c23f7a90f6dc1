# Run by JythonOperation11: answers an EchoRequest with an EchoReply holding the same text.
from xml.sax.saxutils import escape
event = launcher.context.event
reply = launcher.context.reply
text = event.getBodyAsMap().get("text")
reply.setBody("<EchoReply><text>" + escape(text) + "</text></EchoReply>")
