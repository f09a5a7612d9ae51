/*
 * Recycles pingback tasks through a linked free list guarded by one lock: create pops the head, or
 * allocates when the list is empty, then sets url and type outside the lock.
 */
package messagedelivery.pingback;

/**
 * 一条待发送的 pingback 地址；用完 release 后回到对象池
 */
public class PingbackTask {

    private static final int MAX_POOL_SIZE = 10;
    private static final Object POOL_LOCK = new Object();
    private static PingbackTask pool;
    private static int poolSize;

    private String url;
    private int type;
    private PingbackTask next;

    private PingbackTask() {
    }

    public static PingbackTask create(String url, int type) {
        PingbackTask task;
        synchronized (POOL_LOCK) {
            task = pool;
            if (task != null) {
                pool = task.next;
                task.next = null;
                poolSize--;
            }
        }
        if (task == null) {
            task = new PingbackTask();
        }
        task.url = url;
        task.type = type;
        return task;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    /**
     * Clears the fields and pushes the task back unless ten are already pooled, in which case it
     * is dropped; the caller must not use it afterwards, because create may hand it out again.
     */
    public void release() {
        url = null;
        type = 0;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }
}
