package com.i2.cis.api.security.auth.callback;

import java.io.IOException;
import java.util.Arrays;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Convenience class to provide simplified handling of Servlet requests.
 * @cis.api
 */
public class ServletCallbackHandler extends CISCallbackHandler {
    private CISServletRequest servletRequest = null;

    /**
     * Set the servlet request.
     */
    public ServletCallbackHandler( CISServletRequest servletRequest ) {
        this.servletRequest = servletRequest;
    }

    /**
     * @see javax.security.auth.callback.CallbackHandler#handle(Callback[])
     */
    public void handle(Callback[] callbacks)
            throws IOException, UnsupportedCallbackException {
        // Callbacks are handled in array order, and the first unrecognized one throws
        // UnsupportedCallbackException, so the earlier callbacks in the array are already filled
        // in at that point.
        System.out.println("ServletCallbackHandler: print key value pairs");
        for( int i=0; i<callbacks.length; i++ ) {
            if ( callbacks[i] instanceof HttpHeaderParameterCallback ) {
                handleHttpHeaderParameterCallback( (HttpHeaderParameterCallback) callbacks[i] );
            } else if ( callbacks[i] instanceof NameParameterCallback ) {
                handleNameParameterCallback( (NameParameterCallback) callbacks[i] );
            } else if ( callbacks[i] instanceof PasswordParameterCallback ) {
                handlePasswordParameterCallback( (PasswordParameterCallback) callbacks[i] );
            } else if ( callbacks[i] instanceof TextInputParameterCallback ) {
                handleTextInputParameterCallback( (TextInputParameterCallback) callbacks[i] );
            } else if ( callbacks[i] instanceof TextOutputCallback ) {
                TextOutputCallback toc = (TextOutputCallback) callbacks[i];
                String message;
                // Only the three standard message types are accepted. Any other value makes the
                // whole handle call fail with an IOException rather than being dropped.
                switch ( toc.getMessageType() ) {
                    case TextOutputCallback.INFORMATION:
                        message = toc.getMessage();
                        break;
                    case TextOutputCallback.ERROR:
                        message = "ERROR: " + toc.getMessage();
                        break;
                    case TextOutputCallback.WARNING:
                        message = "WARNING: " + toc.getMessage();
                        break;
                    default:
                        throw new IOException("Unsupported message type: " +
                                toc.getMessageType());
                }
                // Text output is not written to the response here but collected through
                // addAuthResults, with ERROR and WARNING messages carrying a prefix.
                addAuthResults( message );
            } else if ( callbacks[i] instanceof ChoiceParameterCallback ) {
                handleChoiceParameterCallback( (ChoiceParameterCallback) callbacks[i] );
            } else if ( callbacks[i] instanceof LanguageCallback ) {
                handleClientLocaleCallback( (LanguageCallback) callbacks[i] );
            } else {
                throw new UnsupportedCallbackException( callbacks[i], "Unrecognized Callback" );
            }
        }
    }

    /**
     * Handle a NameParameterCallback
     * @param callback
     */
    protected void handleNameParameterCallback( NameParameterCallback callback ) {
        String key = callback.getParameterName();

        String value;
        // A null parameter name means "use the container-authenticated user" instead of a request
        // parameter.
        if(key == null)
            value = getRemoteUser();
        else
            value = servletRequest.getParameter( key ); 
        callback.setName( value );
        System.out.println(key + ":" + value);
    }

    /**
     * Handle a PasswordParameterCallback
     * @param callback
     */
    protected void handlePasswordParameterCallback( PasswordParameterCallback callback ) {
        String key = callback.getParameterName();
        String value = servletRequest.getParameter( key ); 
        // A missing parameter leaves the password null rather than an empty array, so callers can
        // tell "absent" from "empty".
        if ( value == null ) {
            callback.setPassword( null );
        } else {
            callback.setPassword( value.toCharArray() );
        }
    }

    /**
     * Handle a TextInputParameterCallback
     * @param callback
     */
    protected void handleTextInputParameterCallback( TextInputParameterCallback callback ) {
        String key = callback.getParameterName();
        String value = servletRequest.getParameter( key ); 
        callback.setText( value );
        System.out.println(key + ":" + value);
    }

    /**
     * Handle a HttpHeaderParameterCallback
     * @param callback
     */
    protected void handleHttpHeaderParameterCallback( HttpHeaderParameterCallback callback ) {
        String key = callback.getParameterName();
        // The header value is stored through setName, so readers of this callback call getName to
        // get the header value.
        String value = servletRequest.getHeader( key ); 
        callback.setName( value );
        System.out.println(key);
    }

    /**
     * Handle a ChoiceParameterCallback
     * @param callback
     */
    protected void handleChoiceParameterCallback( ChoiceParameterCallback callback ) {
        int[] indexes;
        String key = callback.getParameterName();
        String[] choices = callback.getChoices();

        // If we allow multiple selection, the parameter should be able to be parsed as an array of items
        if( callback.allowMultipleSelections() ){
            String[] sels = servletRequest.getParameterValues( key );
            System.out.println(key + ":" + sels);
            // The result array has one slot per submitted value that matches a choice. A value
            // matching no choice is left out.
            indexes = new int[sels != null ? sels.length : 0];
            int count = 0;

            for ( int i=0; sels != null && i<sels.length; i++ ) {
                String it = sels[i];
                int found = -1;
                for(int j=0; j<choices.length; j++)
                {
		            // If choices contain duplicates, the last matching index wins.
		            if ( it.equals( choices[j] ) ) {
		                found = j;
		            }
                }
                if ( found != -1 ) {
                    indexes[count++] = found;
                }
            }
            callback.setSelectedIndexes( Arrays.copyOf( indexes, count ) );

        } else{
            // In the single choice case, we just pull the value back and look it up among the choices.
            String value = servletRequest.getParameter( key );
            System.out.println(key + "<->" + value);
            int seli = -1;
            for ( int j=0; value != null && j<choices.length; j++ ) {
                if ( value.equals( choices[j] ) ) {
                    seli = j;
                }
            }

            // When there is no match or no parameter, setSelectedIndex is never called and the
            // callback keeps whatever selection it already had.
            if( seli != -1) callback.setSelectedIndex(seli);
        }
    }

    /**
     * Handle a LanguageCallback.
     * <P>
     * The <code>getLocale</code> method is used to determine the locale.
     * @param callback
     */
    protected void handleClientLocaleCallback( LanguageCallback callback ) {
        callback.setLocale( getLocale() );
    }

    /**
     * Get the remote user name reported by the Servlet request.
     * <P>
     * Equivalent to calling <code> servletRequest.getRemoteUser()</code>.
     * @return the remote user name.
     */
    protected String getRemoteUser() {
        if(servletRequest != null)
            return servletRequest.getRemoteUser();

        return null;
    }
  	
}
