package di;

/** Holds the dependencies that the watch application installs when it starts, for its services and screens. */
public final class AppContainer {
    public static final AppContainer instance = new AppContainer();

    private Dependencies dependencies;

    private AppContainer() {
    }

    public void setDependencies(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    public Dependencies getDependencies() {
        return dependencies;
    }
}
