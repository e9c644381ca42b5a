/*
 * Name and description of a KML folder, carried by a pushed folder feature.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

public class KMLFolder {

    public String name;
    public String description;

    public KMLFolder(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
