package androidx.databinding;

/**
 * Normally generated into the app by the data binding compiler; DataBindingUtil instantiates it
 * (databinding-runtime does not ship it). Lists the app's own mappers; each one brings in the
 * mappers it depends on through collectDependencies (the app module's mapper lists every feature
 * module's, and through them the layouts each one registers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mtm.lib.recycler.DataBinderMapperImpl());
        addMapper(new mtm.lib.ui.DataBinderMapperImpl());
        // The app module's mapper is named by its package rather than built here: MergedDataBinderMapper
        // loads <package>.DataBinderMapperImpl (with every module mapper it lists) on the first layout
        // the two above do not know.
        addMapper("nl.elmeno.tmobile.my");
    }
}
