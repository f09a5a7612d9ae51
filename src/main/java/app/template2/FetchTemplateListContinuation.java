package app.template2;

@e.c.b.a.f_2(c = "com.iqiyi.snap.ui.edit.template.TemplateManager", f = "TemplateManager.kt", l = {42}, m = "fetchTemplateList")
final class FetchTemplateListContinuation extends e.c.b.a.d_2 {
    Object spilledObject0;

    int spilledInt0;

    int spilledInt1;

    Object result;
    int label;

    final /* synthetic */ TemplateCache this$0;

    FetchTemplateListContinuation(TemplateCache templateCache, e.c.d_2 completion) {
        super(completion);
        this.this$0 = templateCache;
    }

    @Override
    public final Object a(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumed call. fetchTemplateList reads its state
        // from this object, so zeros are passed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTemplateList(0, 0, this);
    }
}
