/*
 * Forwards each Long tick from an RxJava stream to the progress object of its tracker, cast to
 * int.
 */
package app.net.poll;

import io.reactivex.functions.Consumer;

/**
 * 将每次计时的值作为进度转发给跟踪器
 */
final class TickConsumer<T> implements Consumer<Long> {
   final ProgressRequestBody.Tracker tracker;

   @Override
   public final void accept(Long value) {
      ProgressRequestBody.Tracker.progressOf(this.tracker).setProgress((int)(value).longValue());
   }

   TickConsumer(ProgressRequestBody.Tracker tracker) {
      this.tracker = tracker;
   }


}
