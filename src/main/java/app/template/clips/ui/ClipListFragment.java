package app.template.clips.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.res2.ViewIdResources;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.ext.ContextExtKt;
import com.iqiyi.snap.common.ext.ViewExtKt;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.recyclerview.MarginItemDecoration;

import kotlin.Metadata;

import java.util.HashMap;
import java.util.List;

@Metadata(
   d1 = {"\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\u000eH\u0014J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u0004H\u0002J\u0018\u0010\u0012\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\u0015H\u0014J\u000e\u0010\u0016\u001a\u00020\u00102\u0006\u0010\u0017\u001a\u00020\u000eJ\u0010\u0010\u0018\u001a\u00020\u00102\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\u0010H\u0016J\u000e\u0010\u001c\u001a\u00020\u00102\u0006\u0010\u0017\u001a\u00020\u000eJ\b\u0010\u001d\u001a\u00020\u001eH\u0014R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006 "},
   d2 = {"Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateClipListFragment;", "Lcom/iqiyi/snap/common/fragment/BaseFragment;", "()V", "interactionListener", "Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateClipListFragment$InteractionListener;", "getInteractionListener", "()Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateClipListFragment$InteractionListener;", "setInteractionListener", "(Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateClipListFragment$InteractionListener;)V", "rootLayout", "Landroid/view/View;", "videoClipAdapter", "Lcom/iqiyi/snap/ui/edit/template/fragment/ClipAdapter;", "attachLayoutId", "", "initData", "", "listener", "initView", "view", "inflater", "Landroid/view/LayoutInflater;", "notifyItemChanged", "position", "onAttach", "context", "Landroid/content/Context;", "onDetach", "scrollToPosition", "tag", "", "InteractionListener", "app_release"},
   mv = {1, 1, 15}
)
public final class ClipListFragment extends BaseFragment {
   private View rootLayout;
   private ClipAdapter videoClipAdapter;
   private InteractionListener interactionListener;
   private HashMap _$_findViewCache;

   private final void initData(InteractionListener listener) {
      this.videoClipAdapter = new ClipAdapter(listener.getClipList(), listener);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_template_segments;
   }

   @Override
   public String getLogTag() {
      return "TemplateClipListFragment";
   }

   public void clearCachedViews() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      // the adapter can only be built once a listener has been set
      Throwable failure = null;
      try {
         InteractionListener listener = this.interactionListener;
         if (listener == null) {
            throw new NullPointerException();
         }

         this.initData(listener);
      } catch (Throwable error) {
         failure = error;
      }

      if (failure != null) {
         throw new RuntimeException("interactionListener must be implemented", failure);
      }
   }

   @Override
   protected void initViews(View view, LayoutInflater inflater) {
      this.rootLayout = view;
      RecyclerView segmentList = (RecyclerView)view.findViewById(ViewIdResources.rv_template_segment_list);
      segmentList.setAdapter(this.videoClipAdapter);
      RecyclerView layoutTarget = (RecyclerView)view.findViewById(ViewIdResources.rv_template_segment_list);
      LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      layoutTarget.setLayoutManager(manager);
      int margin = ContextExtKt.dipToPx(16);
      MarginItemDecoration decoration = new MarginItemDecoration(margin, margin, 0, 0);
      RecyclerView decorationTarget = (RecyclerView)view.findViewById(ViewIdResources.rv_template_segment_list);
      ViewExtKt.setItemDecorationOnce(decorationTarget, decoration);
   }

   public final void setInteractionListener(InteractionListener listener) {
      this.interactionListener = listener;
   }

   public final void notifyItemChanged(int position) {
      RecyclerView.Adapter adapter = this.videoClipAdapter;
      if (adapter != null) {
         adapter.notifyItemChanged(position);
      }

   }

   public final void scrollToPosition(int position) {
      View root = this.rootLayout;
      RecyclerView segmentList;
      RecyclerView.LayoutManager layoutManager;
      if (root != null && (segmentList = (RecyclerView)root.findViewById(ViewIdResources.rv_template_segment_list)) != null) {
         layoutManager = segmentList.getLayoutManager();
      } else {
         layoutManager = null;
      }

      LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager)layoutManager : null;
      if (manager != null) {
         int first = manager.findFirstVisibleItemPosition();
         int last = manager.findLastVisibleItemPosition();
         // scroll only when the position is outside the visible range
         if (first > position || last < position) {
            manager.scrollToPosition(position);
         }
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.interactionListener = (InteractionListener)null;
   }

   @Metadata(
      d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u0004H&J\u0010\u0010\u000e\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u0004H\u0016J\u0018\u0010\u000f\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u00042\u0006\u0010\u0010\u001a\u00020\bH\u0016R\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u0012\u0010\u0007\u001a\u00020\bX\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0011"},
      d2 = {"Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateClipListFragment$InteractionListener;", "", "clipList", "", "Lcom/iqiyi/inq/template/model/TemplateClip;", "getClipList", "()Ljava/util/List;", "playingIndex", "", "getPlayingIndex", "()I", "onClipClick", "", "clip", "onClipEdit", "onClipReplace", "position", "app_release"},
      mv = {1, 1, 15}
   )
   public interface InteractionListener {
      List<TemplateClip> getClipList();

      int getPlayingIndex();

      void onClipSelected(TemplateClip clip);

      void onClipEdit(TemplateClip clip);

      void onClipReplace(TemplateClip clip, int position);

      // no-op defaults for the optional callbacks
      public static final class Defaults {
         public static void onClipSelected(InteractionListener listener, TemplateClip clip) {
         }

         public static void onClipEdit(InteractionListener listener, TemplateClip clip) {
         }

         public static void onClipReplace(InteractionListener listener, TemplateClip clip, int position) {
         }
      }
   }
}
