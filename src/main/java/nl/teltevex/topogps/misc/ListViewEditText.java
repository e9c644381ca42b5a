package nl.teltevex.topogps.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit field of the table rows' layouts.
 */
public class ListViewEditText extends AppCompatEditText {

    public ListViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
