/*
 * Orders ClipItems by their clip's from value in ascending order, with null items placed after
 * non-null ones.
 */
package com.iqiyi.snap.ui.edit.widget;

import java.util.Comparator;

final class SegmentStartComparator implements Comparator<MusicEditView.ClipItem> {
	@Override
    public int compare(MusicEditView.ClipItem lhs, MusicEditView.ClipItem rhs) {
	    if (lhs == null && rhs == null) {
	    	return 0;
	    } else if (lhs != null && rhs == null) {
	    	return -1;
	    } else if (lhs == null && rhs != null) {
	    	return 1;
	    }
	    
	    // If either item's clip is null, the exception is caught and printed, and -1 is returned.
	    try {
	    	if (lhs.clip.from > rhs.clip.from) {
	    		return 1;
	    	} else if (lhs.clip.from < rhs.clip.from) {
	    		return -1;
	    	} else {
	    		return 0;
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return -1;
	    }
    }
}
