/*
 * For each item it records an add_des click in the set_detail_block section on this fragment; the
 * Boolean value is not read.
 */
package app.edit.publish.flow;

final class DescriptionBlockShowConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    final MusesPublishFragment owner;

    DescriptionBlockShowConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        MusesPublishFragment.invokeClickStatistic(this.owner, "set_detail_block", "add_des");
    }
}
