/*
 * Shows a trimmed title above a description, rendering the description as HTML when it holds both
 * '<' and '>' and as plain text otherwise. The setters store text through the base row's setText.
 * update() then sets up the description TextView to match: HTML descriptions get link handling
 * with auto-linking off, and plain ones use the stored auto-link mask. The HTML flag is shared
 * between setDescription and update, so a changed description only gets the matching link
 * behaviour on the next update().
 */
package nl.teltevex.topogps.table;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.rdzl.topo.gps.R;

public class TitleDescriptionRow extends BaseTableRow {

    private boolean isHTMLDescription = false;
    /**
     * Auto-link mask applied to plain descriptions; 0 leaves auto-linking off, and the
     * three-argument constructor keeps that default.
     */
    private int autoLinkMask = 0;

    public TitleDescriptionRow(String title, String description, int autoLinkMask, long id) {
        super();

        this.setTitle(title);
        this.setDescription(description);
        this.setID(id);
        this.setAutoLinkMask(autoLinkMask);
    }

    public TitleDescriptionRow(String title, String description, long id) {
        super();

        this.setTitle(title);
        this.setDescription(description);
        this.setID(id);
    }

    public void setAutoLinkMask(int autoLinkMask) {
        this.autoLinkMask = autoLinkMask;
    }

    public void update(View rowView) {

        View descriptionView = rowView.findViewById(R.id.row_title_description_description);
        if (descriptionView instanceof TextView) {
            TextView descriptionTV = (TextView) descriptionView;
            if (isHTMLDescription) {
                // Auto-linking is switched off for HTML; its links come from the parsed markup,
                // and LinkMovementMethod makes them respond to taps.
                descriptionTV.setAutoLinkMask(0);
                descriptionTV.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                descriptionTV.setAutoLinkMask(autoLinkMask);
            }
        }

        super.update(rowView);
    }

    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        title = title.trim();
        this.setText(R.id.row_title_description_title, title);
    }

    public void setDescription(String description) {

        if (description == null) {
            description = "";
        }
        description = description.trim();
        // Example: "a <b>bold</b> word" holds both characters and is parsed as HTML, while "x < 5"
        // has no '>' and stays plain text.
        if (description.contains("<") && description.contains(">")) {
            // The description probably contains HTML
            isHTMLDescription = true;
            this.setText(R.id.row_title_description_description, Html.fromHtml(description));

        } else {
            // Simple String
            isHTMLDescription = false;
            this.setText(R.id.row_title_description_description, description);
        }
    }

    public int containerResourceID() {
        return R.id.row_title_description_container;
    }

    public int layoutResourceID() {
        return R.layout.row_title_description;
    }
}
