/*
 * Checks JobManagerHelper in three cases: buildNamedTask returns a Job carrying the given name
 * whose runnable then runs, five buildTask jobs with the same arguments except their names finish
 * in submission order, and a null runnable yields null. Waits use a CountDownLatch with a
 * five-second limit, so a job that never runs fails the test instead of hanging it.
 */
package org.velreren.basecore.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs built through the helper run on the job manager; jobs that share an execute id run in order.
 */
@RunWith(RobolectricTestRunner.class)
public class JobManagerHelperTest {

    @Test
    public void namedTaskRuns() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        // Nothing here starts the job: building it is enough for the runnable to run, as the latch
        // shows.
        Job job = JobManagerHelper.buildNamedTask(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, "named");
        assertEquals("named", job.getJobName());
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void jobsOfOneExecuteIdRunOneAfterAnother() throws Exception {
        // The list is synchronized because the jobs add to it from worker threads.
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            // The copy n is effectively final, so the anonymous Runnable can capture it.
            final int n = i;
            JobManagerHelper.buildTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 5 ms sleep widens each job's run, so jobs that overlapped would
                        // likely finish out of order.
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                    order.add(n);
                    done.countDown();
                }
            }, 1, 0, "serial", "job" + i);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Completion order must equal submission order 0 to 4, which holds when each job runs
        // after the one before it ends.
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), order);
    }

    @Test
    public void nullRunnableBuildsNoJob() {
        // A null runnable gives a null job rather than an exception.
        assertEquals(null, JobManagerHelper.buildNamedTask(null, "none"));
    }
}
