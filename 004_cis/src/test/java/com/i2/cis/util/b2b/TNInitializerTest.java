/*
 * Runs TNInitializer.main twice with the same arguments, then lists document types and routing
 * rules through Service.doInvoke and counts the entries named for the Echo operation. Finding
 * exactly one of each shows the second run replaced entries instead of adding them. The rule's
 * toString must also name the flow service it calls.
 */
package com.i2.cis.util.b2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wm.app.b2b.server.Service;
import com.wm.app.tn.route.RoutingRuleList;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import org.junit.Test;

/**
 * TNInitializer puts a document type and a processing rule per operation of the trading
 * networks binding (conf/metadata/echo-tn.xml) into trading networks; run again, it replaces
 * them instead of adding more.
 */
public class TNInitializerTest {

    /**
     * Invokes the folder's "list" service with an empty IData and returns the output value under
     * key; the caller casts it to the expected type.
     */
    private static Object list(String folder, String key) throws Exception {
        IDataCursor c = Service.doInvoke(folder, "list", IDataFactory.create()).getCursor();
        c.first(key);
        return c.getValue();
    }

    @Test
    public void addsDocTypesAndRules() throws Exception {
        String[] args = { "Administrator", "manage", "004_cis/conf/metadata/echo-tn.xml", "127.0.0.1:5555" };
        TNInitializer.main(args);
        // The second identical run is what the single-entry counts check.
        TNInitializer.main(args);
        IData[] types = (IData[]) list("wm.tn.doctype", "types");
        int echoTypes = 0;
        for (int i = 0; i < types.length; i++) {
            IDataCursor c = types[i].getCursor();
            c.first("TypeName");
            if ("Echo_echoDocType".equals(c.getValue())) {
                echoTypes++;
            }
        }
        assertEquals(1, echoTypes);
        RoutingRuleList rules = (RoutingRuleList) list("wm.tn.route", "rules");
        String echoRule = null;
        int echoRules = 0;
        for (int i = 0; i < rules.size(); i++) {
            if ("Echo_echoProcessingRule".equals(rules.getRule(i).getName())) {
                echoRule = rules.getRule(i).toString();
                echoRules++;
            }
        }
        assertEquals(1, echoRules);
        assertTrue(echoRule, echoRule.indexOf("cis.echo:echoFlowService (synchronous, response Echo document received)") != -1);
    }
}
