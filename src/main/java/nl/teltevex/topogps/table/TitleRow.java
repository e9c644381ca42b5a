/*
 * Shows a single title line, optionally with tappable links. The link flag is only read in
 * update(), where it installs LinkMovementMethod on the title view, so makeLinksClickable takes
 * effect on the next bind.
 */
package nl.teltevex.topogps.table;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

public class TitleRow extends BaseTableRow {

    private boolean linksClickable;

    public TitleRow(CharSequence title, long id) {
        this(title, id, false);
    }

    public TitleRow(CharSequence title, long id, boolean linksClickable) {
        super();
        this.linksClickable = linksClickable;
        setTitle(title);
        setID(id);
    }

    public void makeLinksClickable(boolean yes) {
        linksClickable = yes;
    }

    @Override
    public void update(View rowView) {
        super.update(rowView);
        if (rowView != null) {
            TextView titleView = rowView.findViewById(R.id.row_title_title);
            // A false flag resets nothing, so a title view that earlier got a movement method
            // keeps it.
            if (linksClickable) {
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void setTitle(CharSequence title) {
        setText(R.id.row_title_title, title);
    }

    public String getTitle() {
        return getTextString(R.id.row_title_title);
    }

    @Override
    public int containerResourceID() {
        return R.id.row_title_container;
    }

    @Override
    public int layoutResourceID() {
        return R.layout.row_title;
    }
}
