package nl.teltevex.topogps.misc;

/**
 * Receives the presses on the Cancel and OK buttons of a CancelOkActionBar.
 */
public interface CancelOkActionBarListener {

    void didPressCancel();

    void didPressOk();
}
