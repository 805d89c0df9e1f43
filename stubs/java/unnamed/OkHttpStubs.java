// Stand-ins for OkHttp's connection-pool and task-runner internals that the PayloadHolder remnant creates.
package unnamed;

class TaskScheduler {
    static final TaskScheduler DEFAULT = new TaskScheduler();
}

class ConnectionPoolCore {
    ConnectionPoolCore(TaskScheduler scheduler) {
    }
}
