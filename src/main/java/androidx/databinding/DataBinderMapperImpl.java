package androidx.databinding;

/**
 * Normally generated into the app by the data binding compiler; DataBindingUtil instantiates it
 * (databinding-runtime does not ship it). Lists the app's own mappers; each one brings in the
 * mappers it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mtm.lib.recycler.DataBinderMapperImpl());
        addMapper(new mtm.lib.ui.DataBinderMapperImpl());
    }
}
