package unnamed;

/**
 * Runs a task and returns its result.
 */
public interface Executor2 {

    <T> T execute2(Task2<T> task);

    /**
     * Unit of work whose result execute2 hands back to the caller.
     */
    interface Task2<T> {
        T execute();
    }
}
