/*
 * Static helpers that map server beans (detailed bloggers, blogger headers, feeds) into the UI
 * beans the home screen uses. They also format counts, relative times and a birth-year age group.
 * The list converters skip null entries and delegate to the single-item converters. The
 * detailed-blogger converter nests toUiFeedInfoList for that blogger's recommended feeds. Nothing
 * is cached; every call builds new objects.
 */
package app.feed.data;

import com.iqiyi.snap.service.data.bean.feedlist.BloggerDetailBean;
import com.iqiyi.snap.service.data.bean.feedlist.BloggerHeaderBean;
import com.iqiyi.snap.service.data.bean.feedlist.FeedBean;
import com.iqiyi.snap.service.data.bean.feedlist.FileBean;
import com.iqiyi.snap.service.data.bean.feedlist.InteractionBean;
import com.iqiyi.snap.service.data.bean.feedlist.UserBean;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.bean.UiCommentInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.bean.UiVideoInfo;
import com.iqiyi.snap.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class FeedInfoConverter {

    /**
     * Year of the given date, read through Calendar.getInstance() in the default time zone.
     */
    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Copies a detailed blogger into a new UiBloggerInfo, including its converted recommended
     * feeds, a gender label and an age-group label; returns null for null input.
     */
    public static UiBloggerInfo toUiBloggerInfo(BloggerDetailBean.DataBean blogger) {
        if (blogger == null)
            return null;
        UiBloggerInfo uiBloggerInfo = new UiBloggerInfo();
        uiBloggerInfo.uid = blogger.uid;
        uiBloggerInfo.headerUrl = blogger.icon;
        uiBloggerInfo.nickName = blogger.nickname;
        uiBloggerInfo.constellation = blogger.constellation;
        uiBloggerInfo.introduction = blogger.selfIntro;
        uiBloggerInfo.feedList = toUiFeedInfoList(blogger.recFeeds);
        uiBloggerInfo.birthday = blogger.birthday;
        uiBloggerInfo.gender = blogger.gender;
        uiBloggerInfo.tags = blogger.tags;

        uiBloggerInfo.feedNumber = blogger.feedNumber;
        // Gender codes other than 0, 1 or 2 leave genderString unset here.
        switch (blogger.gender) {
            case 0:
                uiBloggerInfo.genderString = "男";
                break;
            case 1:
                uiBloggerInfo.genderString = "女";
                break;
            case 2:
                uiBloggerInfo.genderString = "";
                break;
        }
        // birthday is in seconds, hence the multiplication by 1000 with an L suffix to keep the
        // product in long. A zero or negative birthday leaves ageGroup unset.
        if (blogger.birthday > 0) {
            // last two digits of the birth year, e.g. 95 for 1995
            int shortYear = Integer.parseInt(("" + getYear(toDate(blogger.birthday * 1000L))).substring(2));
            // Rounds down to a half decade. For 1997, shortYear is 97 and decade is 9; 97 >= 95
            // gives "95后". For 1992, 92 < 95 gives "90后". For 2003, "03" parses to 3, decade is 0,
            // and the result is "00后".
            int decade = shortYear / 10;
            if (shortYear >= decade * 10 + 5) {
                uiBloggerInfo.ageGroup = decade + "5后";
            } else {
                uiBloggerInfo.ageGroup = decade + "0后";
            }
        }

        return uiBloggerInfo;
    }

    /**
     * Header beans carry only uid, icon and nickname, so every other UiBloggerInfo field keeps its
     * default.
     */
    public static UiBloggerInfo toUiBloggerInfo(BloggerHeaderBean blogger) {
        if (blogger == null)
            return null;
        UiBloggerInfo uiBloggerInfo = new UiBloggerInfo();
        uiBloggerInfo.headerUrl = blogger.icon;
        uiBloggerInfo.uid = blogger.uid;
        uiBloggerInfo.nickName = blogger.nickname;
        return uiBloggerInfo;
    }

    /**
     * Maps one feed bean. The interaction, user and file parts are each copied only when non-null.
     * It writes into the comment, user and video objects already held by UiFeedInfo, so it relies
     * on UiFeedInfo supplying them non-null.
     */
    public static UiFeedInfo toUiFeedInfo(FeedBean feed) {
        if (feed == null)
            return null;
        UiFeedInfo uiFeedInfo = new UiFeedInfo();
        uiFeedInfo.id = feed.feedId;
        if (feed.interaction != null) {
            uiFeedInfo.liked = feed.interaction.isLiked;
            uiFeedInfo.likedCount = feed.interaction.likeCount;
            uiFeedInfo.comment.content = feed.interaction.latestComment;
            uiFeedInfo.comment.feedId = feed.interaction.feedId;
            uiFeedInfo.comment.uid = feed.interaction.uid;
            uiFeedInfo.comment.nikeName = feed.interaction.commentUidNickname;
            uiFeedInfo.comment.comments = feed.interaction.comments;
            uiFeedInfo.commentCount = feed.interaction.commentCount;
            // recommendInfo is copied only inside this block, so a feed without interaction data
            // gets no recommendInfo.
            uiFeedInfo.recommendInfo = feed.recommendInfo;
        }
        if (feed.user != null) {
            uiFeedInfo.followed = feed.user.followed;
            uiFeedInfo.user.uid = feed.user.uid;
            uiFeedInfo.user.nickName = feed.user.nickname;
            uiFeedInfo.user.headerUrl = feed.user.icon;
        }
        uiFeedInfo.description = feed.description;
        uiFeedInfo.updateTime = feed.updateTime;
        uiFeedInfo.title = feed.title;
        uiFeedInfo.createTime = feed.createTime;
        if (feed.file != null) {
            uiFeedInfo.video.qipuId = feed.file.qipuId;
            uiFeedInfo.video.coverUrl = feed.file.staticCoverUrl;
            uiFeedInfo.video.fileSize = feed.file.fileSize;
            uiFeedInfo.video.duration = feed.file.duration;
        }
        return uiFeedInfo;
    }

    /**
     * Counts above 10000 become tenths of ten thousand with a "w" suffix: 12345 gives "1.2w",
     * while exactly 10000 stays "10000". String.format uses the default locale for the decimal
     * separator.
     */
    public static String formatCount(long count) {
        String s = count + "";
        if (count > 10000) {
            s = String.format("%.1fw", (float) count / 10000);
        }
        return s;
    }

    /**
     * Relative time with "于" placed before the minute, hour and yesterday forms.
     */
    public static String formatDefaultTime(String timeStamp) {
        return formatRelativeTime(timeStamp, "于");
    }

    /**
     * Parses timeStamp with DateUtil and describes it relative to now. Within the current year,
     * the result depends on the elapsed time: under a minute gives "刚刚", up to an hour gives yu
     * plus minutes, up to a day gives yu plus hours, and the previous calendar day gives yu plus
     * "昨天". Older dates this year give month.day as two-digit numbers. Other years give
     * year.month.day.
     */
    public static String formatRelativeTime(String timeStamp, String yu) {
        long d = DateUtil.parseDefaultTime(timeStamp);
        Date date = new Date();
        Date date1 = DateUtil.toDate(d);
        int year = DateUtil.getYear(date1);
        int month = DateUtil.getMonth(date1);
        int dateNum = DateUtil.getDayOfMonth(date1);
        String r = "";
        boolean thisYear = DateUtil.getYear(date) == year;
        if (thisYear) {
            r += String.format("%02d.%02d", month, dateNum);
            // Elapsed milliseconds since the timestamp. Both limits are inclusive: exactly 3600000
            // ms gives "60分钟前", and 5400000 ms truncates to 1 hour. A future timestamp gives a
            // negative m and so "刚刚".
            long m = DateUtil.getTimeMillis(date) - d;
            if (m < 60 * 1000) {
                r = "刚刚";
            } else if (m <= 60 * 60 * 1000) {
                r = yu + ((int) (m / 1000 / 60)) + "分钟前";
            } else if (m <= 24 * 60 * 60 * 1000) {
                r = yu + ((int) (m / 1000 / 60 / 60)) + "小时前";
            } else {
                // Shifting the timestamp forward one day and comparing its month and day with
                // today's detects "yesterday". This is only reached when more than 24 hours have
                // passed, e.g. 30 hours ago late in the evening.
                Date date2 = new Date(d + 24 * 60 * 60 * 1000);
                if (DateUtil.getMonth(date) == DateUtil.getMonth(date2)
                        && DateUtil.getDayOfMonth(date) == DateUtil.getDayOfMonth(date2)) {
                    r = yu + "昨天";
                } else {
                    return r;
                }
            }
        } else {
            r += String.format("%d.%02d.%02d", year, month, dateNum);
        }
        return r;
    }

    /**
     * Null input gives null, not an empty list. Null entries are dropped, so the result can be
     * shorter than the input.
     */
    public static ArrayList<UiBloggerInfo> toUiBloggerInfoList(ArrayList<BloggerHeaderBean> beanList) {
        if (beanList == null)
            return null;
        ArrayList<UiBloggerInfo> list = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i) != null)
                list.add(toUiBloggerInfo(beanList.get(i)));
        }
        return list;
    }

    /**
     * Same null handling as the header overload, applied to detailed blogger beans.
     */
    public static ArrayList<UiBloggerInfo> toUiBloggerInfoList(List<BloggerDetailBean.DataBean> beanList) {
        if (beanList == null)
            return null;
        ArrayList<UiBloggerInfo> list = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i) != null)
                list.add(toUiBloggerInfo(beanList.get(i)));
        }
        return list;
    }

    /**
     * Feeds follow the same rule: a null list gives null, and null entries are skipped.
     */
    public static ArrayList<UiFeedInfo> toUiFeedInfoList(ArrayList<FeedBean> beanList) {
        if (beanList == null)
            return null;
        ArrayList<UiFeedInfo> list = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i) != null)
                list.add(toUiFeedInfo(beanList.get(i)));
        }
        return list;
    }

    /**
     * Wraps epoch milliseconds in a Date by way of Calendar.
     */
    public static Date toDate(long timeMills) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMills);
        return cal.getTime();
    }

    /**
     * True when str is made only of ASCII digits 0-9. The pattern is compiled on each call, and a
     * null str throws from matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }
}
