/*
 * Searches the recommended keyword at the clicked tag's position and reports a recommendation
 * click; positions index recommendList, which is capped at ten entries.
 */
package app.notice;

import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.search.view.SearchBaseView;

/**
 * 热门推荐的监听
 */
class SearchRecommendListener implements SearchBaseView.OnTagClickListener {
    final SearchFragment owner;

    SearchRecommendListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(int position) {
        if (owner.recommendList.size() > 0) {
            owner.searchKeyword(owner.recommendList.get(position));

            StatisticsTracker.getInstance().reportPageShowBasic(owner.getPageName(), owner.getPageExtra(), "search_recommend_block", "user_rec");
        }
    }
}
