/*
 * Holds one cookie's name, value, domain, path, secure flag and expiry, and renders them as a
 * single tab-separated line.
 */
package com.i2.x2.util;

// this implements Netscape's cookie format
class Cookie {
   /**
    * All fields are set only in the constructor and have no setters, so a Cookie never changes
    * after creation.
    */
   private String name_;
   private String value_;
   private String domain_;
   private String path_;
   private long expires_;
   private boolean secure_;

   public Cookie(String name, 
						 String value, 
						 String domain,
						 String path, 
						 boolean secure,
						 long expires) {
      name_ = name;
      value_ = value;
      domain_ = domain;
      path_ = path;
      secure_ = secure;
      expires_ = expires;
   }

   public String getDomain() { return domain_; }
   public long getExpires()  { return expires_; }
   public boolean getSecure() { return secure_; }
   public String getPath() { return path_; }
   public String getValue() { return value_; }
   public String getName() { return name_; }
   /**
    * Yields seven fields: domain, a fixed TRUE, path, secure as TRUE or FALSE, expires, name and
    * value; for example, secure false and expires 0 give "d TRUE / FALSE 0 n v" with tabs between
    * the fields.
    */
   public String toString() {
		return (getDomain() + "\tTRUE\t" + getPath() + "\t" + 
				 Boolean.valueOf(getSecure()).toString().toUpperCase() + "\t" + 
				 getExpires() + "\t" + getName() + "\t" + getValue());
   }
}
