package nl.teltevex.topogps.tools;

import android.text.InputFilter;
import android.widget.EditText;

import nl.teltevex.topogps.tools.functional.Predicate;

public class EditTextTools {

    /**
     * Lets editText take only edits whose resulting text passes inputPredicate; null takes away
     * a predicate set before.
     */
    public static void setInputPredicate(final Predicate<String> inputPredicate, final EditText editText) {
        if (inputPredicate == null) {
            editText.setFilters(new InputFilter[0]);
            return;
        }
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            final String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning the replaced part of dest keeps the text as it was.
            return inputPredicate.test(result) ? null : dest.subSequence(dstart, dend);
        }});
    }
}
