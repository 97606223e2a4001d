/*
 * Plain holder of the ads switches read from row 1 of table ads by AdsInterator.GetAds, which
 * builds one with every switch set to 1 when the row is missing.
 */
package english.picture.dictionary_american.model.entity;

/**
 * Row of table ads: 1 turns an ad place on, 0 off.
 */
public class Ads {
    private int id;
    private int open_app;
    private int open_video;
    private int open_banner_footer;

    /**
     * Argument order follows the SELECT in GetAds: id, open_app, open_video, open_banner_footer.
     */
    public Ads(int id, int open_app, int open_video, int open_banner_footer) {
        this.id = id;
        this.open_app = open_app;
        this.open_video = open_video;
        this.open_banner_footer = open_banner_footer;
    }

    public int getId() {
        return id;
    }

    public int getOpen_app() {
        return open_app;
    }

    public int getOpen_video() {
        return open_video;
    }

    public void setOpen_video(int open_video) {
        this.open_video = open_video;
    }

    public int getOpen_banner_footer() {
        return open_banner_footer;
    }

    public void setOpen_banner_footer(int open_banner_footer) {
        this.open_banner_footer = open_banner_footer;
    }
}
