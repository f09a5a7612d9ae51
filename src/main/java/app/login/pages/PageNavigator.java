/*
 * Drives fragment navigation in one container and keeps PageStack in step with the fragment back
 * stack. A page opened over another is added with a back-stack entry while the old top is hidden;
 * otherwise it replaces the container contents. showPage and popToPage pop down to an existing
 * page or create one through the factory. onKeyDown turns an unhandled back key into a pop, and
 * saveState and restoreState carry the stack and pageIds through a Bundle. Transactions need the
 * container from setContainer.
 */
package app.login.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import app.passport.settings.ExceptionLogger;
import app.passport.settings.PingbackSender2;

import auth.util.LogBuffer;

import java.util.List;

import org.velreren.android.video.ui.account.base.DelegateActivity;

public class PageNavigator extends BaseNavigator {

    public PageNavigator(DelegateActivity activity) {
        super(activity);
    }

    public static PageNavigator create(DelegateActivity activity) {
        return new PageNavigator(activity);
    }

    /**
     * Pops only when forced, when the stack is empty, or when the top page's id is not in pageIds;
     * otherwise it returns null and changes nothing. A pop also pops the fragment back stack
     * immediately and drops the id from pageIds; if that throws, null is returned although the
     * page has already left pageStack.
     */
    private BasePage popPage(boolean removeFromHash) {
        BasePage topPage = pageStack.peek();
        if (removeFromHash || topPage == null || !pageIds.contains(topPage.getPageId())) {
            if (pageStack.size() > 0) {
                BasePage page = pageStack.pop();
                try {
                    fragmentManager.popBackStackImmediate();
                    if (page != null) {
                        pageIds.remove(page.getPageId());
                    }
                    return page;
                } catch (IllegalStateException e) {
                    ExceptionLogger.logError("uipage", e);
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    private void resumePage(BasePage page) {
        if (page != null && page.isHidden()) {
            applyTransaction(page, 4, false);
        }
    }

    // operations 1 and 2 also push the page on the stack, operation 3 also pops it
    private void applyTransaction(BasePage page, int transition, boolean addToBackStack) {
        // Without a container nothing happens, not even the stack push or pop.
        if (page != null && container != null) {
            final FragmentTransaction fragmentTx = fragmentManager.beginTransaction();
            switch (transition) {
                case 1:
                    fragmentTx.replace(container.getId(), page);
                    pageStack.push(page);
                    break;
                case 2:
                    fragmentTx.add(container.getId(), page);
                    pageStack.push(page);
                    break;
                case 3:
                    fragmentTx.remove(page);
                    pageStack.pop();
                    break;
                case 4:
                    fragmentTx.show(page);
                    break;
                case 5:
                    fragmentTx.hide(page);
                    break;
                default:
                    break;
            }
            if (addToBackStack) {
                fragmentTx.addToBackStack(null);
            }
            fragmentTx.commit();
        }
    }

    private void showPage(final BasePage page, boolean isNewPage) {
        if (page == null) {
            // A null page means the factory could not build one; it is reported as an abnormal
            // pingback and nothing changes.
            PingbackSender2.sendAbnormalPingback("", "B1000", "",
                    "", "", "", "", "");
            LogBuffer.logInfo("uipage", "passport push uiPage  back stack failed ");
            return;
        }
        if (isNewPage) {
            // The current top is hidden, not removed, and the new page is added with a back-stack
            // entry so that a later popPage can undo the add.
            if (pageStack.size() > 0) {
                applyTransaction(pageStack.peek(), 5, false);
                applyTransaction(page, 2, true);
            } else {
                applyTransaction(page, 1, false);
            }
            pageIds.add(page.getPageId());
        } else if (pageStack.peek() != null && pageIds.contains(pageStack.peek().getPageId())) {
            // The page was reached by popping, and the new top's id is in pageIds, so that top is
            // hidden and the page is added over it; an unrecorded top is replaced instead.
            applyTransaction(pageStack.peek(), 5, false);
            applyTransaction(page, 2, true);
        } else {
            applyTransaction(page, 1, false);
        }
        // Shows the page in case an earlier transition left it hidden.
        resumePage(page);
    }

    @Override
    public void clearBackStack() {
        int cnt = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < cnt; i++) {
            fragmentManager.popBackStack();
        }
    }



    @Override
    public void popToPage(int pageId, boolean popAll) {
        BasePage activePage = pageStack.peek();
        if (activePage != null && activePage.getPageId() == pageId && activePage.isAdded()) {
            resumePage(activePage);
        } else {
            BasePage page = null;
            int index = pageStack.findPagePosition(pageId);
            if (index >= 0) {
                // Pops with force until the target is on top, then shows it and returns without
                // creating anything; a failed pop breaks out and falls through to create a new
                // page.
                while ((page = pageStack.peek()) != null) {
                    if (page.getPageId() == pageId) {
                        resumePage(page);
                        notifyPageChanged(pageId);
                        return;
                    }
                    if (popPage(true) == null) {
                        break;
                    }
                }
            } else {
                // The target is not on the stack. With popAll every page is forced off; without
                // it, pops stop at the first top whose id is in pageIds, since unforced pops of
                // that page change nothing.
                int size = pageStack.size();
                for (int i = 0; i < size; i++) {
                    popPage(popAll);
                }
                if (popAll) {
                    pageIds.clear();
                    pageStack.clear();
                }
            }
            // Shown as not new, so it replaces the container contents unless the remaining top's
            // id is in pageIds.
            page = pageFactory.createPage(pageId);
            showPage(page, false);
            notifyPageChanged(pageId);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        int[] states = new int[pageStack.size()];
        for (int i = 0; i < pageStack.size(); i++) {
            BasePage page = pageStack.get(i);
            states[i] = page.getPageId();
        }
        outState.putIntArray("STATE_TAG", states);
        int[] list = new int[pageIds.size()];
        int j = 0;
        for (int idx : pageIds) {
            list[j++] = idx;
        }
        logState("saveState", states, list);
        outState.putIntArray("ADD_KEYS_TAG", list);
    }

    @Override
    public void restoreState(Bundle savedState) {
        int[] states = savedState.getIntArray("STATE_TAG");
        int[] ids = savedState.getIntArray("ADD_KEYS_TAG");
        logState("restoreState", states, ids);
        if (states != null && states.length != 0) {
            pageStack.clear();
            for (int saveId : states) {
                BasePage page = null;
                List<Fragment> list = fragmentManager.getFragments();
                if (list != null && list.size() > 0) {
                    // the last attached fragment with this id wins
                    for (Fragment e : list) {
                        if (e instanceof BasePage) {
                            if (((BasePage) e).getPageId() == saveId) {
                                page = (BasePage) e;
                            }
                        }
                    }
                }
                // No restored fragment carries this id, so a fresh one is built, and ids the
                // factory cannot build are dropped.
                if (page == null) {
                    page = pageFactory.createPage(saveId);
                }
                if (page == null) {
                    continue;
                }
                page.setPageId(saveId);
                pageStack.push(page);
            }
            // The back-stack entries the FragmentManager restored are popped, because pageStack
            // was rebuilt from scratch.
            clearBackStack();
            if (ids != null && ids.length != 0) {
                pageIds.clear();
                for (int id : ids) {
                    pageIds.add(id);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BasePage page = pageStack.peek();
        if (page != null) {
            boolean result = page.onKeyDown(keyCode, event);
            if (!result) {
                // With more than one page, an unhandled back key pops the top, shows the new top
                // and reports it; with a single page the key is left to the host.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && pageStack.size() > 1) {
                    popPage(true);
                    resumePage(pageStack.peek());
                    notifyPageChanged(pageStack.peek().getPageId());
                    return true;
                }
                return result;
            }
            return result;
        }
        return false;
    }

    @Override
    public void showPage(int pageId) {
        BasePage activePage = pageStack.peek();
        if (activePage != null && activePage.getPageId() == pageId && activePage.isAdded()) {
            resumePage(activePage);
        } else {
            boolean isNewPage = true;
            BasePage page = null;
            int index = pageStack.findPagePosition(pageId);
            if (index >= 0) {
                // For example, with a stack of A(1), B(2), C(3) and showPage(2): C is popped, then
                // B matches, isNewPage becomes false, and B is shown again over A.
                while ((page = popPage(true)) != null) {
                    if (page.getPageId() == pageId) {
                        isNewPage = false;
                        break;
                    }
                }
                // The pops ran out or failed before reaching the id, so a new page is built and
                // treated as new.
                if (page == null) {
                    page = pageFactory.createPage(pageId);
                }
            } else {
                page = pageFactory.createPage(pageId);
            }
            showPage(page, isNewPage);
            notifyPageChanged(pageId);
        }
    }
}
