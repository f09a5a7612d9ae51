/*
 * Kotlin three-argument function that loads a thumbnail path into a view with Glide, bound to the
 * cut fragment. The boxed position is unboxed through Number, but loading does not depend on it.
 * The function returns Unit as Kotlin expects.
 */
package app.template.clips.ui;

import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.bumptech.glide.Glide;

final class ThumbImageLoader extends Lambda implements Function3 {
   final TemplateClipCutFragment outer;

   ThumbImageLoader(TemplateClipCutFragment outer) {
      super(3);
      this.outer = outer;
   }

   @Override
   public Object invoke(Object view, Object path, Object position) {
      this.loadThumb((View)view, (String)path, ((Number)position).intValue());
      return Unit.INSTANCE;
   }

   public final void loadThumb(View view, String path, int position) {
      // Views that are not ImageViews are skipped silently, so no load is started for them.
      if (view instanceof ImageView) {
         Glide.with(this.outer).load(path).into((ImageView)view);
      }

   }
}
