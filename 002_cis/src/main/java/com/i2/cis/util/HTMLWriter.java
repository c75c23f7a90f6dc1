/*
 * Writes indented HTML or XML text to a PrintWriter, tracking open element names on a stack so
 * each endTag closes the most recent startTag. Every startTag pushes a name and raises tabDepth by
 * one; every endTag pops and lowers it, so indentation follows nesting. Attribute strings are
 * built separately by attribute and appendAttribute and passed whole into startTag or emptyTag.
 * writeHTMLHeader and linkToURL emit page scaffolding, including an optional refresh redirect
 * built from redirectURL and redirectDelay.
 */
package com.i2.cis.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Stack;

public class HTMLWriter {
    
    public static LogCategory LOG = new LogCategory(HTMLWriter.class);
    
    PrintWriter out;
    String title = "";
    String redirectURL;
    int redirectDelay;
    /**
     * Number of tab characters printIndent writes before a tag; not bounded, so extra unindent
     * calls make it negative and print no tabs.
     */
    int tabDepth;
    /**
     * When true, a null attribute value renders as the bare name rather than name="".
     */
    boolean allowEmptyAttributes = false;
    
    Stack tagStack = new Stack();
    
    /**
     * Auto-flushes on println; the Writer constructor below does not flush until flush or close is
     * called.
     */
    public HTMLWriter(OutputStream out) {
        this.out = new PrintWriter(out, true);
    }
    
    public HTMLWriter(OutputStream out,String title){
        this(out);
        this.title = title;
    }
    
    public HTMLWriter(Writer writer){
        this.out = new PrintWriter(writer);
    }
    
    public HTMLWriter(PrintWriter out){
        this.out = out;
    }
    
    public HTMLWriter(PrintWriter out, String title) {
        this(out);
        this.title = title;
    }
    
    /**
     * Returns this so the setter can be chained with construction.
     */
    public HTMLWriter setAllowEmptyAttributes(boolean allowEmptyAttributes)
    {
        this.allowEmptyAttributes = allowEmptyAttributes;
        return this;
    }

    public void writeXMLHeader(){
        writeXMLHeader(null);
    }
    
    public void writeXMLHeader(String encoding){
        if (!StringUtil.isEmpty(encoding))
            out.println("<?xml version=\"1.0\" encoding =\"" + encoding + "\" ?>");
        else
            out.println("<?xml version=\"1.0\" ?>");
    }

    public void close() {
        out.close();
    }
    
    public void flush() {
        out.flush();
    }
    
    PrintWriter getWriter() {
        return out;
    }

    /**
     * Appends a bare attribute name to an existing space-separated attribute string, or starts one
     * when attr is empty.
     */
    public String appendAttribute(String attr, String name)
    {
        if (StringUtil.isEmpty(attr)) return name;
        return new StringBuffer().append(attr).append(" ").append(name).toString();
    }
    
    public String appendAttribute(String attr, String name, String value)
    {
        String newAttr = attribute(name,value);
        if (StringUtil.isEmpty(attr)) return newAttr;
        return new StringBuffer().append(attr).append(" ").append(newAttr).toString();
    }

    /**
     * Picks the quote that value does not contain: t and say "hi" gives t='say "hi"'. A value
     * holding both quote kinds has its double quotes turned into &quot; first and is then
     * double-quoted.
     */
    public String attribute(String name, String value)
    {
        if (value == null) {
        	if (allowEmptyAttributes) {
        		return name;
        	}
        	return new StringBuffer().append(name).append("=\"\"").toString();
        }
        
        if (value.indexOf('\"') != -1 && value.indexOf('\'') != -1) value = value.replaceAll("\"", "&quot;");
        if (value.indexOf('\"') != -1) return new StringBuffer().append(name).append('=').append('\'').append(value).append('\'').toString();
        return new StringBuffer().append(name).append("=\"").append(value).append("\"").toString();
    }
    
    
    public int getTagStackDepth() {
        return tagStack.size();
    }
    
    public void popEndTags(){
        popEndTags(0);
    }
        
