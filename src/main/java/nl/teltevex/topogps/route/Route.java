/*
 * Holds one route as GPX metadata, its tracks and its waypoints, with a plain getter and setter
 * per field and no checks on any value. Strings start null, the type UNKNOWN and the version 0.
 * The cached length and duration are filled in only by setMetadataTrackInfo, from the tracks the
 * route holds at that moment.
 */
package nl.teltevex.topogps.route;

import java.util.Date;

import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * A route: its tracks and the metadata read from or written to GPX files.
 */
public class Route {

    /**
     * Null stands for a value the route does not have; the setters store null or empty strings as
     * given.
     */
    private String          title               = null;
    private String          description         = null;
    private String          keyWords            = null;
    private String          url                 = null;
    private String          urlName             = null;
    private String          author              = null;
    private String          authorEmail         = null;
    private String          authorUrl           = null;
    private String          copyrightHolder     = null;
    private String          copyrightLicense    = null;
    /** 0 or negative counts as unset. */
    private int             copyrightYear       = 0;
    private Date            creationDate        = null;
    /**
     * Starts as UNKNOWN rather than null; setType stores whatever it is given.
     */
    private RouteType       type                = RouteType.UNKNOWN;
    /** Version of the app that wrote the route, as read from GPX. */
    private String          topoGPSVersion      = null;
    /**
     * Boxed so that null can mean the route has no UID, while version starts at 0.
     */
    private Integer         uid                 = null;
    private String          uidSources          = null;
    private int             version             = 0;
    /**
     * Starts empty, never null until setTracks is given null; setTracks replaces the object whole,
     * so a RouteTracks got earlier from getTracks is then no longer the route's.
     */
    private RouteTracks     tracks              = new RouteTracks();
    /**
     * Starts empty and the field is never reassigned; getWaypoints returns this same list, so
     * adding to the returned list also adds to the route.
     */
    private FList<Waypoint> waypoints           = new FList<>();
    /** Track info, set by setMetadataTrackInfo; NaN until then or where unknown. */
    private double          lengthInKM          = Double.NaN;
    private double          timeInSeconds       = Double.NaN;

    public Route() {}

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getKeyWords() { return keyWords; }
    public void setKeyWords(String keyWords) { this.keyWords = keyWords; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getUrlName() { return urlName; }
    public void setUrlName(String urlName) { this.urlName = urlName; }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }

    public String getAuthorEmail() { return authorEmail; }
    public void setAuthorEmail(String authorEmail) { this.authorEmail = authorEmail; }

    public String getAuthorUrl() { return authorUrl; }
    public void setAuthorUrl(String authorUrl) { this.authorUrl = authorUrl; }

    public String getCopyrightHolder() { return copyrightHolder; }
    public void setCopyrightHolder(String copyrightHolder) { this.copyrightHolder = copyrightHolder; }

    public String getCopyrightLicense() { return copyrightLicense; }
    public void setCopyrightLicense(String copyrightLicense) { this.copyrightLicense = copyrightLicense; }

    public int getCopyrightYear() { return copyrightYear; }
    public void setCopyrightYear(int copyrightYear) { this.copyrightYear = copyrightYear; }

    public Date getCreationDate() { return creationDate; }
    public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }

    public RouteType getType() { return type; }
    public void setType(RouteType type) { this.type = type; }

    public String getTopoGPSVersion() { return topoGPSVersion; }
    public void setTopoGPSversion(String topoGPSVersion) { this.topoGPSVersion = topoGPSVersion; }

    public Integer getUID() { return uid; }
    public void setUID(Integer uid) { this.uid = uid; }

    public String getUIDSources() { return uidSources; }
    public void setUIDSources(String uidSources) { this.uidSources = uidSources; }

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }

    public RouteTracks getTracks() { return tracks; }
    public void setTracks(RouteTracks tracks) { this.tracks = tracks; }

    /**
     * Stores the length and duration of the current tracks with the route's metadata, so they
     * can be read without walking the tracks again. Called once the tracks are complete.
     */
    public void setMetadataTrackInfo() {
        // Both values are computed afresh from the tracks on each call; after setTracks or a
        // change to the tracks they keep their old values until this runs again.
        lengthInKM = tracks.computeLengthInKM();
        timeInSeconds = tracks.computeTimeInSeconds();
    }

    public FList<Waypoint> getWaypoints() { return waypoints; }
    /**
     * Appends without checking for null or for a waypoint already in the list.
     */
    public void addWaypoint(Waypoint waypoint) { waypoints.add(waypoint); }
    /**
     * Copies the argument's waypoints into the route's own list instead of keeping the argument
     * list.
     */
    public void addWaypoints(FList<Waypoint> waypoints) { this.waypoints.addAll(waypoints); }
}
