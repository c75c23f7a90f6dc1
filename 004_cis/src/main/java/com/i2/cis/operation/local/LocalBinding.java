package com.i2.cis.operation.local;

import com.i2.cis.operation.xml.BaseBinding;

/**
 * A binding whose operations run in the caller's JVM, through a {@link LocalContainer}. It reads
 * the RMI binding element of the metadata.
 */
public class LocalBinding extends BaseBinding {

    static final long serialVersionUID = 2361170945312370517L;

    private transient LocalContainer container;

    public LocalBinding(String fileName) {
        this(fileName, false);
    }

    public LocalBinding(String fileName, boolean isClient) {
        super(fileName, "RMI", isClient);
    }

    public synchronized LocalContainer getContainer() {
        if (container == null) {
            container = new LocalContainer(this);
        }
        return container;
    }
}
