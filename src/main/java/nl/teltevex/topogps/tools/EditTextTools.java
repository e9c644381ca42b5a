package nl.teltevex.topogps.tools;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import de.rdzl.topo.gps.R;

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

    /**
     * Takes off editText the watcher that the last call recorded on it (that of the row that had
     * the field before) and records watcher in its place. The caller then adds watcher, so a
     * reused field holds one watcher.
     */
    public static void takeOffFormerTextWatcher(final TextWatcher watcher, final EditText editText) {
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.table_row));
        editText.setTag(R.id.table_row, watcher);
    }
}
