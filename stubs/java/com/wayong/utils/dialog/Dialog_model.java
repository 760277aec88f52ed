/** Stand-in for the maker's library com.wayong.utils (not served): the tip dialog's button listener (DialogUtil builds the dialog). */
package com.wayong.utils.dialog;

public class Dialog_model {

    public interface OnDialogClickListener {
        void onClickLeftButton();

        void onClickRightButton();
    }
}
