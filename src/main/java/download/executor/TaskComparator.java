/*
 * Two-argument comparison that takes the new item first and the old one second.
 */
package download.executor;

/**
 * 比较器
 */
public interface TaskComparator<T> {

    public int compare(T new_,T old_);
}
