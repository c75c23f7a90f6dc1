/*
 * Reads the status, reason line and body of an HTTPClient response once, in the constructor, and
 * decodes the body with the charset named in its Content-Type header, falling back to ISO-8859-1;
 * the getters and toString only return these stored values.
 */
package com.i2.cis.util;

import java.io.IOException;

import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;

/**
 * The status, reason and body of an HTTP response, read completely when it is created, so the
 * connection may be closed right after.
 */
public class HttpResponse {

    private int status;
    private String reason;
    private String responseData;

    public HttpResponse(HTTPResponse response) throws IOException, ModuleException {
        status = response.getStatusCode();
        reason = response.getReasonLine();
        byte[] data = response.getData();
        // A null body is stored as an empty string, so getResponseData does not return null.
        responseData = data == null ? "" : new String(data, charset(response.getHeader("Content-Type")));
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            int idx = contentType.toLowerCase().indexOf("charset=");
            if (idx != -1) {
                // The 8 skips "charset=". For example, "text/html; charset=\"UTF-8\"; x=y" is cut
                // at ';' and its quotes are blanked and trimmed, leaving UTF-8.
                String cs = contentType.substring(idx + 8).trim();
                int end = cs.indexOf(';');
                cs = (end == -1 ? cs : cs.substring(0, end)).replace('"', ' ').trim();
                // An empty or unsupported charset name falls through to the ISO-8859-1 default.
                if (cs.length() > 0 && java.nio.charset.Charset.isSupported(cs)) {
                    return cs;
                }
            }
        }
        return "ISO-8859-1";
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getResponseData() {
        return responseData;
    }

    public String toString() {
        return status + " " + reason;
    }
}
