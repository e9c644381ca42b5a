/*
 * Shows a title with a progress bar. Progress is an integer out of maxProgress, which is 1000
 * unless a positive maximum is given. setProgressRatio scales a ratio by that maximum; for example
 * 0.25 with a maximum of 1000 gives 250.
 */
package nl.teltevex.topogps.table;

import android.view.View;
import android.widget.ProgressBar;

import de.rdzl.topo.gps.R;

public class TitleProgressBarRow extends BaseTableRow {

	private int progress = 0;
	private int maxProgress = 1000;
	private ProgressBar progressBar;

	// CONSTRUCTORS

	public TitleProgressBarRow(String title){
		this(title, 1000);
	}

	public TitleProgressBarRow(String title, int maxProgress){
		super();
		this.setTitle(title);
		if(maxProgress > 0){
			this.maxProgress = maxProgress;
		}
	}

	// PROGRESS BAR GETTERS / SETTERS

	public void setTitle(String title){
		setText(R.id.row_title_progress_title, title);
	}

	public void setProgressRatio(double progressRatio){
		setProgress((int) Math.round(maxProgress * progressRatio));
	}

	public void setProgress(int progress){
		this.progress = progress;
		updateProgressBar();
	}

	// ROW SUPERCLASS OVERRIDES

	public void update(View rowView) {
		super.update(rowView);

		if(rowView == null){
			return;
		}

		progressBar = rowView.findViewById(R.id.row_title_progress_bar);
		progressBar.setMax(maxProgress);

		updateProgressBar();
    }

	// TOOLS

	private void updateProgressBar(){
		// Before the first update() there is no bar, so progress is only stored until update()
		// binds one and applies it.
		if(progressBar == null){
			return;
		}
		progressBar.setProgress(progress);
	}

	// LAYOUT

    public int layoutResourceID(){
    	return R.layout.row_title_progress;
    }
}
