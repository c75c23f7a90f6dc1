package com.i2.ui.admintools.useradmin;

import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.PowerSearchComponent;

/** The user manager's search: a search whose "search" event sends the result to the user results page. */
public class UserManagerSearchComponent extends PowerSearchComponent {

    public ExcaliburEventHandler getEventHandler() {
        return new UserManagerSearchEventHandler(this);
    }
}
