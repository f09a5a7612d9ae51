package app.model;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0001\u0007B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u0082\u0001\u0001\b\u00a8\u0006\t",
   d2 = {"Lcom/iqiyi/inq/musesproxy/model/BasicImageEffect;", "", "type", "", "(I)V", "getType", "()I", "Zoom", "Lcom/iqiyi/inq/musesproxy/model/BasicImageEffect$Zoom;", "musesproxy_release"},
   mv = {1, 1, 15}
)
public abstract class ImageEffect {
   private final int type;

   private ImageEffect(int type) {
      this.type = type;
   }

   // Synthetic constructor used by the subclasses
   public ImageEffect(int type, DefaultConstructorMarker marker) {
      this(type);
   }

   public static final class Zoom extends ImageEffect {
      private final Pair<Float, Float> scaleX;
      private final Pair<Float, Float> scaleY;
      private final Pair<Float, Float> blur;
      private final float duration;

      public Zoom(Pair<Float, Float> scaleX, Pair<Float, Float> scaleY, Pair<Float, Float> blur, float duration) {
         super(9, null);
         Intrinsics.checkParameterIsNotNull(scaleX, "scaleX");
         Intrinsics.checkParameterIsNotNull(scaleY, "scaleY");
         Intrinsics.checkParameterIsNotNull(blur, "blur");
         this.scaleX = scaleX;
         this.scaleY = scaleY;
         this.blur = blur;
         this.duration = duration;
      }

      // Default-arguments constructor: duration falls back to 0.5F when bit 3 of the mask is set
      public Zoom(Pair scaleX, Pair scaleY, Pair blur, float duration, int mask, DefaultConstructorMarker marker) {
         this(scaleX, scaleY, blur, (mask & 8) != 0 ? 0.5F : duration);
      }

      public final Pair<Float, Float> getBlur() {
         return this.blur;
      }

      public final Pair<Float, Float> getScaleX() {
         return this.scaleX;
      }

      public final Pair<Float, Float> getScaleY() {
         return this.scaleY;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof Zoom) {
               Zoom zoom = (Zoom) other;
               if (Intrinsics.areEqual(this.scaleX, zoom.scaleX) && Intrinsics.areEqual(this.scaleY, zoom.scaleY) && Intrinsics.areEqual(this.blur, zoom.blur) && Float.compare(this.duration, zoom.duration) == 0) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         Pair<Float, Float> scaleX = this.scaleX;
         int result = (scaleX != null ? scaleX.hashCode() : 0) * 31;
         Pair<Float, Float> scaleY = this.scaleY;
         result = (result + (scaleY != null ? scaleY.hashCode() : 0)) * 31;
         Pair<Float, Float> blur = this.blur;
         return (result + (blur != null ? blur.hashCode() : 0)) * 31 + Float.floatToIntBits(this.duration);
      }

      @Override
      public String toString() {
         return "Zoom(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", blur=" + this.blur + ", duration=" + this.duration + ")";
      }
   }
}
