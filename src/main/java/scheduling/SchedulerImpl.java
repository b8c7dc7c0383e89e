package scheduling;

/** The watch's one Scheduler, handed out by the application's dependencies. */
public final class SchedulerImpl implements Scheduler {
    public static final SchedulerImpl instance = new SchedulerImpl();

    private SchedulerImpl() {
    }
}