    /**
     * Closes tags until only desiredDepth remain open; 0 closes everything.
     */
    public void popEndTags(int desiredDepth) {
        while (getTagStackDepth() > desiredDepth) {
            endTag();
        }
    }
    
    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }
    
    public void setRedirectURL(String redirectURL, int redirectDelay) {
        this.redirectURL = redirectURL;
        this.redirectDelay = redirectDelay;
    }
    
    public void setRedirectDelay(int redirectDelay) {
        this.redirectDelay = redirectDelay;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void newLine() {
        out.println("");
    }
    
    public void printIndent() {
        for (int i=0;i<tabDepth;i++){
            out.print("\t");
        }
    }
    
    public int setTabDepth(int newTabDepth) {
        int oldDepth = tabDepth;
        tabDepth = newTabDepth;
        return oldDepth;
    }
    
    /**
     * Returns the depth before the increment, while unindent returns the depth after its
     * decrement.
     */
    public int indent(){
        return tabDepth++;
    }
    
    public int unindent(){
        return --tabDepth;
    }
    
    public void startTag(String tag){
        startTag(tag,true);
    }
    
    public void emptyTag(String tag) {
    	emptyTag(tag,null);
    }
    
    /**
     * With an attribute the output has a space on both sides, as in <br a="1" />.
     */
    public void emptyTag(String tag, String attribute) {
        printIndent();
        out.print("<");
        out.print(tag);
        if (attribute != null)
        {
        	out.print(" ");
        	out.print(attribute);
        	out.print(" ");
        }
        out.println("/>");
    }
    
    /**
     * endLine false keeps following text on the same line, as writeValue needs.
     */
    public void startTag(String tag,boolean endLine){
        printIndent();
        out.print("<");
        out.print(tag);
        tagStack.push(tag);
        if (endLine)
            out.println(">");
        else
            out.print(">");
        indent();
    }
    
    public void startTag(String tag,String attribute) {
        startTag(tag,attribute,true);
    }
    
    public void startTag(String tag, String attribute, boolean endLine)
    {
        printIndent();
        if(!StringUtil.isEmpty(attribute))
            out.print(new StringBuffer().append("<").append(tag).append(" ").append(attribute).append(">").toString());
        else
            out.print(new StringBuffer().append("<").append(tag).append(">").toString());
        tagStack.push(tag);
        if (endLine)
            newLine();
        indent();
    }

    public void endTag(){
    	endTag(true);
    }
    
    /**
     * Popping an empty stack throws EmptyStackException, so each call needs an earlier unmatched
     * startTag. indent false omits the tabs for a close tag on the same line as its content.
     */
    public void endTag(boolean indent){
        String tag = (String)tagStack.pop();
        unindent();
        if (indent)
            printIndent();
        out.println(new StringBuffer().append("</").append(tag).append(">").toString());
    }
    
    public void writeValue(String tag, String value){
        startTag(tag,false);
        out.print(value);
        endTag(false);
    }
    
    public void writeAttributeValue(String tag, String attribute, String value){
        startTag(tag,attribute,false);
        out.print(value);
        endTag(false);
    }

    public void writeTagAttribute(String tag,String attribute) {
    	//TODO change name
    	emptyTag(tag,attribute);
    }

    /**
     * HEAD stays open on the tag stack until a later endTag call, so BODY from startBody would
     * otherwise nest inside it.
     */
    public void writeHTMLHeader() {
        LOG.debug("writing HTML header");
        
        startTag("HTML");
        
        startTag("HEAD");
        
        out.println("<META NAME=\"GENERATOR\" Content=\"i2 HTML Servlet\">");
        if (redirectURL != null) {
            out.println(new StringBuffer().append("<META HTTP-EQUIV=\"Refresh\" content=\"").append(redirectDelay).append(";URL=").append(redirectURL).append("\">").toString());
        }

        // title starts as an empty string, so a TITLE element is written unless title was set to
        // null.
        if (title != null) {
            writeValue("TITLE",title);
        }
    }
    
    public void startBody() {
        startTag("BODY");
    }
    
    public void writeHeader(){
        writeHTMLHeader();
    }
    
    public void print(String s){
        out.print(s);
    }
    
    public void println(String s){
        out.println(s);
    }
    
    public void print(int i){
        out.print(Integer.toString(i));
    }
    
    public void println(int i){
        out.println(Integer.toString(i));
    }
    
    /**
     * Writes a complete page that refreshes to url at once and disables caching; the three endTag
     * calls close HEAD, BODY and HTML, leaving the stack depth as it was.
     */
    public void linkToURL(String url)
    {
    	startTag("HTML");
    	startTag("HEAD");
    	println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
    	println(new StringBuffer().append("<meta http-equiv=\"Refresh\" content=\"0;URL=").append(url).append("\">").toString());
    	endTag();
    	startTag("BODY");
    	endTag();
    	endTag();
    }
}
