package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;

import java.util.Vector;

/** The pointer properties that lead from a form's class to the class of one of its properties. */
public class XDRelationPathImp {

    XDBaseConnectionImp _connection;

    Vector _nodes = new Vector();

    XDRelationPathImp(XDBaseConnectionImp connection) {
        _connection = connection;
    }

    void addNode(XDRelationNodeImp node) throws XDException {
        _nodes.addElement(node);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < _nodes.size(); i++)
            buf.append(_nodes.elementAt(i));
        return buf.toString();
    }
}
