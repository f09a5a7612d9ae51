/*
 * Orders subtitle items by ascending start and puts null items after every non-null one; two nulls
 * compare equal.
 */
package com.iqiyi.snap.ui.edit.widget;

import java.util.Comparator;

final class StartTimeComparator implements Comparator<SubtitleEditView.SubtitleItem> {
    @Override
    public int compare(SubtitleEditView.SubtitleItem o1, SubtitleEditView.SubtitleItem o2) {
        if (o1 == null && o2 == null)
            return 0;
        if (o1 != null && o2 == null)
            return -1;
        if (o1 == null && o2 != null)
            return 1;

        try {
            if (o1.start > o2.start)
                return 1;
            if (o1.start < o2.start)
                return -1;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading start makes o1 sort first.
            return -1;
        }
    }
}
