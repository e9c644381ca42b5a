/*
 * Pairs a horizontal and a vertical data kind into one immutable plot type. Android can pass it in
 * a Parcel, which writes each kind as its int raw value and reads them back in the same order.
 */
package nl.teltevex.topogps.plot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plot data types. Every type of plot contains a horizontal data curve and a vertical data curve.
 *
 */
public class PlotDataType implements Parcelable {
    /*
       Parcelable interface
     */
    public static final Parcelable.Creator<PlotDataType> CREATOR = new Parcelable.Creator<PlotDataType>() {
        public PlotDataType createFromParcel(Parcel in) {
            return new PlotDataType(in);
        }

        public PlotDataType[] newArray(int size) {
            return new PlotDataType[size];
        }
    };

    public final PlotHorizontalData horizontalData;
    public final PlotVerticalData   verticalData;

    public PlotDataType(PlotHorizontalData horizontalData, PlotVerticalData verticalData) {
        this.horizontalData = horizontalData;
        this.verticalData   = verticalData;
    }

    /*
        Parcelable
    */
    protected PlotDataType(Parcel in) {
        // Values are read in the order writeToParcel wrote them, horizontal first; a raw value
        // with no matching constant falls back to DISTANCE or ELEVATION instead of null.
        this.horizontalData = PlotHorizontalData.createWithRawValue(in.readInt(), PlotHorizontalData.DISTANCE);
        this.verticalData   = PlotVerticalData.createWithRawValue(in.readInt(), PlotVerticalData.ELEVATION);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        dest.writeInt(horizontalData.getRawValue());
        dest.writeInt(verticalData.getRawValue());
    }
}
