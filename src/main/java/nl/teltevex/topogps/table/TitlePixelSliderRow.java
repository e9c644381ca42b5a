/*
 * Maps slider positions onto a fixed list of pixel sizes: position i stands for the i-th allowed
 * value, which the label shows with "px". setPixels snaps a wanted size to the closest entry, and
 * getPixels clamps the position to the list's ends.
 */
package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.tools.IntTools;
import nl.teltevex.topogps.tools.functional.FList;

public class TitlePixelSliderRow extends TitleSliderValueRow {

    private final FList<Integer> allowedValues = new FList<>();

    public TitlePixelSliderRow(DisplayProperties displayProperties, String title, long id, int[] allowedValues) {
        super(displayProperties, title, id);
        int n = allowedValues.length;
        for (int i = 0; i < n; i++) {
            this.allowedValues.add(allowedValues[i]);
        }
        // The maximum equals the list size, one past the last index; pixels() clamps that position
        // to the last entry.
        setSliderMaxValue(this.allowedValues.size());
        updateUnitTextView();
    }

    @Override
    public void updateUnitTextView() {
        if (allowedValues == null) return;
        int pixels = getPixels();
        setText(R.id.row_title_slider_unit, String.format(Locale.getDefault(), "%d px", pixels));
    }

    @Override
    public void setSliderValue(int sliderValue) {
        super.setSliderValue(sliderValue);
        updateUnitTextView();
    }

    public void setPixels(int pixels) {
        int sliderValue = sliderValue(pixels);
        setSliderValue(sliderValue);
    }

    public int getPixels() {
        int sliderValue = getSliderValue();
        return pixels(sliderValue);
    }

    private int sliderValue(int pixels) {
        int smallestDiff = Integer.MAX_VALUE;
        int pos = 0;
        for (int i = 0; i < allowedValues.size(); i++) {
            int diff = Math.abs(allowedValues.get(i) - pixels);
            // Strict less-than keeps the first of equally close entries. Example: allowed 1, 2, 4,
            // 8 and pixels 3 give differences 2, 1, 1, 5, so position 1 (2 px) wins.
            if (diff < smallestDiff) {
                smallestDiff = diff;
                pos = i;
            }
        }
        return pos;
    }

    private int pixels(int sliderValue) {
        sliderValue = IntTools.bound(sliderValue, 0, allowedValues.size() - 1);
        return allowedValues.get(sliderValue);
    }

}
