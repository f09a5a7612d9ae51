package app.template2;

@e.c.b.a.f_2(c = "com.iqiyi.snap.ui.edit.template.TemplateManager", f = "TemplateManager.kt", l = {36}, m = "fetchTemplateSliceCover")
final class FetchTemplateSliceCoverContinuation extends e.c.b.a.d_2 {
    Object spilledObject0;

    Object result;
    int label;

    final /* synthetic */ TemplateCache this$0;

    FetchTemplateSliceCoverContinuation(TemplateCache templateCache, e.c.d_2 completion) {
        super(completion);
        this.this$0 = templateCache;
    }

    @Override
    public final Object a(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumed call into fetchTemplateSliceCover, which
        // reads its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTemplateSliceCover(this);
    }
}
