package unnamed;

/**
 * Runs a task and returns its result.
 */
public interface Executor2 {

    <T> T execute(Task2<T> task);

    /**
     * Unit of work whose result execute hands back to the caller.
     */
    interface Task2<T> {
        T execute();
    }
}
