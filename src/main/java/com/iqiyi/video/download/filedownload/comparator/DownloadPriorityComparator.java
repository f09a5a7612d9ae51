/*
 * Orders schedule beans so that a higher group priority comes first and, within an equal group
 * priority, a higher task priority comes first.
 */
package com.iqiyi.video.download.filedownload.comparator;

import download.executor.TaskComparator;

import org.velreren.video.module.download.exbean.ScheduleBean;

public class DownloadPriorityComparator implements TaskComparator<ScheduleBean>{

	@Override
	/**
	 * 返回o1跟o2比较的差值
	 * o2-o1,表示更大的数排在前面
	 */
	public int compare(ScheduleBean o1, ScheduleBean o2) {
		
		// A null on either side counts as equal, so it keeps its place.
		if(o1==null || o2==null)return 0;
		
		if((o1.groupPriority == o2.groupPriority)) {
			long value = o2.prority - o1.prority;
			return (int)value;
		} else {            //不是一个任务组的话，看任务组优先级
			long value = o2.groupPriority - o1.groupPriority;
			return (int)value;
		}
	}

}
