/*
 * Shows a title above a Plot fed from a PlotData held by the row. The data is pushed to the Plot
 * each time update() binds a view, and at once by setPlotData when a view is already bound, so new
 * data appears without a rebind.
 */
package nl.teltevex.topogps.table;

import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.plot.Plot;
import nl.teltevex.topogps.plot.PlotData;

public class TitlePlotRow extends BaseTableRow {

    private PlotData plotData;

    public TitlePlotRow(CharSequence title, PlotData plotData, long id) {
        super();
        setID(id);
        setTitle(title);
        this.plotData = plotData;
    }

    public void setPlotData(PlotData plotData) {
        this.plotData = plotData;
        updatePlot(v);
    }

    @Override
    public void update(View rowView) {
        super.update(rowView);
        updatePlot(rowView);
    }

    private void updatePlot(View rowView) {
        if (rowView == null) return;
        Plot plot = rowView.findViewById(R.id.row_title_plot_plot);
        // A layout without the plot view leaves the data only stored in the row.
        if (plot == null) {
            return;
        }
        plot.setPlotData(plotData);
    }

    /*

    PROPERTIES

     */

    public void setTitle(CharSequence title) {
        setText(R.id.row_title_plot_title, title);
    }

    public String getTitle() {
        return getTextString(R.id.row_title_plot_title);
    }

    /*

    BASEROW

     */

    @Override
    public int containerResourceID() {
        return R.id.row_title_plot_container;
    }

    @Override
    public int layoutResourceID() {
        return R.layout.row_title_plot;
    }
}
