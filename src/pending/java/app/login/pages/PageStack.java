package app.login.pages;

import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.Stack;

import app.passport.settings.ExceptionLogger;

public class PageStack extends Stack<BasePage> {

  /**
   * Keeps the last pushed page for each id.
   */
  private LinkedHashMap<Integer, BasePage> mIdMap = new LinkedHashMap<>();

  private static final String TAG = "PPageStack--> ";

  @Override
  public BasePage push(BasePage item) {
    if (item != null) {
      mIdMap.put(item.getPageId(), item);
    }
    return super.push(item);
  }

  /**
   * Stack.search counts from 1 at the top. With size 3, the top page gives 3 - 1 = 2, its index
   * from the bottom. Returns -1 when the id is unknown.
   */
  public int findPagePosition(int pageId) {
    int position = -1;
    if (mIdMap.containsKey(pageId)) {
      position = search(mIdMap.get(pageId));
      if (position >= 0) {
        position = size() - position;
      }
    }
    return position;
  }

  @Override
  public synchronized BasePage peek() {
    try {
      return super.peek();
    } catch (EmptyStackException e) {
      ExceptionLogger.logError(TAG, e);
    }
    return null;
  }

  @Override
  public synchronized BasePage pop() {
    BasePage item = super.pop();
    if (item != null) {
      mIdMap.remove(item.getPageId());
    }
    return item;
  }
}
