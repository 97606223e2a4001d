package english.picture.dictionary_american.model.entity;

/**
 * An app of the more-apps list: its name and its store package.
 */
public class MoreApp {
    private String name;
    private String packageName;

    public MoreApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
