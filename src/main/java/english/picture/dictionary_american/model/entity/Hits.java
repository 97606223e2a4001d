package english.picture.dictionary_american.model.entity;

/**
 * Row of table hits: how many word pages (post) and videos have been shown.
 */
public class Hits {
    private int id;
    private int video;
    private int post;

    public Hits(int id, int video, int post) {
        this.id = id;
        this.video = video;
        this.post = post;
    }

    public int getId() {
        return id;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }
}
