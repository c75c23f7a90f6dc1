/*
 * Stand-in of the trading-network API for this project (not the vendor's code).
 * An XML document type: the queries that identify its documents (each with the value it must
 * give, or only required to find something) and the queries of its envelope fields.
 */
package com.wm.app.tn.doc;

import java.util.LinkedHashMap;
import java.util.Map;

public class XMLDocType extends BizDocType
{
    private String[] identifyingQueries = new String[0];
    private String[] identifyingValues = new String[0];
    private String[] existentialQueries = new String[0];
    private final Map envelopeQueries = new LinkedHashMap();

    public XMLDocType()
    {
    }

    /** Queries that must give the matching values. */
    public void setIdentifyingQueries(String[] queries, String[] values) throws BizDocTypeException
    {
        if (queries == null || values == null || queries.length != values.length)
        {
            throw new BizDocTypeException("Each identifying query needs one value");
        }
        identifyingQueries = queries;
        identifyingValues = values;
    }

    /** Queries that must find something, whatever its value. */
    public void setIdentifyingQueries(String[] queries) throws BizDocTypeException
    {
        if (queries == null)
        {
            throw new BizDocTypeException("No queries");
        }
        existentialQueries = queries;
    }

    /**
     * The query that gives an envelope field (such as "SenderID") of the documents.
     *
     * @param index which of several results to take, -1 for the first
     * @param extra not used by the stand-in
     */
    public void setEnvelopeQuery(String field, String query, int index, Object extra) throws BizDocTypeException
    {
        if (field == null || query == null)
        {
            throw new BizDocTypeException("An envelope query needs a field and a query");
        }
        envelopeQueries.put(field, query);
    }
}
