/*
 * Plain holder for one voice record. RecordAdapter lists it by name and created, and
 * WordDetailInterator stores, updates and deletes it.
 */
package english.picture.dictionary_american.model.entity;

/**
 * A voice record; status 0 while it is a take, 1 once saved under a name.
 */
public class Record {
    /**
     * WordDetailInterator.AddGhiAm sets this to the id returned for the new row, cast from long to
     * int.
     */
    private int id;
    private String name;
    private String path;
    private String duration;
    private int status;
    /**
     * RecordAdapter shows this text as given, with no formatting.
     */
    private String created;

    public Record(int id, String name, String path, String duration, int status, String created) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.status = status;
        this.created = created;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }
}
