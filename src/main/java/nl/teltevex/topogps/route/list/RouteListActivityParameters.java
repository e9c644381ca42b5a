/*
 * Holds the settings a route list screen opens with (filter state, search query, filter
 * parameters, folder, save mode and three interface switches) and carries them across a Parcel.
 * writeToParcel and the Parcel constructor must handle the same eight values in the same order, or
 * every value read after the first mismatch is shifted. The two enums travel as raw ints, and the
 * three booleans travel as 1 or 0. The copy constructor and equals take each field in turn, and
 * hashCode uses all of them except filterParameters.
 */
package nl.teltevex.topogps.route.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import nl.teltevex.topogps.folder.FilterState;
import nl.teltevex.topogps.folder.filter.impl.RouteFilterParameters;
import nl.teltevex.topogps.tools.ObjectTools;

public class RouteListActivityParameters implements Parcelable {

    /**
     * Written as its raw int. On read, the raw value goes to createWithRawValue with DISABLED
     * passed as the default.
     */
    public FilterState                  initialFilterState    = FilterState.DISABLED;
    /**
     * Null means no initial query. writeValue and readValue carry a null string through the Parcel
     * as null.
     */
    public String                       initialSearchQuery    = null;
    public RouteFilterParameters        filterParameters      = new RouteFilterParameters();
    /**
     * Zero unless a caller sets a folder.
     */
    public int                          initialFolderLID      = 0;
    public RouteFilterSaveModus         filterSaveModus       = RouteFilterSaveModus.DO_NOT_SAVE;
    public boolean                      showBottomBar          = true;
    public boolean                      allowMultipleSelection = true;
    public boolean                      allowSelectionMode    = true;

    /**
     * Parcelable requires this factory. It hands each Parcel to the protected constructor, which
     * reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<RouteListActivityParameters> CREATOR = new Creator<RouteListActivityParameters>() {
        @Override
        public RouteListActivityParameters createFromParcel(Parcel in) {
            return new RouteListActivityParameters(in);
        }

        @Override
        public RouteListActivityParameters[] newArray(int size) {
            return new RouteListActivityParameters[size];
        }
    };

    public RouteListActivityParameters() {
    }

    /**
     * Copies every field. filterParameters gets a new RouteFilterParameters built from the
     * original's, so the two objects never hold the same filter instance.
     */
    public RouteListActivityParameters(RouteListActivityParameters original) {
        this.initialFilterState     = original.initialFilterState;
        this.initialSearchQuery     = original.initialSearchQuery;
        this.filterParameters       = new RouteFilterParameters(original.filterParameters);
        this.initialFolderLID       = original.initialFolderLID;
        this.filterSaveModus        = original.filterSaveModus;
        this.showBottomBar          = original.showBottomBar;
        this.allowMultipleSelection = original.allowMultipleSelection;
        this.allowSelectionMode     = original.allowSelectionMode;
    }

    /**
     * The read order must mirror writeToParcel: state, query, filter parameters, folder, save
     * mode, then the three booleans.
     */
    protected RouteListActivityParameters(Parcel in) {
        initialFilterState  = FilterState.createWithRawValue(in.readInt(), FilterState.DISABLED);
        initialSearchQuery  = (String) in.readValue(String.class.getClassLoader());
        filterParameters    = in.readParcelable(RouteFilterParameters.class.getClassLoader());
        initialFolderLID    = in.readInt();
        filterSaveModus     = RouteFilterSaveModus.createWithRawValue(in.readInt(), RouteFilterSaveModus.DO_NOT_SAVE);
        // Any positive int reads as true. writeToParcel only ever writes 1 or 0.
        showBottomBar           = in.readInt() > 0;
        allowMultipleSelection  = in.readInt() > 0;
        allowSelectionMode      = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initialFilterState.getRawValue());
        dest.writeValue(initialSearchQuery);
        // The nested parcelable is written with flags 0 and read back with RouteFilterParameters'
        // class loader.
        dest.writeParcelable(filterParameters,0);
        dest.writeInt(initialFolderLID);
        dest.writeInt(filterSaveModus.getRawValue());
        dest.writeInt(showBottomBar ? 1 : 0);
        dest.writeInt(allowMultipleSelection ? 1 : 0);
        dest.writeInt(allowSelectionMode ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RouteListActivityParameters{" +
                "initialFilterState=" + initialFilterState +
                ", initialSearchQuery='" + initialSearchQuery + '\'' +
                ", filterParameters=" + filterParameters +
                ", initialFolderLID=" + initialFolderLID +
                ", filterSaveModus=" + filterSaveModus +
                ", showBottomBar=" + showBottomBar +
                ", allowMultipleSelection=" + allowMultipleSelection +
                ", allowSelectionMode=" + allowSelectionMode +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteListActivityParameters that = (RouteListActivityParameters) o;

        // The query can be null, so it goes through ObjectTools.equals. filterParameters is
        // dereferenced directly, so equals requires it to be non-null.
        return  initialFolderLID == that.initialFolderLID &&
                showBottomBar == that.showBottomBar &&
                initialFilterState == that.initialFilterState &&
                ObjectTools.equals(initialSearchQuery, that.initialSearchQuery) &&
                filterParameters.equals(that.filterParameters) &&
                filterSaveModus == that.filterSaveModus &&
                allowMultipleSelection == that.allowMultipleSelection &&
                allowSelectionMode == that.allowSelectionMode
        ;
    }

    @Override
    public int hashCode() {
        // The fields that equals compares, but for filterParameters, so equal objects hash alike
        // whether or not its class hashes by value.
        return Objects.hash(initialFilterState, initialSearchQuery, initialFolderLID, filterSaveModus,
                showBottomBar, allowMultipleSelection, allowSelectionMode);
    }
}
