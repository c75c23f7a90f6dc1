# Operation script of the JythonOperationEx handlers: execute(context, event) answers an
# EchoRequest with an EchoReply holding the same text.
from xml.sax.saxutils import escape

def execute(context, event):
    reply = context.createEvent()
    reply.setBody("<EchoReply><text>" + escape(event.getBodyAsMap().get("text")) + "</text></EchoReply>")
    return reply
