package unnamed;

/**
 * One station of the list: made empty and filled from the station JSON by LoadStationsTask.
 */
public class RadioStation {
    /**
     * All four fields stay null until set.
     */
    public String name;
    public String logo;
    public String url;
    public String category;
}
