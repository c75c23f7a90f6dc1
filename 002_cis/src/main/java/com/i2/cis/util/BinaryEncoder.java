package com.i2.cis.util;

import java.util.Random;

/** encode bytes into a string 
 */
public class BinaryEncoder {

    private static final LogCategory LOG = new LogCategory(BinaryEncoder.class   );
    
    /**
     *  The 64 characters used for encoding - the order defines the encoding.
     */
    final static String characters = new String("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890,.");
    
    /* Choose 1 of 64 characters each holding 6 bits of the input data.
    * The top 2 bits of each byte in a group of 3 are collected into one additional char.
    */
    final static char[] encodeChars = characters.toCharArray();
    final static byte[] decodeBytes = new byte[256]; 
    
    static {
        char c;
        for(int i =0;i<256;i++) {
            c=(char)i;
            int pos = characters.indexOf(c);
            // -1 marks a character outside the alphabet; getByteValue rejects it.
            decodeBytes[i] = pos!=-1 ? (byte)pos : (byte)-1;
        }
    }
    
    /** encode and return a byte array as a printable string.*/
    public static String encode(byte[] rawData) {
        
        if(rawData==null)
            return null;
        if(rawData.length==0)
            return "";
        
        // for every 3 bytes of input we need 4 bytes of output.
        //(add 1 if uneven to get to the next number of 4.)
        int nb = rawData.length;
        // A trailing group of 1 or 2 bytes needs that many chars plus one char for their top bits.
        // For example, 5 bytes give 4 + (2 + 1) = 7 chars.
        int extra = nb % 3;
        if(extra!=0) {
            extra++;
        }
        int size = nb/3 * 4 + extra ;
        StringBuffer sb = new StringBuffer(size);
        
        /* For each 8bit byte:-
         take 2 bits and add on to the next byte until there are enough for another char.
         take the last 6 bits
         */
        for(int i = 0; i < rawData.length; i+=3) {
            
            // Collects the top 2 bits of each byte in the group: byte 0 goes to bits 0-1, byte 1
            // to bits 2-3, byte 2 to bits 4-5. The result stays below 64.
            byte next = 0;
            for (int j=0;j<3 && i+j<rawData.length; j++) {
                byte bval = rawData[i+j];
                // The mask is applied first, so the result is 0..3 shifted left by 2*j, since >>
                // by a negative amount keeps only the low 5 bits of the shift (6-0=6 shifts right,
                // 6-2=4 right... the value lands in bits 2*j).
                byte higher = (byte)((bval & 192) >> 6-j*2); //bits as high as possible 
                
                next = (byte) (next+ higher);

                // remove and add
                bval = (byte)(bval  & 63); // unwanted bits will be done with next+=
                char c = (char)encodeChars[bval];
                sb.append(c);
            }
            // The extra char always comes after the data chars of its group, including a short
            // last group.
            sb.append(encodeChars[next]);
        }
        
        if(size!=sb.length())
            throw new GeneralFailureException("Encoded string is wrong size:"+sb.length()+" expected size:"+size);
        
        return sb.toString();
    }
    
    /**
     * decode a string produced by encode back into the original bytes
     */
    public static byte[] decode(String encoded)  throws IllegalArgumentException {
        
        if(encoded==null)
            return  null;
        
        if(encoded.length()==0)
            return new byte[0];
        
        // for every 4 characters of input we get 3 byte of output - (take 1 back if uneven)
        int nb = encoded.length();
        // A remainder of 2 or 3 chars means 1 or 2 bytes. A remainder of 1 cannot come from encode
        // and gives 0 bytes.
        int rem = nb % 4;
        if(rem>0)
            rem = rem -1;
        int size = (nb/4 * 3) + rem;
        byte[] results = new byte[size];
        
        // For each 4 char length chunk take 3 bytes and make 4
        int out = 0; //number of bytes written out
        for(int i = 0; i < encoded.length(); i+=4) {
            // obtain the last byte from which to make next output..
            int top = i+3 < encoded.length() ? i+3 : encoded.length()-1;
            byte relevant = getByteValue(encoded, top);
            
            //we should get 3 bytes out for these 4 chars
            for(int k=0;k<3;k++) {
                int rel = i+k ;
                // Only the chars before the top-bits char carry data, so a short group writes
                // fewer than 3 bytes.
                if(rel<top) {
                    byte x = (byte)(relevant & 3);
                    x = (byte)(x<<6);
                    byte rr=getByteValue(encoded, i+k);
                    // rr is 0..63 and x holds only bits 6-7, so the addition acts like an OR and
                    // cannot carry.
                    x += rr;
                    results[out++]=x;
                    // A signed shift is fine here because only the low 2 bits are ever read.
                    relevant = (byte)(relevant>>2);
                }
            }
        }
            
        return results;
    }
    
    private static byte getByteValue(String encoded,int position) {
        // blow up if the character is not in the range
        char c = encoded.charAt(position);
        // Rejects chars above the decode table before indexing it.
        if( c > 0xFF) {
            String err = "Cannot decode string. Illegal character '"+c+"' value '"+(int)c+" at position:"+position;
            throw new IllegalArgumentException(err);
        }
        byte bv = decodeBytes[c];
        if(bv==-1) {
            String err = "Cannot decode string. Illegal character '"+c+"' at position:"+position;
            LOG.error(err);
            throw new IllegalArgumentException(err);
        }
        return bv;
    }
    
    /**
     *Test basic byte array encode/decode.
     Valid characters are the numbers 0-9
     the letters a-z
     the letters A-Z
     and comma,full stop
     */
    public static void main(String args[]) {
        
        check(new byte[0],"Empty");
        
        // byte test
        Random r = new Random();
        for(int i = 0;i < 100; i++) {
            byte[] old= new byte[i];
            for(int j = 0; j< i; j++ ) {
                old[j] =(byte)( 255-j);
            }
            check(old,"Iteration "+i);
            r.nextBytes(old);
            check(old,"Random "+i);
        }
        // A 10 MB random buffer checks that the size arithmetic stays exact for large inputs.
        byte[] big = new byte[10*1024*1024];
        r.nextBytes(big);
        check(big,"10 meg buffer");
    }
    
    /**
     * Throws GeneralFailureException on the first length or byte mismatch between the input and
     * encode then decode.
     */
    public static void check(byte[] old,String msg) {
        String s = BinaryEncoder.encode(old);
        byte[] op = BinaryEncoder.decode(s);
        
        if(op.length!=old.length)
            throw new GeneralFailureException("Error "+msg+"Wrong length. got "+op.length+" expecting "+old.length);
        for(int j = 0; j<old.length;j++) {
            if(old[j]!=op[j]) {
                byte x = old[j];
                if(x!=op[j])
                    throw new GeneralFailureException("Error "+msg+" Wrong value byte #"+j+" got :"+op[j]+" expected :"+old[j] +" length :"+old.length);
            }
        }
        LOG.output(msg," passed OK");
    }
}
