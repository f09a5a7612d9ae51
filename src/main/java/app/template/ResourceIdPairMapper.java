/*
 * Mapping function singleton that turns a TemplateResource into a pair of its id and the resource
 * itself, suited to building maps keyed by id.
 */
package app.template;

import com.iqiyi.inq.template.model.TemplateResource;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceIdPairMapper extends Lambda<Pair<? extends String, ? extends TemplateResource>>
      implements Function1<TemplateResource, Pair<? extends String, ? extends TemplateResource>> {
   public static final ResourceIdPairMapper INSTANCE = new ResourceIdPairMapper();

   ResourceIdPairMapper() {
      super(1);
   }

   @Override
   public final Pair<String, TemplateResource> invoke(TemplateResource it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      String id = it.getId();
      // A null id throws a NullPointerException, so callers must pass only resources that have an
      // id.
      if (id == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      return TuplesKt.to(id, it);
   }
}
