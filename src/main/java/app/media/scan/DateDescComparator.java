/*
 * Orders media items newest first by their date value, with equal objects or equal dates comparing
 * as ties.
 */
package app.media.scan;

import java.util.Comparator;

class DateDescComparator implements Comparator<MediaItem> {
    final MediaScanner outer;

    DateDescComparator(MediaScanner listLoaderTask) {
        this.outer = listLoaderTask;
    }

    @Override
    public int compare(MediaItem lhs, MediaItem rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }

        long dateLhs = lhs.getDate();
        long dateRhs = rhs.getDate();

        if (dateLhs == dateRhs) {
            return 0;
        }

        // Compares rather than subtracts, so long dates cannot overflow an int result; dates 200
        // and 100 give -1, placing the 200 item first.
        return dateLhs > dateRhs ? -1 : 1;
    }
}
