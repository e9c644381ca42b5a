/*
 * Carries the plot data type and two flags to the profile screen through a Parcel. The constructor
 * and writeToParcel must keep the same order: dataType, canShowMap, then hasTimingInformation.
 */
package nl.teltevex.topogps.route.profile;

import android.os.Parcel;
import android.os.Parcelable;

import nl.teltevex.topogps.plot.PlotDataType;
import nl.teltevex.topogps.plot.PlotHorizontalData;
import nl.teltevex.topogps.plot.PlotVerticalData;

/**
 * Control parameters of profile activity, carried in Android Intent extra's.
 */
public class BaseProfileActivityParameters implements Parcelable {

    /**
     * The default plots elevation against distance.
     */
    public PlotDataType     dataType         = new PlotDataType(PlotHorizontalData.DISTANCE, PlotVerticalData.ELEVATION);
    public boolean          canShowMap       = true;
    /**
     * Picks the options menu in BaseProfileActivity. When false, the plain menu is shown without
     * axis choices.
     */
    public boolean          hasTimingInformation = true;

    public static final Creator<BaseProfileActivityParameters> CREATOR = new Creator<BaseProfileActivityParameters>() {
        @Override
        public BaseProfileActivityParameters createFromParcel(Parcel in) {
            return new BaseProfileActivityParameters(in);
        }

        @Override
        public BaseProfileActivityParameters[] newArray(int size) {
            return new BaseProfileActivityParameters[size];
        }
    };

    public BaseProfileActivityParameters() {}

    protected BaseProfileActivityParameters(Parcel in) {
        dataType = in.readParcelable(PlotDataType.class.getClassLoader());
        // Both booleans are written as 1 or 0, and any positive int reads back as true.
        canShowMap = in.readInt() > 0;
        hasTimingInformation = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataType,0);
        dest.writeInt(canShowMap?1:0);
        dest.writeInt(hasTimingInformation?1:0);

    }
}
