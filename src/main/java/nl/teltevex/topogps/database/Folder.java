package nl.teltevex.topogps.database;

/**
 * A folder the user keeps waypoints in, known by the LID of its waypoints.
 */
public class Folder {

    public static final int DEFAULT_FOLDER_LID = 0;

    public int waypointFolderLID;

    public Folder(int waypointFolderLID) {
        this.waypointFolderLID = waypointFolderLID;
    }
}
