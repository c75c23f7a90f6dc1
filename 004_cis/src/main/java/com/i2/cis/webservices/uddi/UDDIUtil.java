package com.i2.cis.webservices.uddi;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.uddi4j.UDDIException;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifier;
import org.uddi4j.util.FindQualifiers;
import org.uddi4j.util.KeyedReference;

/**
 * Shared pieces of the uddi helpers: category bags, find qualifiers and the mapping of registry
 * errors to CISUDDIException.
 */
public class UDDIUtil {

    /**
     * @param categoryMap key name to key value
     * @return a bag with one keyed reference per entry, or null for a null or empty map
     */
    public static CategoryBag createCategoryBag(Map categoryMap) {
        if (categoryMap == null || categoryMap.isEmpty()) {
            return null;
        }
        Vector refs = new Vector();
        for (Iterator it = categoryMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            refs.add(new KeyedReference(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
        }
        CategoryBag bag = new CategoryBag();
        bag.setKeyedReferenceVector(refs);
        return bag;
    }

    /**
     * @return qualifiers that make a find match names exactly (case included)
     */
    public static FindQualifiers getExactNameMatchFindQualifiers() {
        Vector qualifiers = new Vector();
        qualifiers.add(new FindQualifier(FindQualifier.exactNameMatch));
        FindQualifiers findQualifiers = new FindQualifiers();
        findQualifiers.setFindQualifierVector(qualifiers);
        return findQualifiers;
    }

    public static CISUDDIException handleUDDIException(String message, UDDIException e) {
        DispositionReport dr = e.getDispositionReport();
        if (dr == null) {
            return new CISUDDIException(message + " " + e.getFaultString(), e);
        }
        return new CISUDDIException(message + " " + describe(dr), e);
    }

    public static CISUDDIException handleUDDIException(String message, DispositionReport dr) {
        return new CISUDDIException(message + " " + describe(dr));
    }

    private static String describe(DispositionReport dr) {
        return dr.getErrCode() + " (" + dr.getErrno() + "): " + dr.getErrInfoText();
    }
}
