/*
 * Shows a title beside a LineView that previews a line's color and width. Both values are kept in
 * fields and pushed to the LineView when update() binds a view and again whenever a setter runs.
 * This way the preview follows changes while the row is on screen.
 */
package nl.teltevex.topogps.table;

import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.settings.LineView;

public class TitleLineViewVerticalRow extends KeyRow {

    private int color;
    private float width;

    public TitleLineViewVerticalRow(DisplayProperties displayProperties, String title, long id) {
        super(displayProperties);

        this.setTitle(title);
        this.setID(id);
    }

    public void update(View rowView) {

        super.update(rowView);

        if (rowView == null) {
            return;
        }

        updateLineView();
    }

    private void updateLineView() {
        if (v == null) {
            return;
        }

        // Any failure, such as a layout without the line view, is swallowed so the row still shows
        // its title.
        try {
            LineView lineview = v.findViewById(R.id.row_title_lineview_lineview);
            lineview.setColor(color);
            lineview.setWidth(width);
            lineview.invalidate();
        } catch (Exception e) {
            // rowView does not contain a lineview?
        }

    }

    public void setTitle(String title) {
        setKey(title);
    }

    public void setColor(int color) {
        this.color = color;
        updateLineView();
    }

    public void setWidth(float width) {
        this.width = width;
        updateLineView();
    }


    public int keyResourceID() {
        return R.id.row_title_lineview_title;
    }

    public int layoutResourceID() {
        return R.layout.row_title_line_view_vertical;
    }
}
