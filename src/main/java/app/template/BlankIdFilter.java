/*
 * Predicate singleton that reports whether a TemplateResource lacks a usable id.
 */
package app.template;

import com.iqiyi.inq.template.model.TemplateResource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class BlankIdFilter extends Lambda implements Function1 {
   public static final BlankIdFilter INSTANCE = new BlankIdFilter();

   BlankIdFilter() {
      super(1);
   }

   // Untyped bridge for Function1
   @Override
   public Object invoke(Object o) {
      return isBlankId((TemplateResource) o);
   }

   /**
    * Returns true when the id is null, empty or whitespace only, so "  " counts as blank; any
    * other character makes it false.
    */
   public final boolean isBlankId(TemplateResource it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      CharSequence id = it.getId();
      boolean blank;
      if (id != null && !StringsKt.isBlank(id)) {
         blank = false;
      } else {
         blank = true;
      }

      return blank;
   }
}
